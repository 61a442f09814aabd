/*
 * Asks once whether to play sound, then goes on to the main menu. Either answer sets sound effects
 * and music to the same value on the application object. The choice is saved and this screen is
 * closed so it does not stay behind the menu.
 */
package com.fensavan.bikinibj;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.fensavan.bikinibj.application.BlackJackApplication;

import roboguice.inject.InjectView;

public class Sound extends BaseActivity {
	@InjectView(R.id.soundYesButton) Button soundYesButton;
	@InjectView(R.id.soundNoButton) Button soundNoButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound);
		soundNoButton.setOnClickListener(onClickListener);
		soundYesButton.setOnClickListener(onClickListener);
	}
	
	protected void navigateMenu(int buttonPressed) {
		playSound(R.raw.button);
		// The application object is fetched on each press.
		BlackJackApplication blackJackApplication = (BlackJackApplication) this.getApplication();
		switch (buttonPressed) {
		case R.id.soundNoButton:
			blackJackApplication.setSoundOn(false);
			blackJackApplication.setMusicOn(false);
			break;
		case R.id.soundYesButton:
			blackJackApplication.setSoundOn(true);
			blackJackApplication.setMusicOn(true);
			break;
		}
		// This runs for any button id, including ids not matched above, in which case the flags
		// stay unchanged.
		startActivity(new Intent(Sound.this, MainMenu.class));
		savePreferences();
		// Finishing after starting the menu keeps this prompt out of the back stack.
		finish();
	}
}
