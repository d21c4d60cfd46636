/*
 * Runs a spelling quiz over the level's word array in shuffled order. nextWordTask, posted through
 * handler, moves to the next word, sets its picture and calls showWord, which speaks the word and
 * lays out the letter buttons. Letters from button taps or A to Z keys build typedText. Once it
 * reaches the word's length, checkAnswer scores it, speaks a remark and posts nextWordTask a
 * second later. The answered flag blocks input from a check until nextWordTask runs, and waiting
 * blocks repeated next or animal-mode taps until showWord draws the new word.
 */
package com.pelrivex.animalandbirds;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import tracking.PageTracker;

public class Write extends AppCompatActivity implements View.OnClickListener, Animation.AnimationListener {
	
	MyApp app;
	
	ArrayList<String> wordList, alphabet;
	

	
	/**
	 * One slot for each of ivalpha1 to ivalpha12. showWord fills them by letter index, so a word
	 * must have at most 12 letters.
	 */
	ImageView[] letterButtons = new ImageView[12];
	ImageView wrongCounterView,rightCounterView,spellView, pictureView;
	String level, targetWord,typedText = "";
	Handler handler;
	int wordIndex, wrongCount,rightCount, targetLength, screenWidth;
	Dialog helpDialog;
	Bitmap spellBitmap;
	boolean answered, hintOn, waiting;
	PageTracker tracker;
	
	/**
	 * Sized from screenWidth, which initViews sets just before this call. A 1080-pixel screen
	 * gives a 1078 by 540 window.
	 */
	private void setupHelpDialog() {
		this.helpDialog = new Dialog(this);
		this.helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.helpDialog.setCanceledOnTouchOutside(true);
		this.helpDialog.setCancelable(true);
		this.helpDialog.setContentView(R.layout.level_finish);
		Objects.requireNonNull(this.helpDialog.getWindow()).setLayout(
				this.screenWidth - 2, this.screenWidth / 2);
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Most cases return at once. Only animal mode and next fall out of the switch and schedule
	 * nextWordTask.
	 */
	@Override
	public void onClick(View v) {
		ImageView imageView;
		switch (v.getId()) {
		case R.id.ivalpha1:
		case R.id.ivalpha2:
		case R.id.ivalpha3:
		case R.id.ivalpha4:
		case R.id.ivalpha5:
		case R.id.ivalpha6:
		case R.id.ivalpha7:
		case R.id.ivalpha8:
		case R.id.ivalpha9:
		case R.id.ivalpha10:
		case R.id.ivalpha11:
		case R.id.ivalpha12:
            if (!answered) {
                imageView = (ImageView) v;
                Bitmap letterBitmap;

                // The tag is the letter in the case showWord drew it.
                typedText += imageView.getTag().toString();
                letterBitmap = app.makeTextBitmap(typedText, "15");
                spellView.setImageBitmap(letterBitmap);
                checkAnswer();
            }
			return;
		case R.id.ivcase:
			imageView = (ImageView) v;
			if (app.textCase.equals("s"))
			{
				app.textCase = "c";
				imageView.setImageResource(R.drawable.caseupper);
			}
			else
			{
				app.textCase = "s";
				imageView.setImageResource(R.drawable.caselower);
			}
			// Redrawing clears typedText and reshuffles the buttons. The case is not saved here,
			// and initViews reloads TEXTCASE from preferences.
			showWord(targetWord);
			return;
		case R.id.ivsound:
			imageView = (ImageView) v;
			app.setSound(
					!app.soundOn);
			imageView.setImageResource(app.soundOn?
					R.drawable.sound : R.drawable.soundoff);
			return;
		case R.id.bkspace:
			deleteLastLetter();
			return;
		case R.id.ivani:
			if (!waiting) {
			waiting = true; 
			// This goes through nextWordTask, so the quiz moves to the next word instead of
			// redrawing the current one. waiting stays set until showWord clears it.
			app.animalMode = !app.animalMode;
			}
			else return;
			break;
		case R.id.ivhelpme:
			showHelpImage();
			return;
		case R.id.ivhint:
			imageView = (ImageView) v;
			hintOn = !hintOn;
			imageView.setImageResource(hintOn ? 
					R.drawable.hinton : R.drawable.hintoff);
			// The hint state changes the button layout, so the word is redrawn before the state is
			// saved under HINT.
			showWord(targetWord);
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("HINT", hintOn);
			editor.apply();
			return;
		case R.id.ivimage:
			app.speak(targetWord.toLowerCase());
			return;
		case R.id.ivnext:
            // On the last word nothing is posted. nextWordTask moves the index itself.
            if (this.wordList.size() <= this.wordIndex + 1) {
                return;
            }
            // A second tap while an advance is pending is dropped.
            if (waiting) return;
            waiting = true;
            break;
		default :
			return;
		}
		// Advancing is delayed 500 ms and replaces an advance still pending, such as the one after
		// an answer. nextWordTask increments wordIndex itself.
		handler.removeCallbacks(nextWordTask);
		handler.postDelayed(nextWordTask, 500);
		
	}

	
	/**
	 * With nothing typed it returns at once. When the last letter goes, the spell image is
	 * cleared. It leaves answered as it is, so after a check, deleting does not reopen input.
	 */
	private void deleteLastLetter() {
		if (typedText.length() < 1) return;
		typedText = typedText.substring(0, typedText.length() - 1);
		if (typedText.length() <= 0) spellView.setImageBitmap(null);
		else {
			spellBitmap = app.makeTextBitmap(typedText, "15");
			spellView.setImageBitmap(spellBitmap);
		}
	}
	
	/**
	 * Past the end, wordIndex is pinned at the list size and nothing is redrawn, though the
	 * tracker is still notified. The picture name is the lowercased word, with c_ in animal mode,
	 * and a missing drawable makes getDrawable throw. answered is cleared last, so input reopens
	 * only after the new word is shown.
	 */
	private Runnable nextWordTask = new Runnable() {
		@Override
		public void run() {

            wordIndex++;
            typedText = "";
            tracker.onPageShown();
            if (wordIndex >= wordList.size()) {
                wordIndex = wordList.size();
            }
            else {
                String targetWord = wordList.get(wordIndex).toLowerCase();
                String prefix = app.animalMode ? "c_" : "";
                Resources res = getResources();
                int id = res.getIdentifier(prefix + targetWord, "drawable",
                        getPackageName());
                Drawable currentDrawable = getResources().getDrawable(id);
                pictureView.setImageDrawable(currentDrawable);
                showWord(wordList.get(wordIndex));
            }
			answered = false;
		}
	};

	public void showHelpImage() {
		ImageView ivHelp = helpDialog.findViewById(R.id.iv_help);
		spellBitmap = app.makeTextBitmap(targetWord, "13");
		ivHelp.setImageBitmap(spellBitmap);
		helpDialog.show();
	}

	public void initViews() {
		
		
		spellView = findViewById(R.id.ivspellit);
		spellView.setOnClickListener(this);
		
		ImageView ivnext = findViewById(R.id.ivnext);
		ivnext.setOnClickListener(this);
		
		ImageView ivAni = findViewById(R.id.ivani);
		ivAni.setOnClickListener(this);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		hintOn = prefs.getBoolean("HINT", false);
		// Upper case, c, is the default when nothing is stored.
		app.textCase = prefs.getString("TEXTCASE", "c");
		
		ImageView backSpace = findViewById(R.id.bkspace);
		backSpace.setOnClickListener(this);
		
		ImageView sound = findViewById(R.id.ivsound);
		sound.setOnClickListener(this);
		
		ImageView ivhint= findViewById(R.id.ivhint);
		ivhint.setOnClickListener(this);
		
		ImageView ivhelpme= findViewById(R.id.ivhelpme);
		ivhelpme.setOnClickListener(this);
		
		ImageView ivlevel = findViewById(R.id.ivlevel);
		if (level.equals("animals")) {
			ivlevel.setImageResource(R.drawable.opt_ani);
		} else if (level.equals("birds")) {
			ivlevel.setImageResource(R.drawable.opt_bir);
		} else if (level.equals("insects")) {
			ivlevel.setImageResource(R.drawable.opt_ins);
		}
		
		ivhint.setImageResource(hintOn?
				R.drawable.hinton : R.drawable.hintoff);
		
		ImageView caseIv= findViewById(R.id.ivcase);
		
		caseIv.setImageResource(app.textCase.equals("s") ?
				R.drawable.caselower : R.drawable.caseupper);
		
		caseIv.setOnClickListener(this);
		
		pictureView = findViewById(R.id.ivimage);
		pictureView.setOnClickListener(this);


		int id;
		String name;

		for (int i=0; i<this.letterButtons.length; i++) {
			// Attach listener to the button of the alphabet
			name = "ivalpha" + String.valueOf(i + 1);
			id = getResources().getIdentifier(name,
					"id", getPackageName());
			this.letterButtons[i] = findViewById(id);
			this.letterButtons[i].setOnClickListener(this);
		}
		
		//init counter
		rightCounterView = findViewById(R.id.ivright);
		wrongCounterView = findViewById(R.id.ivwrong);

		// All 26 lowercase letters. showWord reshuffles this list each time and takes filler
		// letters from it.
		alphabet = new ArrayList<String>();
		alphabet.add("a");
		alphabet.add("b");
		alphabet.add("c");
		alphabet.add("d");
		alphabet.add("e");
		alphabet.add("f");
		alphabet.add("g");
		alphabet.add("h");
		alphabet.add("i");
		alphabet.add("j");
		alphabet.add("k");
		alphabet.add("l");
		alphabet.add("m");
		alphabet.add("n");
		alphabet.add("o");
		alphabet.add("p");
		alphabet.add("q");
		alphabet.add("r");
		alphabet.add("s");
		alphabet.add("t");
		alphabet.add("u");
		alphabet.add("v");
		alphabet.add("w");
		alphabet.add("x");
		alphabet.add("y");
		alphabet.add("z");

		wordList = new ArrayList<String>();
		String[] words = loadWordList(level.toLowerCase(), getApplicationContext());
		Collections.addAll(wordList, words);
		Collections.shuffle(wordList);
		

		handler = new Handler();
		// Starts at -1 because nextWordTask increments first, so its first run, half a second
		// later, shows word 0.
		wordIndex = -1;
		handler.postDelayed(nextWordTask, 500);

		screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
		setupHelpDialog();
	}

	/**
	 * Clears typed input, sets targetWord in lower case for s and upper case otherwise, and lays
	 * out the letter buttons.
	 */
	public void showWord(String word) {
		
		// Reset the typed text and its image
		typedText = "";
		spellView.setImageBitmap(null);
		
		if (app.textCase.equals("s")) 
			targetWord = word.toLowerCase();
		else
			targetWord = word.toUpperCase();
		targetLength = targetWord.length();
		
		

		// speak the word
		app.speak(targetWord.toLowerCase());
		
		ArrayList<String> buttonLetterList =new ArrayList<String>();
		
		Collections.shuffle(alphabet);
		ArrayList<String> realLetterList = new ArrayList<String>();  
		String letter;
		for (int i=0; i<targetWord.length();i++)
		{
			letter = targetWord.substring(i, i + 1);
			
			realLetterList.add(letter);
			buttonLetterList.add(letter);
		}
		Collections.shuffle(buttonLetterList);
		
		
		
		if (hintOn) // only the word's own letters are shown
		{
			// All twelve buttons are hidden first. The loop below shows only as many as there are
			// letters, so a 3-letter word shows three buttons.
			for (int a = 0; a < 12; a++) this.letterButtons[a].setVisibility(View.GONE);
		}
		else
		{
			int length = targetWord.length();
			
			// fill the remaining buttons with random letters
			for (int i=length; i<12; i++)
			{
				// Fillers come from the freshly shuffled alphabet at positions length to 11, so
				// the list reaches 12 letters. For cat, positions 3 to 11 add nine. Fillers can
				// repeat letters of the word.
				realLetterList.add(alphabet.get(i));
			}
		}
		
		// Shuffled together so the word's letters land on random buttons.
		Collections.shuffle(realLetterList);
		
		for (int i=0; i<realLetterList.size(); i++)
		{
			if (app.textCase.equals("c"))
				letter = realLetterList.get(i).toUpperCase();
			else
				letter = realLetterList.get(i).toLowerCase();

			Bitmap img = app.makeTextBitmap(letter, "13");
			
			letterButtons[i].setImageBitmap(img);
			
			letterButtons[i].setTag(letter);
			
			letterButtons[i].setVisibility(View.VISIBLE);
		}
		
		waiting=false;

	}

	/**
	 * Increments the chosen counter and redraws it. The counters do not reset while the activity
	 * lives.
	 */
	public void updateScore(boolean answer) {
		Bitmap img;
		if (answer) {
			rightCount++;
			img = app.makeTextBitmap(String.valueOf(rightCount), "13");
			rightCounterView.setImageBitmap(img);
		} else {
			wrongCount++;
			img = app.makeTextBitmap(String.valueOf(wrongCount), "13");
			wrongCounterView.setImageBitmap(img);
		}
	}

	/**
	 * Returns until typedText is as long as the word. answered is set before either branch, so no
	 * tap or key adds a letter until nextWordTask clears it. The comparison ignores case.
	 */
	public void checkAnswer() {

		if (typedText.length() < targetLength)
			return;

		
		String[] correctList = getResources().getStringArray(R.array.Correct);
		String[] wrongList = getResources().getStringArray(R.array.Wrong);

		
		this.answered = true;

		if (typedText.toLowerCase().equals(targetWord.toLowerCase())) {
			
			
			// The remark is picked by index from the Correct array through app.randomInt, so the
			// array must hold every index that call can return.
			app.speak(correctList[app.randomInt(0, 10)]);
			
			handler.postDelayed(nextWordTask, 1000);
			
			updateScore(true);
			
		} else if (typedText.length() == targetLength) {

			// Reached when the lengths match and the letters differ.
			app.speak(wrongList[app.randomInt(0, 5)]);
			
			updateScore(false);
			
			handler.postDelayed(nextWordTask, 1000);
			
		}
	}

	public String[] loadWordList(String listName, Context context) {
		int id = context.getResources().getIdentifier(listName, "array",
				context.getPackageName());
		return context.getResources().getStringArray(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.write);
		
		tracker = new PageTracker(this, this, 5);
		
		// Names the word array and picks the level icon.
		level = getIntent().getStringExtra("SESSION_ID");
		app = (MyApp) getApplicationContext();

		initViews();
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The case of the character follows the keyboard state, and checkAnswer compares without
		// case.
		String letter = String.valueOf((char) event.getUnicodeChar());
		
		
		// Letter keys A to Z, ignored once an answer is checked, as letter taps are
		if (!answered && keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
			Bitmap typedBitmap;
			typedText += letter;
			
			typedBitmap = app.makeTextBitmap(typedText, "15");
			spellBitmap = typedBitmap;
			spellView.setImageBitmap(typedBitmap);

			checkAnswer();
		}
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			deleteLastLetter();
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending advance so nextWordTask does not touch the views after destruction.
		handler.removeCallbacks(nextWordTask);
	}

	
}
