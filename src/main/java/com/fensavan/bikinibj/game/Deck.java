package com.fensavan.bikinibj.game;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Index 0 is the top: onTop inserts there and takeOffTop removes from there.
 */
public class Deck {
  private List<Card> theDeck;

  public Deck() {
    this.theDeck = new LinkedList<Card>();
  }

  /**
   * Puts a Card on Top of the Deck
   *
   * @param c
   *          the card you want to put on top
   */
  public void onTop(Card c) {
    theDeck.add(0, c);
  }

  /**
   * Takes of the Card at the Top
   *
   * @return The Card you took of
   */
  public Card takeOffTop() {
    // On an empty deck, get(0) throws IndexOutOfBoundsException.
    Card c = theDeck.get(0);
    theDeck.remove(0);
    return c;
  }

  /**
   * Watches how many Cards we have in our Deck
   *
   * @return the number of cards in the deck
   */
  public int numberDeck() {
    return (theDeck.size());
  }

  /**
   * Clears the deck
   */
  public void throwCard() {
    theDeck.clear();
  }

  /**
   * Watches a card and returns it, without touching it
   *
   * @param nr
   *          the position of the card you want to take a look at
   * @return the card
   */
  public Card watch(int nr) {
    // Position 0 is the card most recently put on top.
    return theDeck.get(nr);
  }

  /**
   * Takes of a Card of the Deck
   *
   * @param nr
   *          The position of the card you want to take of
   * @return the Card
   */
  public Card takeOff(int nr) {
    Card c = theDeck.get(nr);
    theDeck.remove(nr);
    return c;
  }

  /**
   * Searches a card that matches a given icon and type
   *
   * @param ci
   *          CardIcon you're looking for
   * @param ct
   *          CardType you're looking for
   *
   * @return the position in the LinkedList you found the Card or -1 if not
   *         found
   */
  public int search(CardIcon ci, CardType ct) {
    int pos = 0;
    // Returns the first match only, so a duplicate card further down is never reported.
    for (Card c : theDeck)
      if (c.icon() == ci && c.type() == ct)
        return pos;
      else
        pos++;
    return -1;
  }

  /**
   * Sets up a full, unshuffled Card-Deck
   */
  public void newGame() {
    theDeck.clear();
    // Suit-major order: every type of the first icon, then the next. The size is four times the
    // number of card types.
    for (CardIcon ci : CardIcon.values())
      for (CardType ct : CardType.values())
        theDeck.add(new Card(ci, ct));
  }

  /**
   * Shuffles the Card-Deck
   */
  public void shuffle() {
    Collections.shuffle(theDeck);
    Collections.shuffle(theDeck);
  }
}
