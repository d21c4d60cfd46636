/*
 * Starts WebViewActivity directly with SESSION_ID Owl and checks the address loaded into webView1:
 * the word goes in as given, capital letter kept, in front of .htm.
 */
package com.pelrivex.animalandbirds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WebViewActivity loads the page of the word that Read's info button names. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void loadsThePageOfTheGivenWord() {
        // Building the intent by hand gives the same extra that Read's info button sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("SESSION_ID", "Owl");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView1);
        assertEquals("http://content.example/animals/Owl.htm", shadowOf(webView).getLastLoadedUrl());
    }
}
