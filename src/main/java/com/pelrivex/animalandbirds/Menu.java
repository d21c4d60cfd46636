/*
 * Main menu in which four option views pick an activity and the choice and icon views start it.
 * highlightOption records the chosen option in selectedOption and updates the backgrounds and
 * label. onClick then uses that value to pick Read, Write, Quiz or Chart, passing the tapped
 * view's tag as the "SESSION_ID" extra that those screens read as their category. initViews must
 * run after setContentView, because it looks up views in the inflated layout.
 */
package com.pelrivex.animalandbirds;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import base.BaseActivity;

public class Menu extends BaseActivity implements OnClickListener {
    MyApp app;

    ImageView option1;
    ImageView option2;
    ImageView option3;
    ImageView option4;

    ImageView optLabel;
    /**
     * Defaults to "1", so a category tapped before any option opens Read.
     */
    String selectedOption = "1";

    private void highlightOption(String tag, View view) {

        Drawable drwNormal = ContextCompat.getDrawable(this, R.drawable.ract_grey);
        Drawable drwSelected = ContextCompat.getDrawable(this, R.drawable.ract_yellow);

        // Every option is reset first so only the tapped view stays highlighted.
        option1.setBackground(drwNormal);
        option2.setBackground(drwNormal);
        option3.setBackground(drwNormal);
        option4.setBackground(drwNormal);

        view.setBackground(drwSelected);

        // A tag outside "1" to "4" leaves the label unchanged but is still stored.
        if (tag.equals("1")) {
            optLabel.setImageResource(R.drawable.label_read);
        } else if (tag.equals("2")) {
            optLabel.setImageResource(R.drawable.label_write);
        }
        if (tag.equals("3")) {
            optLabel.setImageResource(R.drawable.label_quiz);
        }
        if (tag.equals("4")) {
            optLabel.setImageResource(R.drawable.label_chart);
        }

        selectedOption = tag;

    }

    public void initViews() {
        this.app = (MyApp) getApplicationContext();
        this.option1 = findViewById(R.id.game_opt1);
        this.option1.setOnClickListener(this);

        this.option2 = findViewById(R.id.game_opt2);
        this.option2.setOnClickListener(this);

        this.option3 = findViewById(R.id.game_opt3);
        this.option3.setOnClickListener(this);

        this.option4 = findViewById(R.id.game_opt4);
        this.option4.setOnClickListener(this);

        optLabel = findViewById(R.id.opt_label);

        ImageView home1 = findViewById(R.id.icon1);
        home1.setOnClickListener(this);

        ImageView home2 = findViewById(R.id.icon2);
        home2.setOnClickListener(this);

        ImageView home3 = findViewById(R.id.icon3);
        home3.setOnClickListener(this);

        ImageView choice1 = findViewById(R.id.choise1);
        choice1.setOnClickListener(this);
        ImageView choice2 = findViewById(R.id.choise2);
        choice2.setOnClickListener(this);
        ImageView choice3 = findViewById(R.id.choise3);
        choice3.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The choice and icon groups choose the activity the same way; any value other than "2",
        // "3" or "4" opens Read.
        switch (view.getId()) {
            case R.id.choise1:
            case R.id.choise2:
            case R.id.choise3:

                // The tag becomes the category, e.g. "birds", which Chart lowercases and resolves
                // to a string-array resource.
                String category = view.getTag().toString();

                Intent intent = new Intent(this, Read.class);
                if (selectedOption.equals("2")) {
                    intent = new Intent(this, Write.class);
                }
                if (selectedOption.equals("3")) {
                    intent = new Intent(this, Quiz.class);
                }
                if (selectedOption.equals("4")) {
                    intent = new Intent(this, Chart.class);
                }
                intent.putExtra("SESSION_ID", category);
                startActivity(intent);

                return;
            case R.id.icon1:
            case R.id.icon2:
            case R.id.icon3:


                String tag = view.getTag().toString();

                Intent intent1 = new Intent(this, Read.class);
                if (selectedOption.equals("2")) {
                    intent1 = new Intent(this, Write.class);
                }
                if (selectedOption.equals("3")) {
                    intent1 = new Intent(this, Quiz.class);
                }
                if (selectedOption.equals("4")) {
                    intent1 = new Intent(this, Chart.class);
                }
                intent1.putExtra("SESSION_ID", tag);
                startActivity(intent1);

                return;
            case R.id.game_opt1:
            case R.id.game_opt2:
            case R.id.game_opt3:
            case R.id.game_opt4:

                // Option views pass their tag as the key that highlightOption compares against "1"
                // to "4".
                highlightOption(view.getTag().toString(), view);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.menu);
        initViews();
    }
}
