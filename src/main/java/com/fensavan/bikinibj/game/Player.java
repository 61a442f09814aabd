package com.fensavan.bikinibj.game;

import java.util.ArrayList;
import java.util.List;

public abstract class Player {

  /**
   * Here we keep the player's hand
   */
  protected Deck hand;
  /**
   * Draw order, oldest first, while hand keeps the newest card at index 0.
   */
  protected List<Card> cards;
  protected Deck game;
  /**
   * The complete number of points the player has in his hand
   */
  protected int points;
  /**
   * The points the player has while one card is still turned over
   */
  protected int pointHidden;

  /**
   * For setting the reference on the Deck (this reference is needed by the class-extensions for pulling out a new
   * Card)
   *
   * @param theDeck
   *          Reference to the Deck. Please notice, that there is no copy of the card-deck, so the pointer for all types
   *          of Players should be the same!
   */
  public Player(Deck theDeck) {
    hand = new Deck();
    cards = new ArrayList<Card>();
    game = theDeck;
  }

  /**
   * This new Card takes a new Card from the game's Deck and puts it to the players Hand.
   *
   * After putting a new Card on the top of the player's deck an Ace counts 1 instead of 11 as long as the points
   * exceed 21.
   *
   * @return Card you just took
   */
  public Card newCard() {
    // Throws when the game deck is empty.
    Card c = game.takeOffTop();
    cards.add(c);
    hand.onTop(c);

    int aces = 0;
    // Both totals are recomputed from the whole hand on every draw, not added to the previous
    // total.
    points = pointHidden = 0;
    for (int i = 0; i < hand.numberDeck(); i++) {
      CardType type = hand.watch(i).type();
      points += type.value;
      // Index 0 is the card just drawn, because onTop inserts at the front; pointHidden leaves out
      // that newest card.
      if (i != 0)
        pointHidden += type.value;
      if (type == CardType.ACE)
        aces++;
    }

    // Takes 10 off per ace, at most once per ace, only while the total is above 21. With aces
    // worth 11, ace, ace, nine makes 31, which drops once to 21. pointHidden gets no such
    // adjustment.
    for (int i = 1; i <= aces && points > 21; i++)
      points -= 10;

    return c;
  }

  /**
   * Lets the player take its turn; defined by each player type.
   */
  public abstract void play();

  /**
   * Just a getter for the points of the player
   *
   * @return the points as an integer
   */
  public int point() {
    return points;
  }

  public List<Card> getCards() {
    return cards;
  }

}
