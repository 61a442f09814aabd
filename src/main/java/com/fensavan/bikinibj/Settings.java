/*
 * Shows the settings screen with a back button and toggles for sound effects and music. The
 * toggles start from the flags held by the application object, and each toggle click writes its
 * new state back to that object and saves the preferences at once. The back button closes the
 * screen.
 */
package com.fensavan.bikinibj;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ToggleButton;

import com.fensavan.bikinibj.application.BlackJackApplication;

import roboguice.inject.InjectView;

public class Settings extends BaseActivity {
	private BlackJackApplication blackJackApplication;
	@InjectView(R.id.backButton) Button backButton;
	@InjectView(R.id.buttonSoundOnOff) ToggleButton buttonSoundOnOff;
	@InjectView(R.id.buttonMusicOnOff) ToggleButton buttonMusicOnOff;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // The application object holds the sound and music flags that this screen both reads and
        // updates.
        blackJackApplication = (BlackJackApplication)this.getApplication();
		// Empty on and off labels mean the toggle shows no text in either state.
		buttonSoundOnOff.setTextOff("");
		buttonSoundOnOff.setTextOn("");
		buttonSoundOnOff.setChecked(blackJackApplication.isSoundOn());
		buttonMusicOnOff.setTextOff("");
		buttonMusicOnOff.setTextOn("");
		buttonMusicOnOff.setChecked(blackJackApplication.isMusicOn());
		// All three buttons share the click listener inherited from the base class.
		backButton.setOnClickListener(onClickListener);
		buttonSoundOnOff.setOnClickListener(onClickListener);
		buttonMusicOnOff.setOnClickListener(onClickListener);
	}
	
	protected void navigateMenu(int buttonPressed) {
		playSound(R.raw.button);
		switch (buttonPressed) {
		case R.id.backButton:
			finish();
			break;
		case R.id.buttonSoundOnOff:
			// The toggle has already flipped by the time the click is handled, so isChecked gives
			// the state the user just chose.
			if (buttonSoundOnOff.isChecked()) {
				blackJackApplication.setSoundOn(true);
			} else
				blackJackApplication.setSoundOn(false);
			// Saving on each change means no separate save step is needed when the screen closes.
			savePreferences();
			break;
		case R.id.buttonMusicOnOff:
			if (buttonMusicOnOff.isChecked()) {
				blackJackApplication.setMusicOn(true);
			} else
				blackJackApplication.setMusicOn(false);
			savePreferences();
			break;
		}
	}
}
