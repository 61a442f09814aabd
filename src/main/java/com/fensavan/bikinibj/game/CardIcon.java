/*
 * The four suits, each carrying its Unicode suit character.
 */
package com.fensavan.bikinibj.game;

public enum CardIcon {
  CLOVER('\u2663'), DIAMONDS('\u2666'), HEARTS('\u2665'), SPADES('\u2660');

  public final char symbol;

  CardIcon(char symbol) {
    this.symbol = symbol;
  }
}
