/*
 * Dealer-side player sharing the deck: play keeps drawing while its points are below both 21 and
 * the other player's points, so it stops on a tie.
 */
package com.fensavan.bikinibj.game;

import android.util.Log;

public class Computer extends Player {
  private Player player;

  public Computer(Deck theDeck, Player player) {
    super(theDeck);
    this.player = player;
  }

  @Override
  public void play() {
    Log.i(getClass().getSimpleName(), "points: " + points + " player: " + player.point());
    while (points < 21 && points < player.point())
      newCard();
  }

  public int pointHidden() {
    return pointHidden;
  }
}
