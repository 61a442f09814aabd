/*
 * Robolectric drives the BlackJack screen through its buttons and reads the result back from the
 * shared application object and from the views. The @Before step starts a new game from the main
 * menu. table() stores the money and then builds the screen, and deal() loads the wanted card
 * types into the StackedDeck shadow before clicking a chip. The shadow reads that static list when
 * the deck shuffles, so it must be set before the click. The application's money, chips, tour and
 * casino carry from one step to the next.
 */
package com.fensavan.bikinibj;

import static com.fensavan.bikinibj.game.CardType.ACE;
import static com.fensavan.bikinibj.game.CardType.EIGHT;
import static com.fensavan.bikinibj.game.CardType.FIVE;
import static com.fensavan.bikinibj.game.CardType.KING;
import static com.fensavan.bikinibj.game.CardType.NINE;
import static com.fensavan.bikinibj.game.CardType.SEVEN;
import static com.fensavan.bikinibj.game.CardType.SIX;
import static com.fensavan.bikinibj.game.CardType.TEN;
import static com.fensavan.bikinibj.game.CardType.TWO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fensavan.bikinibj.application.BlackJackApplication;
import com.fensavan.bikinibj.game.Card;
import com.fensavan.bikinibj.game.CardType;
import com.fensavan.bikinibj.game.Deck;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Rounds at the first casino (chips 5, 25 and 100). The deck's shuffle is replaced so that each
 * round deals known cards: the player gets the first two, the dealer the next two, and later draws
 * follow in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fensavan.bikinibj.game", shadows = BlackJackTest.StackedDeck.class)
public class BlackJackTest {

    @Implements(Deck.class)
    public static class StackedDeck {
        /**
         * Static so that deal() can set it without a handle on the Deck. With the empty default,
         * shuffle moves no card and the deck keeps its order.
         */
        static CardType[] top = {};
        /**
         * Robolectric injects the Deck instance whose shuffle is being replaced.
         */
        @RealObject
        Deck deck;

        @Implementation
        protected void shuffle() {
            // For each wanted type, the first matching card still in the deck is removed and kept.
            // For TEN, SEVEN, TEN, EIGHT the second TEN is a different card, because the first is
            // already gone. A type with no card left is skipped silently, so picked can be shorter
            // than top.
            List<Card> picked = new ArrayList<Card>();
            for (CardType type : top) {
                for (int i = 0; i < deck.numberDeck(); i++) {
                    if (deck.watch(i).type() == type) {
                        picked.add(deck.takeOff(i));
                        break;
                    }
                }
            }
            // Cards go back in reverse so that picked.get(0) is pushed last and ends on top. For
            // TEN, SEVEN, the SEVEN goes on first and the TEN covers it, so the TEN is drawn
            // first.
            for (int i = picked.size() - 1; i >= 0; i--) {
                deck.onTop(picked.get(i));
            }
        }
    }

    /**
     * Every activity built here works on this one application object, so values set on it before a
     * screen is built are what that screen reads.
     */
    private final BlackJackApplication app = (BlackJackApplication) RuntimeEnvironment.getApplication();

    /**
     * Clicking new game loads the casinos and selects the first one (MainMenuTest shows this). The
     * TourMap start it triggers is taken off the started-activity queue.
     */
    @Before
    public void firstCasino() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        menu.newGameButton.performClick();
        shadowOf(menu).getNextStartedActivity();
        app.setSoundOn(false);
    }

    /**
     * Money is set before the screen is built because setup reads it: the croupier image changes
     * between 100 and 600.
     */
    private BlackJack table(int money) {
        app.setMoneyAmount(money);
        return Robolectric.buildActivity(BlackJack.class).setup().get();
    }

    private void deal(BlackJack game, View dealButton, CardType... cards) {
        StackedDeck.top = cards;
        dealButton.performClick();
    }

    private int shown(View view) {
        return view.getVisibility();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from. The view must be an
     * ImageView, or the cast fails.
     */
    private int image(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /**
     * With 30 money the 25 chip shows and the 100 chip is hidden. Dealing 25 leaves 5 money and 25
     * in chips. The player holds TEN and SEVEN, drawn as digits 1 and 7, and the dealer's second
     * card shows its back.
     */
    @Test
    public void dealTakesTheStakeAndOffersTheMoves() {
        BlackJack game = table(30);
        assertEquals(View.VISIBLE, shown(game.deal25Button));
        assertEquals(View.INVISIBLE, shown(game.deal100Button));
        deal(game, game.deal25Button, TEN, SEVEN, TEN, EIGHT);
        assertEquals(5, app.getMoneyAmount());
        assertEquals(25, app.getChips());
        assertEquals(View.VISIBLE, shown(game.hitButton));
        assertEquals(View.VISIBLE, shown(game.standButton));
        assertFalse(game.deal5Button.isEnabled());
        assertEquals(View.INVISIBLE, shown(game.deal25Button));
        assertEquals(View.INVISIBLE, shown(game.doubleButton));
        assertEquals(R.drawable.clover10, image(game.humanCards.getChildAt(0)));
        assertEquals(R.drawable.clover7, image(game.humanCards.getChildAt(1)));
        assertEquals(R.drawable.card_back, image(game.computerCards.getChildAt(1)));
        assertEquals(R.drawable.cyfry_1, image(game.playerPointsLayout.getChildAt(0)));
        assertEquals(R.drawable.cyfry_7, image(game.playerPointsLayout.getChildAt(1)));
    }

    /**
     * At casino 0, money of 100 and 600 give different croupier images. Choosing casino 1 changes
     * the croupier, the window background and the chip selectors.
     */
    @Test
    public void tableFollowsTheCasinoAndTheMoneyLevel() {
        assertEquals(R.drawable.girl1_1, image(table(100).croupierImage));
        assertEquals(R.drawable.girl1_2, image(table(600).croupierImage));
        app.setCasino(app.getCasinos().get(1));
        BlackJack game = table(1000);
        assertEquals(R.drawable.girl2_1, image(game.croupierImage));
        assertEquals(R.drawable.background_casino_2, shadowOf(game.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.selectorbet21, shadowOf(game.deal5Button.getBackground()).getCreatedFromResId());
    }

    /**
     * Each call to createGraphicNumber must leave exactly the expected children in the layout, so
     * the layout's earlier children cannot survive a redraw.
     */
    private void assertDrawn(BlackJack game, String number, int... digits) {
        LinearLayout layout = game.cashLayout;
        game.createGraphicNumber(layout, number);
        assertEquals(digits.length, layout.getChildCount());
        for (int i = 0; i < digits.length; i++) {
            assertEquals(digits[i], image(layout.getChildAt(i)));
        }
    }

    /**
     * "2000$" comes out as 2, k and a dollar sign, and "5000000$" as 5, m and a dollar sign, while
     * "1500" keeps all four digits.
     */
    @Test
    public void numbersAreDrawnAsDigitImagesWithThousandsShortened() {
        BlackJack game = table(100);
        assertDrawn(game, "2000$", R.drawable.cyfry_2, R.drawable.cyfry_k, R.drawable.cyfry_dolar);
        assertDrawn(game, "5000000$", R.drawable.cyfry_5, R.drawable.cyfry_m, R.drawable.cyfry_dolar);
        assertDrawn(game, "1500", R.drawable.cyfry_1, R.drawable.cyfry_5, R.drawable.cyfry_0, R.drawable.cyfry_0);
    }

    /**
     * Starts each round with 100 money and a stake of 5, then stands. Afterwards the chips are
     * back to 0, hit is hidden and the 5 chip is enabled again.
     */
    private void standAndExpect(int money, int message, CardType... cards) {
        BlackJack game = table(100);
        deal(game, game.deal5Button, cards);
        game.standButton.performClick();
        assertEquals(money, app.getMoneyAmount());
        assertEquals(0, app.getChips());
        assertEquals(Integer.valueOf(message), game.message);
        assertEquals(View.INVISIBLE, shown(game.hitButton));
        assertTrue(game.deal5Button.isEnabled());
    }

    /**
     * Player 19 against dealer 17: the dealer draws a TEN to 27 and money ends at 105. 18 against
     * 18 returns the stake, giving 100. 17 against 19 loses it, giving 95.
     */
    @Test
    public void standSettlesWinPushAndLoss() {
        standAndExpect(105, R.drawable.win_comm, TEN, NINE, TEN, SEVEN, TEN);
        standAndExpect(100, R.drawable.push_comm, TEN, EIGHT, TEN, EIGHT);
        standAndExpect(95, R.drawable.lose_comm, TEN, SEVEN, TEN, NINE);
    }

    /**
     * ACE and KING make 21 on two cards and settle on the deal itself: 100 − 5 + 20 = 115.
     */
    @Test
    public void twoCardTwentyOnePaysFourTimesTheStakeAtOnce() {
        BlackJack game = table(100);
        deal(game, game.deal5Button, ACE, KING, TEN, SEVEN);
        assertEquals(115, app.getMoneyAmount());
        assertEquals(Integer.valueOf(R.drawable.winbj_comm), game.message);
    }

    /**
     * TEN and SIX make 16, and the hit TEN takes it to 26. The stake is lost (95) and three cards
     * show in the player's hand.
     */
    @Test
    public void hitOverTwentyOneBusts() {
        BlackJack game = table(100);
        deal(game, game.deal5Button, TEN, SIX, TEN, SEVEN, TEN);
        game.hitButton.performClick();
        assertEquals(95, app.getMoneyAmount());
        assertEquals(Integer.valueOf(R.drawable.lose_comm), game.message);
        assertEquals(3, game.humanCards.getChildCount());
    }

    /**
     * FIVE and SIX make 11, so double is offered. Doubling takes a second 5 (90 left) and draws
     * one TWO for 13. The turn then ends, and the dealer's 17 wins, so the 90 stays.
     */
    @Test
    public void doubleTakesASecondStakeAndEndsTheTurnAfterOneCard() {
        BlackJack game = table(100);
        deal(game, game.deal5Button, FIVE, SIX, TEN, SEVEN, TWO, TWO);
        assertEquals(View.VISIBLE, shown(game.doubleButton));
        game.doubleButton.performClick();
        assertEquals(90, app.getMoneyAmount());
        assertEquals(3, game.humanCards.getChildCount());
        assertEquals(View.INVISIBLE, shown(game.doubleButton));
        assertEquals(View.INVISIBLE, shown(game.hitButton));
        assertEquals(Integer.valueOf(R.drawable.lose_comm), game.message);
    }

    /**
     * A 100 stake from 1990 leaves 1890, and the win returns 200, giving 2090. The tour moves to
     * 1, but TourMap starts only after the main looper is advanced three seconds, and then the
     * game finishes.
     */
    @Test
    public void winAboveTheNextLevelOpensTheNextCasino() {
        BlackJack game = table(1990);
        deal(game, game.deal100Button, TEN, NINE, TEN, SEVEN, TEN);
        game.standButton.performClick();
        assertEquals(2090, app.getMoneyAmount());
        assertEquals(Integer.valueOf(1), app.getTour());
        assertEquals(Integer.valueOf(R.drawable.new_casino_frame_ingame), game.message);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(TourMap.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    /**
     * Losing the last 5 shows the lost-all menu and hides the chips. Its new-tour button opens
     * TourMap and finishes the game.
     */
    @Test
    public void losingEverythingOffersANewTour() {
        BlackJack game = table(5);
        deal(game, game.deal5Button, TEN, SEVEN, TEN, NINE);
        game.standButton.performClick();
        assertEquals(0, app.getMoneyAmount());
        assertEquals(View.VISIBLE, shown(game.lostAllMenu));
        assertEquals(View.INVISIBLE, shown(game.deal5Button));
        game.ingameNewTour.performClick();
        assertEquals(TourMap.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void pauseMenuAndMusic() throws Exception {
        // Every media source reports a length of 1000 ms and no preparation delay, so the player
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app.setSoundOn(true);
        app.setMoneyAmount(100);
        ActivityController<BlackJack> controller = Robolectric.buildActivity(BlackJack.class).setup();
        BlackJack game = controller.get();
        // The player is kept in a field called mp, which this class cannot reach directly, so
        // reflection reads it.
        Field field = BlackJack.class.getDeclaredField("mp");
        field.setAccessible(true);
        MediaPlayer music = (MediaPlayer) field.get(game);
        // EMULATE makes calls made in a wrong player state behave as on a device instead of
        // throwing.
        shadowOf(music).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        assertTrue(music.isPlaying() && music.isLooping());
        app.setMusicOn(false);
        // Resuming follows the music flag: off leaves the looping music stopped, and on starts it
        // again.
        controller.pause().resume();
        assertFalse(music.isPlaying());
        app.setMusicOn(true);
        controller.pause().resume();
        assertTrue(music.isPlaying());

        // The pause menu opens and closes. Settings opens its screen, and main menu finishes the
        // game.
        game.pauseButton.performClick();
        assertEquals(View.VISIBLE, shown(game.pauseMenuLinearLayout));
        game.pauseContinueButton.performClick();
        assertEquals(View.INVISIBLE, shown(game.pauseMenuLinearLayout));
        game.pauseSettingsButton.performClick();
        assertEquals(Settings.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.mainMenuButton.performClick();
        assertTrue(game.isFinishing());
    }
}
