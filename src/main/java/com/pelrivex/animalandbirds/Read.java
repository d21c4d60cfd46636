/*
 * Loads the category's word array and shows one word at a time through showWord, which looks up
 * the picture by name, draws the spelled text, speaks it and notifies the tracker. onCreate must
 * set category and app before initViews, which wires the buttons and loads words, and only then
 * calls showWord(0). Button taps pass a mode string to handleAction, and onTouch turns flipper
 * gestures into page turns or a spoken tap. Sound, case and animal-mode settings live on the
 * shared MyApp object.
 */
package com.pelrivex.animalandbirds;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import tracking.PageTracker;

/**
 * Shows one word at a time from a string-array resource named after the category, with a picture,
 * spelled text and speech, and moves between words by buttons or horizontal swipes on the flipper.
 */
public class Read extends AppCompatActivity implements
		View.OnTouchListener {
	ImageView  caseImage,pictureView, spellView,soundImage;
	ViewFlipper flipper;
	MyApp app;
	
	Animation slideInRight, slideInLeft;

	String[] words;

	/**
	 * Position of the word on screen. The page methods keep it within 0 to count-1, and showWord
	 * also writes it.
	 */
	int index = 0;
	int count;

	Handler handler;
	Drawable currentDrawable;


	String category;

    /**
     * Where the last ACTION_DOWN landed. onTouch compares the ACTION_UP x against it to tell a
     * swipe from a tap.
     */
    float touchDownX, touchDownY;
    PageTracker tracker;

	/**
	 * The increment comes before the check, so on the last word the clamp puts index back and
	 * nothing animates or redraws. With count 5 and index 4, index goes to 5 and then back to 4.
	 */
	protected void showNextPage() {

        this.index++;
        if (this.index >= this.count) {
            this.index = this.count - 1;
        } else {
            this.flipper
                    .setInAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.push_right_in));
            this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_right_out));

            this.flipper.showNext();
            this.pictureView.startAnimation(this.slideInRight);
            showWord(this.index);
        }
    }

	/**
	 * Mirror of showNextPage: at index 0 the decrement gives -1, which is clamped back to 0 with
	 * no other effect.
	 */
	protected void showPreviousPage() {

        this.index--;
        if (this.index < 0) {
            this.index = 0;
        } else {
            this.flipper
                    .setInAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.push_left_in));
            this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_left_out));

            this.flipper.showPrevious();
            this.pictureView.startAnimation(this.slideInLeft);
            showWord(this.index);
        }

	}

	/**
	 * Dispatches the mode strings sent by the listeners in initViews. Any other string returns
	 * without effect.
	 */
	public void handleAction(String mode) {

		switch (mode) {


            case "ani":
                // Redrawing the same word makes showWord pick the picture with or without the c_
                // prefix.
                app.animalMode = !app.animalMode;
                showWord(index);

                break;

            case "info":
                Intent newIntent = new Intent(this, WebViewActivity.class);
                // The word goes out exactly as stored in the array, not lowercased.
                newIntent.putExtra("SESSION_ID", this.words[index]);
                startActivity(newIntent);

                break;
            case "vido":
                showVideoNotice("hrxR6sFiq04");

                break;

            case "speak":
                // Speaks the stored word in its array case, while showWord speaks it after the
                // case setting is applied.
                this.app.speak(this.words[this.index]);

                break;

            case "ivnext":
                showNextPage();
                break;
            case "ivprev":
                showPreviousPage();
                break;
            default:
                return;
        }

	}

	/**
	 * Finds the array by resource name at run time. If no array has that name, getIdentifier
	 * returns 0 and getStringArray throws Resources.NotFoundException.
	 */
	public String[] loadWordList(String listName, Context context) {
		int res = context.getResources().getIdentifier(listName, "array",
				context.getPackageName());
		return context.getResources().getStringArray(res);
	}


	/**
	 * Needs app and category already set. It also loads words and count, so showWord cannot run
	 * before it.
	 */
	public void initViews() {

		ImageView speak = findViewById(R.id.ivspeak);
		ImageView next = findViewById(R.id.ivnext);
		ImageView pre = findViewById(R.id.ivprev);
		
		ImageView ivlevel = findViewById(R.id.ivlevel);
		// Any other category leaves the level icon as the layout default.
		if (category.equals("animals")) {
			ivlevel.setImageResource(R.drawable.opt_ani);
		} else if (category.equals("birds")) {
			ivlevel.setImageResource(R.drawable.opt_bir);
		} else if (category.equals("insects")) {
			ivlevel.setImageResource(R.drawable.opt_ins);
		}
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAction("ivnext");
			}
		});
		
		pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAction("ivprev");
			}
		});
		
		speak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAction("speak");
			}
		});

		ImageView ivAni = findViewById(R.id.ivani);
		ivAni.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAction("ani");
			}
		});

		ImageView ivinfo = findViewById(R.id.info);
		ivinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAction("info");
			}
		});

		ImageView ivvido = findViewById(R.id.vido);
		ivvido.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAction("vido");
			}
		});

		slideInRight = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_right);
		slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_left);

		handler = new Handler();

		flipper = findViewById(R.id.viewflipper01);
		flipper.setOnTouchListener(this);
		
		soundImage = findViewById(R.id.ivsound);
		
		caseImage = findViewById(R.id.ivcase);
		soundImage.setImageResource(app.soundOn ?
				R.drawable.sound : R.drawable.soundoff);
		
		soundImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The icon is chosen from app.soundOn after setSound returns, so it shows whatever
				// state setSound leaves.
				app.setSound(!app.soundOn);
				soundImage.setImageResource(app.soundOn?
					R.drawable.sound : R.drawable.soundoff);
			}
		});
		
		caseImage.setImageResource(app.textCase.equals("s") ?
				R.drawable.caselower : R.drawable.caseupper);
		
		caseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (app.textCase.equals("s")) {
					caseImage.setImageResource(R.drawable.caselower);
					app.textCase = "c";
				} else {
					caseImage.setImageResource(R.drawable.caseupper);
					app.textCase = "s";
				}
				showWord(index);
			}
		});

		// The category is lowercased to form the resource name, so "Animals" and "animals" load
		// the same array. A null extra throws here or earlier in the equals checks.
		this.words = loadWordList(this.category.toLowerCase(),
				getApplicationContext());
		// With an empty array count is 0, and the showWord(0) call in onCreate reads past the end.
		this.count = this.words.length;	
		spellView = findViewById(R.id.ivspell);
		pictureView = findViewById(R.id.ivimage); 
		
		// Replaces the case listener set above and also saves the setting
		caseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (app.textCase.equals("s")) {
					app.textCase = "c";
					caseImage.setImageResource(R.drawable.caseupper);
				}
				else {
					app.textCase = "s";
					caseImage.setImageResource(R.drawable.caselower);
				}
				app.saveSetting("TEXTCASE",app.textCase);
				showWord(index);
			}
		});

	}

	/**
	 * The drawable name is the lowercased word, with c_ in front in animal mode, so Lion becomes
	 * lion or c_lion. A missing drawable gives id 0 and getDrawable throws. In textCase c the
	 * spelled and spoken text is upper case.
	 */
	public void showWord(int position) {
		this.index = position;

		String targetWord = this.words[position].toLowerCase();

		String prefix = this.app.animalMode ? "c_" : "";

		Resources res = getResources();
		int id = res.getIdentifier(prefix + targetWord, "drawable",
				getPackageName());

		currentDrawable = getResources().getDrawable(id);

		this.pictureView.setImageDrawable(this.currentDrawable);

		if (app.textCase.equals("c"))
			targetWord = targetWord.toUpperCase();

		Bitmap lettersBitmap = app.makeTextBitmap(targetWord, "15");
		this.spellView.setImageBitmap(lettersBitmap);

		// speak the word
		this.app.speak(targetWord);

		// Runs on every display, so case and animal-mode toggles count here as well as page turns.
		tracker.onPageShown();
	}


	public void showVideoNotice(String videoId) {

		Toast toast = Toast.makeText(this, "Video development in progress. Please rate us to encourage us.", Toast.LENGTH_SHORT);
		toast.show();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read);

		// Built before showWord, which calls it.
		tracker = new PageTracker(this, this, 5);

		category = getIntent().getStringExtra("SESSION_ID");

		app = (MyApp) getApplicationContext();

		initViews();

		showWord(0);
	}

	/**
	 * Sorts gestures by horizontal travel from down to up. More than 5 pixels right goes back a
	 * word, and more than 5 left goes forward. Anything within 5 either way zooms the picture and
	 * speaks the word. For example, down at 100 and up at 180 shows the previous word, up at 40
	 * the next one, and up at 103 counts as a tap.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {

        Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_in_out);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = e.getX();
                this.touchDownY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            // Any exception from paging or speaking is swallowed, and the event still counts as
            // handled.
            try {
                if (e.getX() - this.touchDownX <= 5.0F) {
                    if (this.touchDownX - e.getX() <= 5.0F) {
                        this.pictureView.startAnimation(zoom);
                        this.app.speak(this.words[this.index]);
                    } else {
                        showNextPage();
                    }
                } else {
                    showPreviousPage();
                }
            } catch (Exception ignored) {
            }
            default:
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here so ACTION_UP arrives.
        return true;
    }

}
