/*
 * Describes one casino as a serializable bean: its id, the start amount given on entry, chip
 * values, a theme string, a money level, and ladies keyed by integer. Every field is boxed and
 * stays null until set.
 */
package com.fensavan.bikinibj.domain;

import java.util.List;
import java.util.Map;

public class Casino extends BaseDomain {

  private Integer startAmount;
  private List<Integer> chips;
  private String theme;
  /**
   * getNextCasinoLevel returns this value for the casino after the current tour.
   */
  private Integer moneyLevel;
  private Map<Integer, String> ladies;
  /**
   * setMoneyAmount matches it against 0, 1 and 2 to choose a free-play slot.
   */
  private Integer id;

  @Override
  public String toString() {
    return String.format("%s start: %s, id %s, chips %s, background %s, moneyLevel %s, ladies %s",
        getClass().getName(), startAmount, id, chips, theme, moneyLevel, ladies);
  }

  public Integer getStartAmount() {
    return startAmount;
  }

  public void setStartAmount(Integer startAmount) {
    this.startAmount = startAmount;
  }

  public List<Integer> getChips() {
    return chips;
  }

  public void setChips(List<Integer> chips) {
    this.chips = chips;
  }

  public String getTheme() {
    return theme;
  }

  public void setTheme(String theme) {
    this.theme = theme;
  }

  public Integer getMoneyLevel() {
    return moneyLevel;
  }

  public void setMoneyLevel(Integer moneyLevel) {
    this.moneyLevel = moneyLevel;
  }

  public Map<Integer, String> getLadies() {
    return ladies;
  }

  public void setLadies(Map<Integer, String> ladies) {
    this.ladies = ladies;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

}
