/*
 * Keeps the game's shared state on the Android application object, so every activity that casts
 * getApplication() sees the same values. That state is money, chips, the sound and music switches,
 * the tour level, the chosen casino and the casino list, and the high scores. Most members are
 * plain accessors. setMoneyAmount is the one with logic: it keeps the free-play balance and best
 * of the current casino in free play, and the main high score otherwise. getNextCasinoLevel
 * combines tour with the casino list.
 */
package com.fensavan.bikinibj.application;

import com.fensavan.bikinibj.domain.Casino;

import java.util.Date;
import java.util.List;

import roboguice.application.RoboApplication;

public class BlackJackApplication extends RoboApplication {

  /**
   * Starting money before any casino is chosen; TourMap replaces it with the chosen casino's start
   * amount.
   */
  private int moneyAmount = 130;
  private Date lastSavedTime;
  private int highScore = 0;
  private int chips;
  private boolean soundOn = true;
  private boolean musicOn = true;
  private boolean freePlay = false;
  private int freePlayCasino1 = 0;
  private int freePlayCasino2 = 0;
  private int freePlayCasino3 = 0;

  private int freePlayHighScoreCasino1 = 0;
  private int freePlayHighScoreCasino2 = 0;
  private int freePlayHighScoreCasino3 = 0;

  private boolean freePlayEnabled = false;

  /**
   * Null means no tour level yet; TourMap sets it to 0 on first display. Being boxed lets the
   * unset state be told apart from level 0.
   */
  private Integer tour = null;
  private Casino casino;

  /**
   * Read by position: TourMap uses entries 0 to 2, and getNextCasinoLevel uses the entry after
   * tour.
   */
  private List<Casino> casinos;

  @Override
  public String toString() {
    return String.format(
        "%s, moneyAmount: %s, chips: %s, soundOn %s, musicOn %s, tour %s, lastSavedTime %s, casino %s, highScore %s, freePlay %s",
        getClass().getName(), moneyAmount, chips, soundOn, musicOn, tour, lastSavedTime, casino,
          highScore, freePlay);
  }

  /**
   * @return the money level of the casino after the current tour, or null if there is none
   */
  public Integer getNextCasinoLevel() {
    // With three casinos, tour 0 gives entry 1's money level, tour 1 gives entry 2's, and tour 2
    // gives null as no casino follows. A null tour also gives null without touching casinos, which
    // must be set once tour is non-null.
    Integer result = null;
    if (tour != null && tour < casinos.size() - 1) {
      result = casinos.get(tour + 1).getMoneyLevel();
    }
    return result;
  }

  public int getMoneyAmount() {
    return moneyAmount;
  }

  /**
   * In free play, casino must be set with a non-null id, since the switch unboxes it. Ids 0, 1 and
   * 2 store the amount in the first, second or third free-play balance and raise that slot's best
   * only when the amount is higher. Other ids store only moneyAmount.
   */
  public void setMoneyAmount(int moneyAmount) {
    this.moneyAmount = moneyAmount;
    if (freePlay) {
      switch (this.casino.getId()) {
        case 0:
          setFreePlayCasino1(moneyAmount);
          if (this.moneyAmount > freePlayHighScoreCasino1) {
            freePlayHighScoreCasino1 = this.moneyAmount;
          }
          break;
        case 1:
          setFreePlayCasino2(moneyAmount);
          if (this.moneyAmount > freePlayHighScoreCasino2) {
            freePlayHighScoreCasino2 = this.moneyAmount;
          }
          break;
        case 2:
          setFreePlayCasino3(moneyAmount);
          if (this.moneyAmount > freePlayHighScoreCasino3) {
            freePlayHighScoreCasino3 = this.moneyAmount;
          }
          break;
        default:
          break;
      }
    } else {
      // Only ever raises the score: amounts 130, 200 and then 150 leave it at 200.
      if (this.moneyAmount > highScore) {
        highScore = this.moneyAmount;
      }
    }
  }

  public int getChips() {
    return chips;
  }

  public void setChips(int chips) {
    this.chips = chips;
  }

  public boolean isSoundOn() {
    return soundOn;
  }

  public void setSoundOn(boolean soundOn) {
    this.soundOn = soundOn;
  }

  public boolean isMusicOn() {
    return musicOn;
  }

  public void setMusicOn(boolean musicOn) {
    this.musicOn = musicOn;
  }

  public Date getLastSavedTime() {
    return lastSavedTime;
  }

  public void setLastSavedTime(Date lastSavedTime) {
    this.lastSavedTime = lastSavedTime;
  }

  public Integer getTour() {
    return tour;
  }

  public void setTour(Integer tour) {
    this.tour = tour;
  }

  public Casino getCasino() {
    return casino;
  }

  public void setCasino(Casino casino) {
    this.casino = casino;
  }

  public List<Casino> getCasinos() {
    return casinos;
  }

  public void setCasinos(List<Casino> casinos) {
    this.casinos = casinos;
  }

  public int getHighScore() {
    return highScore;
  }

  /**
   * Sets the score directly, without the raise-only check in setMoneyAmount.
   */
  public void setHighScore(int highScore) {
    this.highScore = highScore;
  }

  public boolean isFreePlay() {
    return freePlay;
  }

  public void setFreePlay(boolean freePlay) {
    this.freePlay = freePlay;
  }

  public int getFreePlayCasino1() {
    return freePlayCasino1;
  }

  public void setFreePlayCasino1(int freePlayCasino1) {
    this.freePlayCasino1 = freePlayCasino1;
  }

  public int getFreePlayCasino2() {
    return freePlayCasino2;
  }

  public void setFreePlayCasino2(int freePlayCasino2) {
    this.freePlayCasino2 = freePlayCasino2;
  }

  public int getFreePlayCasino3() {
    return freePlayCasino3;
  }

  public void setFreePlayCasino3(int freePlayCasino3) {
    this.freePlayCasino3 = freePlayCasino3;
  }

  public int getFreePlayHighScoreCasino1() {
    return freePlayHighScoreCasino1;
  }

  public void setFreePlayHighScoreCasino1(int freePlayHighScoreCasino1) {
    this.freePlayHighScoreCasino1 = freePlayHighScoreCasino1;
  }

  public int getFreePlayHighScoreCasino2() {
    return freePlayHighScoreCasino2;
  }

  public void setFreePlayHighScoreCasino2(int freePlayHighScoreCasino2) {
    this.freePlayHighScoreCasino2 = freePlayHighScoreCasino2;
  }

  public int getFreePlayHighScoreCasino3() {
    return freePlayHighScoreCasino3;
  }

  public void setFreePlayHighScoreCasino3(int freePlayHighScoreCasino3) {
    this.freePlayHighScoreCasino3 = freePlayHighScoreCasino3;
  }

  public boolean isFreePlayEnabled() {
    return freePlayEnabled;
  }

  public void setFreePlayEnabled(boolean freePlayEnabled) {
    this.freePlayEnabled = freePlayEnabled;
  }

}
