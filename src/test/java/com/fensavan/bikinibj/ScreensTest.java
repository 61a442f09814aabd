/*
 * Each screen is built against the shared application object and driven through its buttons.
 * next() returns the class of the activity a click started, and assertShows() checks the HTML
 * handed to a web view. After each step the state is read back, and most screens are checked to
 * finish on back.
 */
package com.fensavan.bikinibj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.fensavan.bikinibj.application.BlackJackApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tour map, settings, help and about screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final BlackJackApplication app = (BlackJackApplication) RuntimeEnvironment.getApplication();

    /**
     * Throws if the activity started nothing, so a missing start fails the check.
     */
    private String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Casinos are loaded first through the menu, since the map reads them. Tour 1 unlocks casinos
     * 0 and 1 and leaves 2 with the inactive background; the k2 unlock image is hidden while the
     * k500 one shows. Choosing casino 1 sets it, tops money up to 1000, opens the table and closes
     * the map.
     */
    @Test
    public void tourMapUnlocksCasinosUpToTheTourAndOpensTheChosenOne() {
        Robolectric.buildActivity(MainMenu.class).setup().get().newGameButton.performClick();
        app.setTour(1);
        TourMap map = Robolectric.buildActivity(TourMap.class).setup().get();
        assertTrue(map.casino0Button.isEnabled() && map.casino1Button.isEnabled());
        assertFalse(map.casino2Button.isEnabled());
        assertEquals(R.drawable.selectorcard, shadowOf(map.casino1Button.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.card_unactive_tour_menu, shadowOf(map.casino2Button.getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, map.k2UnlockImage.getVisibility());
        assertEquals(View.VISIBLE, map.k500UnlockImage.getVisibility());
        map.casino1Button.performClick();
        assertEquals(Integer.valueOf(1), app.getCasino().getId());
        assertEquals(1000, app.getMoneyAmount());
        assertEquals(BlackJack.class.getName(), next(map));
        assertTrue(map.isFinishing());
    }

    @Test
    public void tourMapBackFinishes() {
        // Built without a new game, the map still has tour 0, and back only finishes it.
        TourMap map = Robolectric.buildActivity(TourMap.class).setup().get();
        assertEquals(Integer.valueOf(0), app.getTour());
        map.backButton.performClick();
        assertTrue(map.isFinishing());
    }

    /**
     * Both toggles start checked. Each click clears its flag on the application and saves it.
     * Reading with a default of true means a false result can only come from a stored value.
     */
    @Test
    public void settingsTogglesChangeAndSaveTheFlags() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(settings.buttonSoundOnOff.isChecked() && settings.buttonMusicOnOff.isChecked());
        settings.buttonSoundOnOff.performClick();
        assertFalse(app.isSoundOn());
        assertFalse(settings.blackJackPreferences.getBoolean(BaseActivity.SOUND, true));
        assertTrue(app.isMusicOn());
        settings.buttonMusicOnOff.performClick();
        assertFalse(app.isMusicOn());
        assertFalse(settings.blackJackPreferences.getBoolean(BaseActivity.MUSIC, true));
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void helpAboutOpensHelpAndAbout() {
        HelpAbout helpAbout = Robolectric.buildActivity(HelpAbout.class).setup().get();
        helpAbout.helpButton.performClick();
        assertEquals(Help.class.getName(), next(helpAbout));
        helpAbout.aboutGameButton.performClick();
        assertEquals(About.class.getName(), next(helpAbout));
        helpAbout.backButton.performClick();
        assertTrue(helpAbout.isFinishing());
    }

    /**
     * Reads the HTML last passed to loadDataWithBaseURL and shows it in the failure message. The
     * back button is looked up by the id both screens use.
     */
    private void assertShows(Activity screen, WebView webView, String text) {
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(text));
        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpAndAboutShowTheirTexts() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        assertShows(help, help.webView, "two-card 21 pays 3 to 1");
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertShows(about, about.webView, "three casinos");
    }
}
