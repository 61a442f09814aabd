/*
 * Builds MainMenu against the shared application object, clicks its buttons and checks the
 * resulting state and which activity was started. next() reads the class name of the next started
 * intent, so it throws if the click started nothing.
 */
package com.fensavan.bikinibj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.fensavan.bikinibj.application.BlackJackApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private final BlackJackApplication app = (BlackJackApplication) RuntimeEnvironment.getApplication();

    private MainMenu menu() {
        return Robolectric.buildActivity(MainMenu.class).setup().get();
    }

    private String next(MainMenu menu) {
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * With no tour, continue is disabled and the high score is hidden. New game loads three
     * casinos, sets tour 0 and casino 0, and opens the tour map.
     */
    @Test
    public void newGameWithoutTourLoadsCasinosAndOpensTourMap() {
        MainMenu menu = menu();
        assertFalse(menu.continueButton.isEnabled());
        assertEquals(View.INVISIBLE, menu.tourMapHighScore.getVisibility());
        menu.newGameButton.performClick();
        assertEquals(3, app.getCasinos().size());
        assertEquals(Integer.valueOf(0), app.getTour());
        assertEquals(Integer.valueOf(0), app.getCasino().getId());
        assertEquals(TourMap.class.getName(), next(menu));
    }

    /**
     * With a tour under way, the high score shows as "900 $" and new game asks first. No closes
     * the question without starting anything, and Yes resets the tour to 0 and opens the tour map.
     */
    @Test
    public void newGameWithTourAsksFirst() {
        app.setTour(1);
        app.setHighScore(900);
        MainMenu menu = menu();
        assertEquals(View.VISIBLE, menu.tourMapHighScore.getVisibility());
        assertEquals("900 $", ((TextView) menu.findViewById(R.id.tourHighScoreText)).getText().toString());
        menu.newGameButton.performClick();
        assertEquals(View.VISIBLE, menu.areYouSureMenu.getVisibility());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        menu.newGameNoButton.performClick();
        assertEquals(View.INVISIBLE, menu.areYouSureMenu.getVisibility());
        menu.newGameButton.performClick();
        menu.newGameYesButton.performClick();
        assertEquals(View.INVISIBLE, menu.areYouSureMenu.getVisibility());
        assertEquals(3, app.getCasinos().size());
        assertEquals(Integer.valueOf(0), app.getTour());
        assertEquals(TourMap.class.getName(), next(menu));
    }

    /**
     * Continue at tour 1 selects casino 1 and raises 50 money to 1000 before opening the table.
     */
    @Test
    public void continueTopsMoneyUpToTheTourCasino() {
        app.setTour(1);
        app.setMoneyAmount(50);
        MainMenu menu = menu();
        assertTrue(menu.continueButton.isEnabled());
        menu.continueButton.performClick();
        assertEquals(Integer.valueOf(1), app.getCasino().getId());
        assertEquals(1000, app.getMoneyAmount());
        assertEquals(BlackJack.class.getName(), next(menu));
    }

    /**
     * Each button starts its own screen in turn, and exit finishes the menu.
     */
    @Test
    public void settingsAboutAndExit() {
        MainMenu menu = menu();
        menu.settingsButton.performClick();
        assertEquals(Settings.class.getName(), next(menu));
        menu.aboutButton.performClick();
        assertEquals(HelpAbout.class.getName(), next(menu));
        menu.exitButton.performClick();
        assertTrue(menu.isFinishing());
    }
}
