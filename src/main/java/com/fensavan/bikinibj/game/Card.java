/*
 * Pairs a suit icon with a card type and renders it as lower-cased text or as suit and type
 * symbols.
 */
package com.fensavan.bikinibj.game;

public class Card {

  private CardIcon ci;
  private CardType ct;

  public Card(CardIcon ci, CardType ct) {
    this.ci = ci;
    this.ct = ct;
  }

  public CardIcon icon() {
    return this.ci;
  }

  public CardType type() {
    return ct;
  }

  @Override
  public String toString() {
    return (ci.toString() + ct.symbol).toLowerCase();
  }

  public String toSymbol() {
    return ci.symbol + ct.symbol;
  }
}
