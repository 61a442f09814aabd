/*
 * Small help menu screen: all three buttons go through navigateMenu, which plays the button sound
 * and then either closes this screen or opens Help or About on top of it.
 */
package com.fensavan.bikinibj;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import roboguice.inject.InjectView;

public class HelpAbout extends BaseActivity {

	@InjectView(R.id.backButton)
	Button backButton;
	@InjectView(R.id.aboutGameButton)
	Button aboutGameButton;
	@InjectView(R.id.helpButton)
	Button helpButton;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpabout);
		backButton.setOnClickListener(onClickListener);
		aboutGameButton.setOnClickListener(onClickListener);
		helpButton.setOnClickListener(onClickListener);
	}

	/**
	 * Only the three ids wired in onCreate are handled; the sound plays for any click.
	 */
	protected void navigateMenu(int buttonPressed) {
		playSound(R.raw.button);
		switch (buttonPressed) {
			case R.id.backButton:
				this.finish();
				break;
			case R.id.helpButton:
				startActivity(new Intent(this,Help.class));
				break;
			case R.id.aboutGameButton:
				startActivity(new Intent(this,About.class));
				break;
 		}
	}
}
