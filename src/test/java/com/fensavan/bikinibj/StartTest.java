/*
 * Covers what the splash does at launch: it picks the next screen from saved preferences and
 * restores saved state into the application. splashOpens() runs the splash's queued work and
 * returns the intent it started. The restore check first saves through the Sound screen, clears
 * every value in memory, and then builds the splash again so it reloads them.
 */
package com.fensavan.bikinibj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fensavan.bikinibj.application.BlackJackApplication;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The splash acts only after the main looper is idled. It must then be finishing and have
     * started exactly the screen returned here.
     */
    private Intent splashOpens() {
        ActivityController<SplashLogo> controller = Robolectric.buildActivity(SplashLogo.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensSound() {
        // With empty preferences the splash sends the user to the Sound question.
        assertEquals(Sound.class.getName(), splashOpens().getComponent().getClassName());
    }

    @Test
    public void savedPreferencesOpenMainMenu() {
        // Storing only the last-modification time, here 1, in the preferences file is enough for
        // the splash to open the main menu.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(BaseActivity.PREFERENCES, BaseActivity.MODE_PRIVATE)
                .edit().putLong(BaseActivity.LAST_MODIFICATION_TIME, 1L).commit();
        assertEquals(MainMenu.class.getName(), splashOpens().getComponent().getClassName());
    }

    @Test
    public void savedStateComesBackAfterRestart() {
        BlackJackApplication app = (BlackJackApplication) RuntimeEnvironment.getApplication();
        app.setMoneyAmount(777);
        app.setHighScore(900);
        app.setTour(1);
        app.setSoundOn(false);
        app.setMusicOn(true);
        app.setFreePlayCasino1(11);
        app.setFreePlayCasino2(12);
        app.setFreePlayCasino3(13);
        app.setFreePlayHighScoreCasino1(21);
        app.setFreePlayHighScoreCasino2(22);
        app.setFreePlayHighScoreCasino3(23);
        // savePreferences writes every value set above and records the save time, which is read
        // next so the restored value can be compared exactly.
        Robolectric.buildActivity(Sound.class).setup().get().savePreferences();
        Date saved = app.getLastSavedTime();

        app.setMoneyAmount(0);
        app.setHighScore(0);
        app.setTour(null);
        app.setSoundOn(true);
        app.setMusicOn(false);
        app.setLastSavedTime(null);
        app.setFreePlayCasino1(0);
        app.setFreePlayCasino2(0);
        app.setFreePlayCasino3(0);
        app.setFreePlayHighScoreCasino1(0);
        app.setFreePlayHighScoreCasino2(0);
        app.setFreePlayHighScoreCasino3(0);
        // Setting up the splash alone reloads all of them from preferences into the application.
        Robolectric.buildActivity(SplashLogo.class).setup();

        assertEquals(777, app.getMoneyAmount());
        assertEquals(900, app.getHighScore());
        assertEquals(Integer.valueOf(1), app.getTour());
        assertEquals(false, app.isSoundOn());
        assertEquals(true, app.isMusicOn());
        assertEquals(saved, app.getLastSavedTime());
        assertEquals(11, app.getFreePlayCasino1());
        assertEquals(12, app.getFreePlayCasino2());
        assertEquals(13, app.getFreePlayCasino3());
        assertEquals(21, app.getFreePlayHighScoreCasino1());
        assertEquals(22, app.getFreePlayHighScoreCasino2());
        assertEquals(23, app.getFreePlayHighScoreCasino3());
    }

    /**
     * The tracker logs each page view under its own tag as a path made from the screen's name.
     */
    @Test
    public void everyScreenReportsItsPageView() {
        Robolectric.buildActivity(SplashLogo.class).setup();
        Robolectric.buildActivity(Sound.class).setup();
        String views = ShadowLog.getLogsForTag("GoogleAnalyticsTracker").toString();
        assertTrue(views, views.contains(" /SplashLogo") && views.contains(" /Sound"));
    }
}
