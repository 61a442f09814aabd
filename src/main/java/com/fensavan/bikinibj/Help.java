/*
 * Shows the help text: the raw HTML resource helptext is read into a string and loaded into the
 * WebView, and the back button closes the screen.
 */
package com.fensavan.bikinibj;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import roboguice.inject.InjectView;

public class Help extends BaseActivity {

	@InjectView(R.id.backButton)
	Button backButton;
	@InjectView(R.id.helpText)
	WebView webView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		String webData = loadResToString(R.raw.helptext, this);
		// The HTML is loaded as data in UTF-8 with about:blank as its base.
		webView.loadDataWithBaseURL("about:blank", webData, "text/html", "utf-8", null);
		backButton.setOnClickListener(onClickListener);
	}

	protected void navigateMenu(int buttonPressed) {
		playSound(R.raw.button);
		switch (buttonPressed) {
			case R.id.backButton:
				this.finish();
				break;
		}
	}
}
