/*
 * Loads the intent's data URL in a full-screen WebView with JavaScript on; the plain WebViewClient
 * keeps followed links inside this view instead of handing them to a browser.
 */
package com.seldabex.go;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the move's video page, given as the intent's data. */
public class VideoViewScreen extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getDataString());
	}
}
