/*
 * Runs the game's main menu screen. On create and on every resume it enables Continue only when
 * the application holds a tour index, and shows the high score panel only when the high score is
 * nonzero. All buttons share the inherited onClickListener and are dispatched by view id in
 * navigateMenu. New game, confirm and continue load the casino list from an XML resource into the
 * shared application object before starting the next activity. A nested AsyncTask downloads a JSON
 * array from a URL and builds one button per entry that opens a market link.
 */
package com.fensavan.bikinibj;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavan.bikinibj.application.BlackJackApplication;
import com.fensavan.bikinibj.domain.Casino;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class MainMenu extends BaseActivity {

    @InjectView(R.id.tourHighScoreText)
    TextView tourHighScoreText;

    @InjectView(R.id.newGameNoButton)
    Button newGameNoButton;

    @InjectView(R.id.newGameYesButton)
    Button newGameYesButton;

    /**
     * Confirmation overlay, shown when New game is pressed while a tour already exists and hidden
     * again by either of its Yes or No buttons.
     */
    @InjectView(R.id.areYouSureMenu)
    FrameLayout areYouSureMenu;

    /**
     * High score panel, kept invisible while the stored high score is 0.
     */
    @InjectView(R.id.tour_map_high_score)
    FrameLayout tourMapHighScore;

    @InjectView(R.id.newGameButton)
    Button newGameButton;

    @InjectView(R.id.continueButton)
    Button continueButton;

    @InjectView(R.id.settingsButton)
    Button settingsButton;

    @InjectView(R.id.aboutButton)
    Button aboutButton;

    @InjectView(R.id.exitButton)
    Button exitButton;

    private int FREE_PLAY_ENABLED = 5000000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injected view fields are only filled once the layout is set, so this call must come
        // before any of them is used.
        setContentView(R.layout.mainmenu);

        BlackJackApplication application = (BlackJackApplication) getApplication();

        // A null tour means no game is in progress, so there is nothing to continue.
        if (application.getTour() == null) {
            continueButton.setEnabled(false);
        } else {
            continueButton.setEnabled(true);
        }

        if (application.getHighScore() == 0) {
            tourMapHighScore.setVisibility(View.INVISIBLE);
        } else {
            tourMapHighScore.setVisibility(View.VISIBLE);
            // For example, a high score of 1500 is shown as "1500 $".
            tourHighScoreText.setText(application.getHighScore() + " $");
        }

        // All seven buttons share one listener, which passes the clicked view's id to
        // navigateMenu.
        exitButton.setOnClickListener(onClickListener);
        newGameButton.setOnClickListener(onClickListener);
        continueButton.setOnClickListener(onClickListener);
        settingsButton.setOnClickListener(onClickListener);
        aboutButton.setOnClickListener(onClickListener);
        newGameNoButton.setOnClickListener(onClickListener);
        newGameYesButton.setOnClickListener(onClickListener);
    }


    /**
     * Handles a click by the clicked view's id, and plays the button sound in every case,
     * including unknown ids.
     */
    @Override
    protected void navigateMenu(int id) {
        BlackJackApplication application = (BlackJackApplication) getApplication();

        switch (id) {
            case R.id.newGameButton:
                playSound(R.raw.button);

                // With no tour, the game starts at once; with a tour, the player must first
                // confirm throwing away the current progress.
                if (application.getTour() == null) {
                    try {
                        // Casinos keep the order of the XML resource, so index 0 is the first stop
                        // of the tour.
                        List<Casino> casinos = loadXMLResourceParser(R.xml.casinos);

                        Casino casino = casinos.get(0);
                        if (application.getTour() == null) {
                            application.setTour(0);
                        }
                        application.setCasino(casino);
                        application.setCasinos(casinos);
                        application.setFreePlay(false);
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), "Loading initial colors batch failed", e);
                    }

                    startActivity(new Intent(this, TourMap.class));
                }
                else {
                    // The No and Yes cases below handle the player's answer.
                    areYouSureMenu.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.newGameNoButton:
                playSound(R.raw.button);
                areYouSureMenu.setVisibility(View.INVISIBLE);
                break;
            case R.id.newGameYesButton:
                playSound(R.raw.button);
                // Confirming hides the overlay and then reloads the casinos, resetting the tour and
                // selecting the first casino before opening the tour map.
                areYouSureMenu.setVisibility(View.INVISIBLE);

                try {
                    List<Casino> casinos = loadXMLResourceParser(R.xml.casinos);

                    Casino casino = casinos.get(0);
                    // This branch sets the tour to 0 even though one exists, which drops the saved
                    // progress index.
                    application.setTour(0);
                    application.setCasino(casino);
                    application.setCasinos(casinos);
                    application.setFreePlay(false);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Loading initial colors batch failed", e);
                }

                startActivity(new Intent(this, TourMap.class));

                break;
            case R.id.continueButton:
                playSound(R.raw.button);

                // Preferences are read first, so the tour index and money amount used below are up
                // to date.
                readPreferences();

                try {
                    List<Casino> casinos = loadXMLResourceParser(R.xml.casinos);

                    // The tour index picks the casino: tour 2 selects the third entry. An index
                    // beyond the list throws, and the catch below logs it while BlackJack still
                    // starts.
                    application.setCasino(casinos.get(application.getTour()));
                    application.setCasinos(casinos);
                    application.setFreePlay(false);

                    // Tops the money up to the casino's start amount. With 200 in hand and a start
                    // amount of 500, money becomes 500; with 800 it stays at 800.
                    if (application.getMoneyAmount() < application.getCasino().getStartAmount()) {
                        application.setMoneyAmount(application.getCasino().getStartAmount());
                    }
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Loading initial colors batch failed", e);
                }

                startActivity(new Intent(this, BlackJack.class));

                break;
            case R.id.settingsButton:
                playSound(R.raw.button);

                startActivity(new Intent(this, Settings.class));

                break;
            case R.id.aboutButton:
                playSound(R.raw.button);

                startActivity(new Intent(this, HelpAbout.class));

                break;
            case R.id.exitButton:
                playSound(R.raw.button);

                // Closes only this activity.
                finish();
                break;
            default:
                playSound(R.raw.button);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Repeats the checks from onCreate so that returning from the tour map, a game or the
        // settings refreshes the Continue button and the high score.
        super.onResume();

        BlackJackApplication application = (BlackJackApplication) getApplication();

        if (application.getTour() == null) {
            continueButton.setEnabled(false);
        } else {
            continueButton.setEnabled(true);
        }

        if (application.getHighScore() == 0) {
            tourMapHighScore.setVisibility(View.INVISIBLE);
        } else {
            tourMapHighScore.setVisibility(View.VISIBLE);
            tourHighScoreText.setText(application.getHighScore() + " $");
        }
    }

    /**
     * Fetches a JSON array off the UI thread. params[0] must be a String URL. The cast runs
     * outside the try, so any other type throws instead of returning null.
     */
    protected class BackgroundJsonAsyncTask extends AsyncTask<Object, String, JSONArray> {
        @Override
        protected JSONArray doInBackground(Object... params) {
            String url = (String) params[0];

            Log.i(getClass().getSimpleName(), "Start background task from URL: " + params[0]);

            InputStreamReader reader = null;

            try {
                URL updateURL = new URL(url);
                URLConnection conn = updateURL.openConnection();

                reader = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(reader);

                // readLine strips line breaks and the lines are joined without separators, which
                // JSON parsing tolerates.
                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }

                Log.i(getClass().getSimpleName(), "JSON: " + sb);

                return new JSONArray(sb.toString());
            } catch (Exception e) {
                return null;
            } finally {
                // The reader is closed on both success and failure, and errors from close are
                // ignored.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            super.onPostExecute(json);

            Log.i(getClass().getSimpleName(), "Post execute background task" + json);

            // Download or parsing failed in the background
            if (json == null) {
                return;
            }

            StringBuilder buffer = new StringBuilder();

            try {
                // Each entry must have url, name and description keys. A missing key makes get
                // throw, which ends the loop in the outer catch after the earlier entries have
                // already been handled.
                for (int i=0; i<json.length(); i++) {
                    JSONObject application = json.getJSONObject(i);

                    buffer.append("<div class=\"top10\"><a href=\"" + application.get("url") + "\">" + application.get("name") + "</a><p>" + application.get("description") + "</p></td></div>");

                    // Each entry gets a wrap-content button labelled with its name and drawn with
                    // the ad background.
                    Button button = new Button(MainMenu.this);
                    button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    button.setText(application.get("name").toString());
                    button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_ad));
                    // The listener reads the entry's url again when clicked and passes it to
                    // goToMarket. A JSONException at that point is ignored.
                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                goToMarket(application.get("url").toString());
                            } catch (JSONException e) {

                            }
                        }
                    });
                }
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(), "Failed to parse json" + json, e);
            }
        }
    }
}
