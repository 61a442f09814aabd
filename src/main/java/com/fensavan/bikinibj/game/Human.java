/*
 * Its play does nothing, so cards arrive only through newCard.
 */
package com.fensavan.bikinibj.game;

public class Human extends Player {
  public Human(Deck theDeck) {
    super(theDeck);
  }

  @Override
  public void play() {
  }
}
