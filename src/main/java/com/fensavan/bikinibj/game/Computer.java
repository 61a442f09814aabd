package com.fensavan.bikinibj.game;

import android.util.Log;

public class Computer extends Player {
  private Player theplayer;

  public Computer(Deck theDeck, Player player) {
    super(theDeck);
    this.theplayer = player;
  }

  @Override
  public void play() {
    Log.i(getClass().getSimpleName(), "p: " + p + " player: " + theplayer.point());
    // Draws while below both 21 and the player's total. It stops on a tie, so equal points are not
    // chased further.
    while (p < 21 && p < theplayer.point())
      newCard();
  }

  public int pointHidden() {
    return pointHidden;
  }
}
