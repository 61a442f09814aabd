package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service's tracker: it keeps the settings it is given and logs each
 * page view under the tag "GoogleAnalyticsTracker" instead of sending anything over the network.
 */
public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static GoogleAnalyticsTracker instance;

    private String accountId;
    private boolean dryRun;

    public static synchronized GoogleAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsTracker();
        }
        return instance;
    }

    public void startNewSession(String accountId, Context context) {
        this.accountId = accountId;
    }

    public void setDispatchPeriod(int dispatchPeriod) {
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public void setSampleRate(int sampleRate) {
    }

    public boolean getDebug() {
        return false;
    }

    public void trackPageView(String pageUrl) {
        Log.i(TAG, accountId + (dryRun ? " (dry run) " : " ") + pageUrl);
    }
}
