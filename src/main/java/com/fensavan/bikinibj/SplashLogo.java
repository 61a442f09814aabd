/*
 * Fades in the launch logo, then picks the next screen. Stored preferences are loaded before the
 * animation starts. When the fade ends, a missing last-saved time sends the user to the sound
 * prompt, and any stored time sends them straight to the main menu. The splash screen closes
 * itself in either case.
 */
package com.fensavan.bikinibj;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fensavan.bikinibj.application.BlackJackApplication;

public class SplashLogo extends BaseActivity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashlogo);
        // Preferences must be loaded here so the last-saved time checked when the fade ends
        // reflects what was stored.
        readPreferences();
        startAnimating();
	}	
	
	private void startAnimating() {
		ImageView logo = findViewById(R.id.splashlogo);
		Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
		logo.startAnimation(fadeIn);
		// Declared final so the anonymous listener below can capture it.
		final BlackJackApplication blackJackApplication = (BlackJackApplication)this.getApplication();
		// The listener is attached right after the animation starts, which is before it can end,
		// so the end callback still fires.
		fadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				if (blackJackApplication.getLastSavedTime() == null) { //first launch: nothing saved yet
					startActivity(new Intent(SplashLogo.this, Sound.class));
				} else {
					startActivity(new Intent(SplashLogo.this, MainMenu.class));
				}
				// Closing the splash keeps it out of the back stack.
				finish();
			}
		});
	}
}
