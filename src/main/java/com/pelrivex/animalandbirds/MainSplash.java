/*
 * Shows the splash layout and asks MyApp to start speech. After 2000 ms it opens Menu and finishes
 * itself, so Back from Menu does not return here.
 */
package com.pelrivex.animalandbirds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class MainSplash extends AppCompatActivity {
    MyApp app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        this.app = (MyApp) getApplicationContext();
        this.app.initSpeech();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(MainSplash.this, Menu.class));
                finish();
            }
        }, 2000);
    }
}
