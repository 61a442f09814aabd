/*
 * The Sound screen's two answers each set both the sound and music flags on the application and
 * save them to preferences. Either answer then opens the main menu and finishes the screen.
 * choose() does the click and the shared checks and returns the screen so its saved preferences
 * can be read.
 */
package com.fensavan.bikinibj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.fensavan.bikinibj.application.BlackJackApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private Sound choose(int buttonId) {
        Sound sound = Robolectric.buildActivity(Sound.class).setup().get();
        sound.findViewById(buttonId).performClick();
        assertTrue(sound.isFinishing());
        assertEquals(MainMenu.class.getName(), shadowOf(sound).getNextStartedActivity().getComponent().getClassName());
        return sound;
    }

    @Test
    public void yesTurnsSoundAndMusicOnAndSavesThem() {
        Sound sound = choose(R.id.soundYesButton);
        BlackJackApplication app = (BlackJackApplication) sound.getApplication();
        assertTrue(app.isSoundOn() && app.isMusicOn());
        // The defaults here are false, so true can only come from a stored value.
        assertTrue(sound.blackJackPreferences.getBoolean(BaseActivity.SOUND, false));
        assertTrue(sound.blackJackPreferences.getBoolean(BaseActivity.MUSIC, false));
    }

    @Test
    public void noTurnsSoundAndMusicOffAndSavesThem() {
        Sound sound = choose(R.id.soundNoButton);
        BlackJackApplication app = (BlackJackApplication) sound.getApplication();
        assertFalse(app.isSoundOn() || app.isMusicOn());
        SharedPreferences saved = sound.blackJackPreferences;
        // The defaults are now true, so false proves the stored value.
        assertFalse(saved.getBoolean(BaseActivity.SOUND, true));
        assertFalse(saved.getBoolean(BaseActivity.MUSIC, true));
        // Saving also stores this key, and StartTest shows that the splash uses it to skip the
        // Sound screen.
        assertTrue(saved.contains(BaseActivity.LAST_MODIFICATION_TIME));
    }
}
