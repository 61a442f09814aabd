/*
 * Base screen for the game that opens the private BlackJackPrefs preferences on creation, starts
 * an analytics session while the inherited tracker is still null, and records a page view named
 * after the concrete subclass. Button clicks reach subclasses through one shared listener that
 * forwards view ids to navigateMenu. Helpers parse casino definitions from an XML resource into
 * Casino objects and copy settings and scores between the preferences and the application object.
 * Other helpers play sounds on background threads, look resources up by name, and draw numbers as
 * rows of digit images.
 */
package com.fensavan.bikinibj;

import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.fensavan.bikinibj.application.BlackJackApplication;
import com.fensavan.bikinibj.domain.BaseDomain;
import com.fensavan.bikinibj.domain.Casino;
import com.fensavan.framework.activities.FensavanRoboActivity;
import com.fensavan.framework.receivers.ConnectivityReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseActivity extends FensavanRoboActivity {
    /**
     * Preference file name and key names. savePreferences writes these keys and readPreferences
     * reads them back, so renaming a key leaves values already stored under the old name unread.
     */
    public static final String PREFERENCES = "BlackJackPrefs";
    public static final String LAST_MODIFICATION_TIME = "LAST_MODIFICATION_TIME";
    public static final String MUSIC = "MUSIC";
    public static final String SOUND = "SOUND";
    public static final String TOUR = "TOUR";
    public static final String CASH = "CASH";
    public static final String FREE_PLAY_ENABLED = "FREE_PLAY_ENABLED";
    public static final String HIGH_SCORE = "HIGH_SCORE";
    /**
     * The C1 to C3 suffixes give one free-play high score key and one cash key for each of three
     * casinos.
     */
    public static final String HIGH_SCORE_C1 = "HIGH_SCORE_C1";
    public static final String HIGH_SCORE_C2 = "HIGH_SCORE_C2";
    public static final String HIGH_SCORE_C3 = "HIGH_SCORE_C3";
    public static final String CASH_C1 = "CASH_C1";
    public static final String CASH_C2 = "CASH_C2";
    public static final String CASH_C3 = "CASH_C3";

    protected ConnectivityReceiver connectivityReceiver = null;

    protected SharedPreferences blackJackPreferences;
    /**
     * Subclasses attach this listener to their buttons; it passes the clicked view's id to
     * navigateMenu, where the subclass switches on R.id values.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigateMenu(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        blackJackPreferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        // The session is set up only while the inherited tracker is still null; once it is set,
        // later creations skip this block and reuse it.
        if (tracker == null) {
            tracker = GoogleAnalyticsTracker.getInstance();
            tracker.startNewSession(getResources().getString(R.string.Web_Property_ID), this);
            tracker.setDispatchPeriod(10);
            tracker.setDryRun(false);
            tracker.setSampleRate(100);
            Log.i(getClass().getSimpleName(), "tracker initialized: " + tracker.getDebug());
        }

        // Each creation logs a page view whose path is a slash plus the concrete class name, for
        // example /About.
        if (tracker != null) {
            Log.i(getClass().getSimpleName(), "trace send to analytics: /" + this.getClass().getSimpleName());
            tracker.trackPageView("/" + this.getClass().getSimpleName());
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to the ids of buttons wired to
     * onClickListener.
     */
    protected void navigateMenu(int buttonPressed) {

    }

    /**
     * Walks the XML resource event by event, building one Casino per casino tag and filling the
     * most recent one from the chip and lady tags that follow it. A missing or non-numeric id,
     * startAmount, moneyLevel, value or level attribute makes Integer.parseInt throw
     * NumberFormatException. Every element added is a Casino cast to T, so callers get a usable
     * list only when T is Casino.
     */
    protected <T extends BaseDomain> List<T> loadXMLResourceParser(int xmlFile) throws XmlPullParserException, IOException {
        List<T> result = new ArrayList<T>();
        XmlResourceParser xmlResourceParser = getResources().getXml(xmlFile);
        Casino casino = null;

        try {
            // Starting at -1, which is not END_DOCUMENT, lets the loop body run once before the
            // first next() call; that pass matches no tag and does nothing.
            for (int parserEvent = -1; parserEvent != XmlResourceParser.END_DOCUMENT; parserEvent = xmlResourceParser.next()) {
                if (parserEvent == XmlResourceParser.START_TAG) {
                    String strName = xmlResourceParser.getName();
                    Log.i(getClass().getSimpleName(), "Parsing: " + strName);
                    if (strName.equals("casino")) {
                        casino = new Casino();
                        casino.setChips(new ArrayList<Integer>());
                        casino.setLadies(new LinkedHashMap<Integer, String>());

                        casino.setId(Integer.parseInt(xmlResourceParser.getAttributeValue(null, "id")));

                        casino.setStartAmount(Integer.parseInt(xmlResourceParser.getAttributeValue(null, "startAmount")));
                        casino.setMoneyLevel(Integer.parseInt(xmlResourceParser.getAttributeValue(null, "moneyLevel")));
                        casino.setTheme(xmlResourceParser.getAttributeValue(null, "theme"));
                        result.add((T) casino);
                    }

                    // Chip and lady tags that appear before any casino tag are ignored because
                    // casino is still null.
                    if (strName.equals("chip") && casino != null) {
                        casino.getChips().add(Integer.parseInt(xmlResourceParser.getAttributeValue(null, "value")));
                    }

                    // A LinkedHashMap keyed by level keeps levels in document order; a repeated
                    // level replaces the picture but keeps the level's first position.
                    if (strName.equals("lady") && casino != null) {
                        casino.getLadies().put(Integer.parseInt(xmlResourceParser.getAttributeValue(null, "level")),
                                xmlResourceParser.getAttributeValue(null, "picture"));
                    }
                }
            }
        } finally {
            // Closing in finally releases the parser even when a parse or number error is thrown.
            xmlResourceParser.close();
        }

        Log.i(getClass().getSimpleName(), "All objects to teach: " + result);
        return result;
    }

    /**
     * Copies each stored value into the application object only when its key exists, so on a first
     * run with empty preferences the application keeps its own defaults. Because of the contains
     * checks, the fallback values passed to the getters are never returned.
     */
    protected void readPreferences() {
        final BlackJackApplication blackJackApplication = (BlackJackApplication) getApplication();

        if (blackJackPreferences.contains(LAST_MODIFICATION_TIME)) {
            blackJackApplication.setLastSavedTime(new Date(blackJackPreferences.getLong(LAST_MODIFICATION_TIME, new Date().getTime())));
        }
        if (blackJackPreferences.contains(MUSIC)) {
            blackJackApplication.setMusicOn(blackJackPreferences.getBoolean(MUSIC, false));
        }
        if (blackJackPreferences.contains(SOUND)) {
            blackJackApplication.setSoundOn(blackJackPreferences.getBoolean(SOUND, false));
        }
        if (blackJackPreferences.contains(TOUR)) {
            blackJackApplication.setTour(blackJackPreferences.getInt(TOUR, 0));
        }
        if (blackJackPreferences.contains(CASH)) {
            blackJackApplication.setMoneyAmount(blackJackPreferences.getInt(CASH, 0));
        }
        if (blackJackPreferences.contains(HIGH_SCORE)) {
            blackJackApplication.setHighScore(blackJackPreferences.getInt(HIGH_SCORE, 0));
        }
        if (blackJackPreferences.contains(HIGH_SCORE_C1)) {
            blackJackApplication.setFreePlayHighScoreCasino1(blackJackPreferences.getInt(HIGH_SCORE_C1, 0));
        }
        if (blackJackPreferences.contains(HIGH_SCORE_C2)) {
            blackJackApplication.setFreePlayHighScoreCasino2(blackJackPreferences.getInt(HIGH_SCORE_C2, 0));
        }
        if (blackJackPreferences.contains(HIGH_SCORE_C3)) {
            blackJackApplication.setFreePlayHighScoreCasino3(blackJackPreferences.getInt(HIGH_SCORE_C3, 0));
        }
        if (blackJackPreferences.contains(CASH_C1)) {
            blackJackApplication.setFreePlayCasino1(blackJackPreferences.getInt(CASH_C1, 0));
        }
        if (blackJackPreferences.contains(CASH_C2)) {
            blackJackApplication.setFreePlayCasino2(blackJackPreferences.getInt(CASH_C2, 0));
        }
        if (blackJackPreferences.contains(CASH_C3)) {
            blackJackApplication.setFreePlayCasino3(blackJackPreferences.getInt(CASH_C3, 0));
        }
    }

    /**
     * Stamps the application with the current time first, so the stored modification time and the
     * in-memory one match. All values then go through one editor and are written together by
     * commit.
     */
    protected void savePreferences() {
        final BlackJackApplication blackJackApplication = (BlackJackApplication) getApplication();
        blackJackApplication.setLastSavedTime(new Date());
        SharedPreferences.Editor editor = blackJackPreferences.edit();

        editor.putLong(LAST_MODIFICATION_TIME, blackJackApplication.getLastSavedTime().getTime());

        editor.putBoolean(MUSIC, blackJackApplication.isMusicOn());
        editor.putBoolean(SOUND, blackJackApplication.isSoundOn());
        // TOUR is written only when the application has a tour; otherwise any tour stored earlier
        // stays in the file.
        if (blackJackApplication.getTour() != null) {
            editor.putInt(TOUR, blackJackApplication.getTour());
        }
        editor.putInt(CASH, blackJackApplication.getMoneyAmount());
        editor.putInt(HIGH_SCORE, blackJackApplication.getHighScore());

        editor.putInt(HIGH_SCORE_C1, blackJackApplication.getFreePlayHighScoreCasino1());
        editor.putInt(HIGH_SCORE_C2, blackJackApplication.getFreePlayHighScoreCasino2());
        editor.putInt(HIGH_SCORE_C3, blackJackApplication.getFreePlayHighScoreCasino3());

        editor.putInt(CASH_C1, blackJackApplication.getFreePlayCasino1());
        editor.putInt(CASH_C2, blackJackApplication.getFreePlayCasino2());
        editor.putInt(CASH_C3, blackJackApplication.getFreePlayCasino3());


        editor.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Always returns true, reporting the item as handled whatever the superclass returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        Log.i(getClass().getSimpleName(), "Selected item: " + item.getItemId());
        return true;
    }

    /**
     * Resolves a resource id from its name at run time, as the two helpers below also do. An
     * unknown name yields id 0, and the lookup that follows then throws
     * Resources.NotFoundException.
     */
    protected String getStringResourceByName(String stringResourceName) {
        int resId = getResources().getIdentifier(stringResourceName, "string", getPackageName());
        return getString(resId);
    }

    protected Integer getColorResourceByName(String colorResourceName) {
        int resId = getResources().getIdentifier(colorResourceName, "color", getPackageName());
        return getResources().getColor(resId);
    }

    protected InputStream getRawResourceByName(String rawResourceName) {
        int resId = getResources().getIdentifier(rawResourceName, "raw", getPackageName());
        return getResources().openRawResource(resId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing when sound is off. Otherwise each call starts its own thread and its own
     * MediaPlayer, so quick repeated calls play on separate players at the same time. Each thread
     * polls every 200 ms until playback stops and then releases its player in finally.
     */
    protected void playSound(final int id) {
        final BlackJackApplication blackJackApplication = (BlackJackApplication) getApplication();
        if (blackJackApplication.isSoundOn()) {
            new Thread() {
                public void run() {
                    MediaPlayer mp = null;
                    try {
                        mp = MediaPlayer.create(BaseActivity.this, id);
                        // MediaPlayer.create returns null when the resource cannot be prepared;
                        // then nothing plays and nothing needs releasing.
                        if (mp!=null) {
                            mp.start();
                            // wait for playback to finish before releasing the player
                            while (mp.isPlaying()) {
                                try {
                                    sleep(200);
                                } catch (InterruptedException e) {
                                    // An interrupt is only logged; the loop keeps polling until
                                    // the player stops.
                                    Log.e(getClass().getSimpleName(), "Interrupted", e);
                                }
                            }
                        }
                    } finally {
                        if (mp!=null) {
                            mp.release();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Clears the layout and redraws the value as images. Dollar signs are stripped and trailing
     * zeros are abbreviated in three passes: "$25000" becomes "25K" and then "25K$", drawn as 2,
     * 5, k, dolar. "3000000" becomes "3000K", then "3KK", then "3M". Each pass only rewrites the
     * end of the string, so "1000000000" stops at "1000M".
     */
    protected void createGraphicNumber(LinearLayout linearLayout, String number) {
        linearLayout.removeAllViews();
        String preparedNumber = number.replaceAll("\\$", "");
        preparedNumber = preparedNumber.replaceAll("000$", "K");
        preparedNumber = preparedNumber.replaceAll("000K$", "KK");
        preparedNumber = preparedNumber.replaceAll("KK", "M");
        // the dollar sign, if any, is always drawn at the end
        if (number.contains("$")) {
            preparedNumber += "$";
        }
        // Characters other than digits, K, M and $, such as commas, get no name and are skipped.
        // Each name picks the drawable called cyfry_ plus that name.
        for (char c : preparedNumber.toCharArray()) {
            String name = null;
            switch (c) {
                case '0':
                    name = "0";
                    break;
                case '1':
                    name = "1";
                    break;
                case '2':
                    name = "2";
                    break;
                case '3':
                    name = "3";
                    break;
                case '4':
                    name = "4";
                    break;
                case '5':
                    name = "5";
                    break;
                case '6':
                    name = "6";
                    break;
                case '7':
                    name = "7";
                    break;
                case '8':
                    name = "8";
                    break;
                case '9':
                    name = "9";
                    break;
                case 'K':
                    name = "k";
                    break;
                case '$':
                    name = "dolar";
                    break;
                case 'M':
                    name = "m";
                    break;

            }
            if (name != null) {
                // The drawable is looked up by name, so a missing cyfry_ image gives id 0 and
                // getDrawable throws.
                int resId = getResources().getIdentifier("cyfry_" + name, "drawable", getPackageName());
                ImageView imageView = new ImageView(BaseActivity.this);
                imageView.setImageDrawable(getResources().getDrawable(resId));
                linearLayout.addView(imageView);
            }

        }
    }
}
