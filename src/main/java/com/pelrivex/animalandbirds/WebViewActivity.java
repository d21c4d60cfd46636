/*
 * Opens a web page for the word in the SESSION_ID extra, placing the word between a fixed address
 * and a .htm suffix.
 */
package com.pelrivex.animalandbirds;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = findViewById(R.id.webView1);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		// A missing extra is joined into the address as the text null.
		String word = getIntent().getStringExtra("SESSION_ID");

		webView.loadUrl("http://content.example/animals/" + word + ".htm");
	}

}
