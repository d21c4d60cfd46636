/*
 * Builds a picture grid for the category passed in the "SESSION_ID" extra. onCreate loads that
 * category's names from a string-array resource, then adds rows of three pictures, each followed
 * by a shorter row of three text bitmaps. Tapping a picture asks the shared MyApp to speak the
 * matching name, and tapping the sound icon toggles MyApp's sound flag and swaps the icon.
 * initItems must run before the grid is built, because both the grid and onClick read items by
 * index.
 */
package com.pelrivex.animalandbirds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import base.ViewLoader;

import java.util.ArrayList;
import java.util.Collections;

public class Chart extends AppCompatActivity implements OnClickListener {
    ImageView[] chartImages;
    String category;
    int count = 0;
    Drawable drawable;
    Handler handler;
    ArrayList<String> items;
    ViewLoader loader;
    MyApp app;
    Resources resources;
    boolean soundOn = true;
    Bitmap bitmap;

    /**
     * Resolves the array by resource name; for example, "birds" finds the array resource named
     * birds in this package.
     */
    public String[] getStringArrayByName(String arrayName, Context context) {
        return context.getResources().getStringArray(context.getResources().getIdentifier(arrayName, "array", context.getPackageName()));
    }

    public void initItems() {
        this.handler = new Handler();
        ImageView ivlev = findViewById(R.id.ivlevel);
        ImageView ivtitle = findViewById(R.id.ivtitle);
        ImageView ivsound = findViewById(R.id.ivsound);
        ivsound.setOnClickListener(this);
        // Starts from the app-wide flag so the icon matches the state left by earlier screens.
        this.soundOn = this.app.soundOn;
        ivsound.setImageResource(this.soundOn ? R.drawable.sound : R.drawable.soundoff);
        // A category outside these three keeps the layout's own images in both views.
        switch (this.category) {
            case "insects":
                ivlev.setImageResource(R.drawable.opt_ins);
                ivtitle.setImageResource(R.drawable.opt_insects);
                break;
            case "birds":
                ivlev.setImageResource(R.drawable.opt_bir);
                ivtitle.setImageResource(R.drawable.opt_birds);
                break;
            case "animals":
                ivlev.setImageResource(R.drawable.opt_ani);
                ivtitle.setImageResource(R.drawable.opt_animal);
                break;
        }
        this.items = new ArrayList<>();
        // The lowercased category forms the resource name, and the array's order fixes each
        // picture's index.
        Collections.addAll(this.items, getStringArrayByName(this.category.toLowerCase(), getApplicationContext()));
    }

    public boolean isInRange(int value, int min, int max) {
        return min <= value && value <= max;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        ImageView iv = (ImageView) view;
        // Placeholder pictures in a short last row get no tag, so taps on them stop here.
        if (view.getTag() == null) {
            return;
        }
        // Picture ids are 1000 plus the item index; a tag "Tag7" gives substring(3) "7", which
        // speaks items.get(7).
        if (isInRange(id, 1000, 1100)) {
            String tag = iv.getTag().toString();
            int l = tag.length();
            String startsWith = tag.substring(0, 3);
            if (startsWith.equals("Tag")) {
                this.app.speak(this.items.get(Integer.valueOf(tag.substring(3, l))));
            }
        }
        if (iv.getTag().equals("opt_sound")) {
            // The shared flag is flipped first, then copied locally, so both stay equal.
            this.app.soundOn = !this.app.soundOn;
            this.soundOn = this.app.soundOn;
            iv.setImageResource(this.soundOn ? R.drawable.sound : R.drawable.soundoff);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart);
        this.loader = new ViewLoader(this, this, 5);
        this.category = getIntent().getStringExtra("SESSION_ID");
        this.resources = getResources();
        this.app = (MyApp) getApplicationContext();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        initItems();
        this.count = this.items.size();
        // The extra 3 slots fit the largest indices. For count 5, layRows reaches 4, chartImages 5
        // and tvTitle 6, all within size 8.
        LinearLayout[] layRows = new LinearLayout[this.count + 3];
        this.chartImages = new ImageView[this.count + 3];
        LinearLayout layCol = new LinearLayout(getBaseContext());
        layCol.setOrientation(LinearLayout.VERTICAL);
        // Three pictures share the width; 1080 px gives (1080 - 1) / 3 = 359 px squares, and text
        // rows are 359 / 6 = 59 px tall.
        int imgsize = (screenWidth - 1) / 3;
        LinearLayout main = findViewById(R.id.llchartlayout);
        LinearLayout ll = new LinearLayout(getBaseContext());
        ll.setGravity(Gravity.TOP);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new LayoutParams(screenWidth, imgsize));
        int numOfImg = this.items.size();
        ImageView[] tvTitle = new ImageView[this.count + 3];
        // c indexes items across both inner loops, while i advances three per pass (twice in the
        // loop header, once before the text row); pass one fills picture row 0 and text row 1,
        // pass two rows 3 and 4.
        int c = 0;

        // Loop through rows
        for (int i = 0; i < numOfImg; i++,i++) {

            // Create a row layout for the images and the text for this row
            layRows[i] = new LinearLayout(getBaseContext());
            // Row ids are 2000 plus the row index, apart from the 1000-based picture ids.
            layRows[i].setId(i + 2000);
            layRows[i].setOrientation(LinearLayout.HORIZONTAL);
            layRows[i].setGravity(Gravity.CENTER);
            layRows[i].setLayoutParams(new LayoutParams(screenWidth, imgsize));

            // Add row layout to the main container
            main.addView(layRows[i]);

            // Loop through the images on a row and add to the row layout
            for (int col = 0; col < 3; col++) {

                // Create the image
                chartImages[i + col] = new ImageView(getBaseContext());

                // If there are more images to add
                if (c < numOfImg) {

                    chartImages[i + col].setTag("Tag" + String.valueOf(c));

                    String imname = items.get(c).toLowerCase();

                    if (app.animalMode) {
                        // In this mode drawables are looked up with a "c_" prefix, e.g. "c_lion"
                        // instead of "lion".
                        imname = "c_" + imname;
                    }

                    drawable = getResources().getDrawable(getResources().getIdentifier(imname, "drawable", getPackageName()));
                    chartImages[i + col].setImageDrawable(drawable);

                }

                // Set some image attributes and add to row layout
                chartImages[i + col].setScaleType(ScaleType.CENTER_INSIDE);
                // Placeholders also get a 1000 + c id, but no tag.
                chartImages[i + col].setId(1000 + c);
                chartImages[i + col].setLayoutParams(new LayoutParams(imgsize, imgsize));
                chartImages[i + col].setOnClickListener(this);
                layRows[i].addView(chartImages[i + col]);

                c++;
            }
            // Rewinds c by three so the text row labels the same three items as the picture row
            // above it.
            c=c-3;
            // Loop through the text and add to the row layout
            i++;
            layRows[i] = new LinearLayout(getBaseContext());
            layRows[i].setId(i + 2000);
            layRows[i].setOrientation(LinearLayout.HORIZONTAL);
            layRows[i].setGravity(Gravity.CENTER);
            layRows[i].setLayoutParams(new LayoutParams(screenWidth, imgsize/6));
            main.addView(layRows[i]);
            for (int col = 0; col < 3; col++) {

                tvTitle[i + col] = new ImageView(getBaseContext());

                if (i + col <= numOfImg) {

                    String word = items.get(c).toUpperCase();
                    // Labels are uppercase unless the app's text case setting is "s", which
                    // selects lowercase.
                    if (app.textCase.equals("s")) {
                        word = items.get(c).toLowerCase();
                    }

                    bitmap = app.makeTextBitmap(word, "15");
                    tvTitle[i + col].setImageBitmap(bitmap);

                }

                tvTitle[i + col].setLayoutParams(new LayoutParams(imgsize, imgsize/6));
                layRows[i].addView(tvTitle[i + col]);


                c++;
            }

        }

        // Starts the loader only after every row has been added.
        loader.start();
    }
}
