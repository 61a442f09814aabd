/*
 * Shows a static HTML page read from a raw resource in a web view, with a back button that plays a
 * click sound and closes the screen through the base class's shared click listener.
 */
package com.fensavan.bikinibj;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import roboguice.inject.InjectView;

public class About extends BaseActivity {
    @InjectView(R.id.aboutText) WebView webView;
    @InjectView(R.id.backButton) Button backButton;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        String webData = loadResToString(R.raw.abouttext, this);
        webView.loadDataWithBaseURL("about:blank", webData, "text/html", "utf-8", null);
        backButton.setOnClickListener(onClickListener);
    }

    @Override
    protected void navigateMenu(int buttonPressed) {
        playSound(R.raw.button);
        switch (buttonPressed) {
            // Only the back button is handled; any other id still plays the sound but does nothing
            // else.
            case R.id.backButton:
                finish();
        }
    }


}
