package com.fensavan.framework.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import roboguice.activity.RoboActivity;

/**
 * Base of the framework's screens: one analytics tracker shared by all of them, raw resources
 * read as text, and links opened in the market.
 */
public abstract class FensavanRoboActivity extends RoboActivity {

    /**
     * Shared by every screen; the first one to start creates it.
     */
    protected static GoogleAnalyticsTracker tracker;

    public String loadResToString(int resId, Context context) {
        StringBuilder result = new StringBuilder();
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(resId), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            for (int read = reader.read(buffer); read != -1; read = reader.read(buffer)) {
                result.append(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read raw resource " + resId, e);
        }
        return result.toString();
    }

    public void goToMarket(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
