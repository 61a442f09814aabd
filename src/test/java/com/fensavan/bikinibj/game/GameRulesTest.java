/*
 * Checks the game rules on decks stacked with known cards, without any screen. deck() pushes the
 * given types in reverse so the first one is drawn first. hand() builds a Human that draws every
 * given card. A Computer is given its own stacked deck and the player's hand, draws two cards and
 * then plays, so its final points depend on the player's total.
 */
package com.fensavan.bikinibj.game;

import static com.fensavan.bikinibj.game.CardType.ACE;
import static com.fensavan.bikinibj.game.CardType.EIGHT;
import static com.fensavan.bikinibj.game.CardType.FIVE;
import static com.fensavan.bikinibj.game.CardType.KING;
import static com.fensavan.bikinibj.game.CardType.NINE;
import static com.fensavan.bikinibj.game.CardType.QUEEN;
import static com.fensavan.bikinibj.game.CardType.SEVEN;
import static com.fensavan.bikinibj.game.CardType.SIX;
import static com.fensavan.bikinibj.game.CardType.TEN;
import static com.fensavan.bikinibj.game.CardType.THREE;
import static com.fensavan.bikinibj.game.CardType.TWO;
import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * A deck whose top cards have the given types, the first one on top.
     */
    private Deck deck(CardType... top) {
        Deck deck = new Deck();
        // Pushing from the end puts top[0] on last, so it is drawn first.
        for (int i = top.length - 1; i >= 0; i--) {
            deck.onTop(new Card(CardIcon.SPADES, top[i]));
        }
        return deck;
    }

    private Human hand(CardType... cards) {
        Human human = new Human(deck(cards));
        for (int i = 0; i < cards.length; i++) {
            human.newCard();
        }
        return human;
    }

    /**
     * Two aces make 12 because one of them drops to 1. ACE, ACE and NINE make 21. ACE, NINE and
     * THREE make 13 with the ace at 1. KING, QUEEN and TWO stay at 22 because no ace can drop.
     */
    @Test
    public void acesCountElevenUntilTheHandWouldBust() {
        assertEquals(21, hand(ACE, KING).point());
        assertEquals(12, hand(ACE, ACE).point());
        assertEquals(21, hand(ACE, ACE, NINE).point());
        assertEquals(13, hand(ACE, NINE, THREE).point());
        assertEquals(22, hand(KING, QUEEN, TWO).point());
    }

    @Test
    public void hiddenPointsLeaveOutTheNewestCard() {
        // The dealer draws TEN then SIX for 16. Its hidden points leave out the SIX drawn last,
        // giving 10.
        Computer dealer = new Computer(deck(TEN, SIX), hand(TWO));
        dealer.newCard();
        dealer.newCard();
        assertEquals(16, dealer.point());
        assertEquals(10, dealer.pointHidden());
    }

    private int dealerPlays(Human player, CardType... dealerCards) {
        Computer dealer = new Computer(deck(dealerCards), player);
        dealer.newCard();
        dealer.newCard();
        dealer.play();
        return dealer.point();
    }

    /**
     * Against 18 the dealer stops at 18, and against 17 it stops at 19, leaving the TWO undrawn.
     * Against 20 it draws from 12 to 21 and stops before the FIVE. From 16 against 20 it draws an
     * EIGHT and busts at 24.
     */
    @Test
    public void dealerDrawsWhileUnderThePlayerAndTwentyOne() {
        assertEquals(18, dealerPlays(hand(TEN, EIGHT), TEN, EIGHT, TWO));
        assertEquals(19, dealerPlays(hand(TEN, SEVEN), TEN, NINE, TWO));
        assertEquals(21, dealerPlays(hand(TEN, TEN), TEN, TWO, NINE, FIVE));
        assertEquals(24, dealerPlays(hand(TEN, TEN), TEN, SIX, EIGHT));
    }

    /**
     * After newGame and shuffle the deck holds 52 cards with 52 distinct names. A name is the suit
     * word followed by the rank symbol in lower case, and toSymbol puts the suit sign before the
     * symbol.
     */
    @Test
    public void newGameHoldsFiftyTwoDifferentCardsAndShuffleKeepsThem() {
        Deck deck = new Deck();
        deck.newGame();
        deck.shuffle();
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < deck.numberDeck(); i++) {
            names.add(deck.watch(i).toString());
        }
        assertEquals(52, deck.numberDeck());
        assertEquals(52, names.size());
        assertEquals("heartsq", new Card(CardIcon.HEARTS, QUEEN).toString());
        assertEquals("clover10", new Card(CardIcon.CLOVER, TEN).toString());
        assertEquals("\u2660A", new Card(CardIcon.SPADES, ACE).toSymbol());
    }
}
