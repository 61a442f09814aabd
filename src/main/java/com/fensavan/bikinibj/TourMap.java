/*
 * Shows the tour map screen. It reads the tour level from the application object, sets it to 0
 * when none is stored, and unlocks each casino button up to that level by enabling it, restyling
 * it and fading it in. It hides the matching lock images for levels 1 and 2. The high score panel
 * appears only when the application's high score is non-zero. navigateMenu overrides the base
 * activity's hook and acts on the pressed button's id: back closes the screen, and a casino stores
 * its choice and start money on the application, then opens the game screen.
 */
package com.fensavan.bikinibj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensavan.bikinibj.application.BlackJackApplication;

import roboguice.inject.InjectView;

public class TourMap extends BaseActivity {

  @InjectView(R.id.casino0Button)
  Button casino0Button;
  @InjectView(R.id.casino1Button)
  Button casino1Button;
  @InjectView(R.id.casino2Button)
  Button casino2Button;

  @InjectView(R.id.k2UnlockImage)
  ImageView k2UnlockImage;
  @InjectView(R.id.k500UnlockImage)
  ImageView k500UnlockImage;

  @InjectView(R.id.backButton)
  Button backButton;

  @InjectView(R.id.tour_map_high_score)
  FrameLayout tourMapHighScore;
  @InjectView(R.id.tourHighScoreText)
  TextView tourHighScoreText;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.tourmap);

    BlackJackApplication application = (BlackJackApplication) getApplication();

    // Level 0 is the default when the application has no tour yet, and it is written back so later
    // reads see it.
    int tour = 0;
    if (application.getTour() == null) {
      application.setTour(tour);
    } else {
      tour = application.getTour();
    }

    // Unlock every casino up to the reached tour level
    for (int i = 0; i <= tour; i++) {
      // Levels above 2 match no case, so a tour of 5 still unlocks exactly the three casinos and
      // the extra passes do nothing.
      switch (i) {
        case 0:
          casino0Button.setEnabled(true);
          casino0Button.setBackgroundDrawable(getResources().getDrawable(
              R.drawable.selectorcard));
          startAnimating(casino0Button, 0l);
          break;
        case 1:
          casino1Button.setEnabled(true);
          casino1Button.setBackgroundDrawable(getResources().getDrawable(
              R.drawable.selectorcard));
          startAnimating(casino1Button, 0l);
          // From level 1 on, k2UnlockImage is hidden along with enabling the second casino.
          k2UnlockImage.setVisibility(View.INVISIBLE);
          break;
        case 2:
          casino2Button.setEnabled(true);
          casino2Button.setBackgroundDrawable(getResources().getDrawable(
              R.drawable.selectorcard));
          startAnimating(casino2Button, 0l);
          k500UnlockImage.setVisibility(View.INVISIBLE);
          break;
        default:
          break;
      }
    }

    // A score of 0 hides the panel; otherwise a score of 250 is shown as "250 $".
    if (application.getHighScore() == 0) {
      tourMapHighScore.setVisibility(View.INVISIBLE);
    } else {
      tourMapHighScore.setVisibility(View.VISIBLE);
      tourHighScoreText.setText(application.getHighScore() + " $");
    }
    backButton.setOnClickListener(onClickListener);

    casino0Button.setOnClickListener(onClickListener);
    casino1Button.setOnClickListener(onClickListener);
    casino2Button.setOnClickListener(onClickListener);

    // Runs last, after the tour level may have been set to 0 above.
    savePreferences();
  }

  /**
   * Starts the fadeincard animation on the button; the listener added afterwards sleeps for time
   * milliseconds when the animation ends, and every caller here passes 0.
   */
  private void startAnimating(Button button, final long time) {
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadeincard);
    button.startAnimation(anim);
    anim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        try {
          Thread.sleep(time);
        } catch (InterruptedException e) {
        }
      }
    });
  }

  @Override
  protected void navigateMenu(final int buttonPressed) {

    playSound(R.raw.button);

    BlackJackApplication application = (BlackJackApplication) getApplication();
    switch (buttonPressed) {
      case R.id.backButton:
        finish();
        break;
      case R.id.casino0Button:
        startActivity(new Intent(this, BlackJack.class));
        // Casino buttons 0, 1 and 2 map to the same index in the application's casino list, so the
        // list needs at least three entries.
        application.setCasino(application.getCasinos().get(0));
        // Must follow setCasino: in free play setMoneyAmount reads the current casino's id to pick
        // which free-play balance to update.
        application.setMoneyAmount(application.getCasino().getStartAmount());
        finish();
        break;
      case R.id.casino1Button:
        startActivity(new Intent(this, BlackJack.class));
        application.setCasino(application.getCasinos().get(1));
        application.setMoneyAmount(application.getCasino().getStartAmount());
        finish();
        break;
      case R.id.casino2Button:
        startActivity(new Intent(this, BlackJack.class));
        application.setCasino(application.getCasinos().get(2));
        application.setMoneyAmount(application.getCasino().getStartAmount());
        finish();
        break;
      default:
        break;
    }

  }

}
