/*
 * Activity that runs a picture quiz for the category named in the "SESSION_ID" launch extra.
 * initViews loads that category's word array, shuffles it and posts nextQuestionTask. That task
 * advances questionIndex, shows the picture drawable named after the word and calls showOptions,
 * which fills four text buttons with one correct word in a random slot. An option tap runs
 * checkAnswer, which speaks feedback, updates the score images and posts the same task one second
 * later; the answering flag blocks further taps until that task runs. After the last word the task
 * leaves the screen through onBackPressed.
 */
package com.pelrivex.animalandbirds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import helpers.ActivityHelper;

public class Quiz extends AppCompatActivity implements View.OnClickListener,Animation.AnimationListener{
    ActivityHelper helper;
    MyApp app;
    String category;
    DisplayMetrics displayMetrics;
    int screenWidth;
    /**
     * Twelve slots, of which initViews fills the first four with the option views.
     */
    ImageView [] optionViews=new ImageView[12];
    Dialog helpDialog;
    ImageView questionImage,option1Image,option2Image,option3Image,option4Image;
    ArrayList<String> shuffledWords;
    ArrayList<String>sessionWords,wordPool;
    String[] correctSounds,wrongSounds;
    Animation shakeAnimation;
    Bitmap hintBitmap;
    Handler handler;
    int questionIndex=0;
    int correctCount=0;
    int wrongCount=0;
    ImageView rightIcon,wrongIcon;
    String currentAnswer;
    Drawable currentDrawable;
    /**
     * Set by checkAnswer and cleared by nextQuestionTask or a manual skip; while it is true,
     * option taps are ignored.
     */
    boolean answering=false;
    private Runnable nextQuestionTask=new Runnable() {
        @Override
        public void run() {
            questionIndex++;
            if(questionIndex<shuffledWords.size()){
                helper.reset();
                String nextWord=shuffledWords.get(questionIndex).toLowerCase();
                if(app.animalMode){
                    nextWord="c_"+shuffledWords.get(questionIndex).toLowerCase();
                }
                questionImage.startAnimation(slideInRight);
                // Each word needs a drawable named after its lowercase form, and in animal mode
                // one with the "c_" prefix, for example "lion" or "c_lion".
                currentDrawable=getResources().getDrawable(getResources().getIdentifier(nextWord , "drawable", getPackageName()));
                questionImage.setImageDrawable(currentDrawable);
                showOptions(shuffledWords.get(questionIndex));
            }else{
                // When finished
                questionIndex=shuffledWords.size();
              // With the index pinned at the list size, a later skip tap finds no word left.
              onBackPressed();

            }
            // Cleared on both branches so that option taps are accepted again.
            answering=false;
        }
    };
    Animation slideInRight,slideInLeft;

    private void setupHelpDialog() {
        helper.reset();
		helpDialog = new Dialog(this);
		helpDialog
				.requestWindowFeature(Window.FEATURE_NO_TITLE);
		helpDialog.setCanceledOnTouchOutside(true);
		helpDialog.setCancelable(true);
		helpDialog.setContentView(R.layout.level_finish);

		// The dialog is as wide as the screen and half as tall as it is wide, for example 1080 by
		// 540 pixels.
		helpDialog.getWindow().setLayout(screenWidth, screenWidth / 2);
	}

	private void showHelp() {
		ImageView image = helpDialog
				.findViewById(R.id.iv_help);
		// Renders the current answer, already in the chosen text case, as the help image.
		hintBitmap = app.makeTextBitmap(currentAnswer,"13");
		image.setImageBitmap(hintBitmap);
		helpDialog.show();
	}



    public void initViews(){
        slideInRight = AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.slide_in_right);

        slideInLeft = AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.slide_in_left);
        ImageView soundView = findViewById(R.id.ivsound);
        ImageView hintView = findViewById(R.id.ivhint);
        ImageView helpView = findViewById(R.id.ivhelpme);
        ImageView caseView = findViewById(R.id.ivcase);

        questionImage = findViewById(R.id.ivimage);
        option1Image = findViewById(R.id.ivalpha1);
        option2Image = findViewById(R.id.ivalpha2);
        option3Image = findViewById(R.id.ivalpha3);
        option4Image = findViewById(R.id.ivalpha4);
        ImageView nextView = findViewById(R.id.ivnext);

        rightIcon=findViewById(R.id.ivright);
        wrongIcon=findViewById(R.id.ivwrong);

        ImageView aniIcon = findViewById(R.id.ivani);
        aniIcon.setOnClickListener(this);

        questionImage.setOnClickListener(this);
        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        option4Image.setOnClickListener(this);
        nextView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        hintView.setOnClickListener(this);
        soundView.setOnClickListener(this);
        caseView.setOnClickListener(this);

        ImageView levelView= findViewById(R.id.ivlevel);

        if(category.equals("animals")){
            levelView.setImageResource(R.drawable.opt_ani);
        }else if(category.equals("birds")){
            levelView.setImageResource(R.drawable.opt_bir);
        }else if(category.equals("insects")){
            levelView.setImageResource(R.drawable.opt_ins);
        }

        soundView.setImageResource(app.soundOn?R.drawable.sound:R.drawable.soundoff);
        hintView.setImageResource(app.hintOn?R.drawable.hinton:R.drawable.hintoff);
        caseView.setImageResource(app.textCase.equals("s")?R.drawable.caselower:R.drawable.caseupper);
        optionViews[0]=option1Image;
        optionViews[1]=option2Image;
        optionViews[2]=option3Image;
        optionViews[3]=option4Image;

        // shuffledWords
        shuffledWords=new ArrayList<>();
        // The string array resource is found by the category name in lower case, such as "birds".
        // Categories other than animals, birds and insects still load their words but keep the
        // default level icon.
        String [] categoryWords = getStringArrayByName(category.toLowerCase(), getApplicationContext());
        Collections.addAll(shuffledWords, categoryWords);
        Collections.shuffle(shuffledWords);

        sessionWords=new ArrayList<>();
        wordPool=new ArrayList<>();
        // After both assignments, sessionWords and wordPool refer to the same list as
        // shuffledWords, so distractors and skips use the shuffled order.
        sessionWords=shuffledWords;
        wordPool=shuffledWords;

        correctSounds = getResources().getStringArray(R.array.Correct);
        wrongSounds = getResources().getStringArray(R.array.Wrong);

        // shake animation
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shakeme);
        shakeAnimation.setAnimationListener(this);

        // Draw first question
        handler = new Handler();
        // Starts at -1 because nextQuestionTask increments before reading, so its first run shows
        // word 0.
        questionIndex=-1;

        // The help dialog is built straight after this post, well before the 700 ms delay lets the
        // first question appear.
        handler.postDelayed(nextQuestionTask,700);
        setupHelpDialog();

    }

    public void showOptions(String currentWord){

        String wordOption;
        if(app.textCase.equals("s")){
            wordOption=currentWord.toLowerCase();
        }else{
            wordOption=currentWord.toUpperCase();
        }

        // Stored in the chosen case; checkAnswer compares it without regard to case, and the help
        // image and speech reuse it.
        currentAnswer=wordOption;

        boolean nextOption=true;
        boolean gotOpt1=false,gotOpt2=false,gotOpt3=false,gotOpt4=false;
        // Draws random pool words until all four slots hold a word that differs from the answer in
        // the chosen case, so the pool needs at least one other word or the loop never ends.
        // Repeated draws are not rejected, so two slots may show the same distractor.
        while(nextOption){
            int matchPosition=app.randomInt(0, wordPool.size());
            String wordOption1 = wordPool.get(matchPosition);
            if(app.textCase.equals("s")){
                wordOption1=wordOption1.toLowerCase();
            }else{
                wordOption1=wordOption1.toUpperCase();
            }
            // A leading space pads the text image, while the tag holds the word without it.
            Bitmap optionBmp=app.makeTextBitmap(" "+wordOption1,"13");
            if(!wordOption1.equals(wordOption)){
                if(!gotOpt1){
                    option1Image.setImageBitmap(optionBmp);
                    option1Image.setTag(wordOption1);
                    gotOpt1=true;
                }else if(!gotOpt2){
                    option2Image.setImageBitmap(optionBmp);
                    option2Image.setTag(wordOption1);
                    gotOpt2=true;
                }else if(!gotOpt3){
                    option3Image.setImageBitmap(optionBmp);
                    option3Image.setTag(wordOption1);
                    gotOpt3=true;
                }else if(!gotOpt4){
                    option4Image.setImageBitmap(optionBmp);
                    option4Image.setTag(wordOption1);
                    gotOpt4=true;
                }

                if(gotOpt4)nextOption=false;
            }
        }

        Bitmap myBtm=app.makeTextBitmap(" "+wordOption,"13");
        nextOption=true;
        // randomInt(0, 4)+1 yields 1 to 4, so this loop always exits after one pass, overwriting
        // one distractor with the answer.
        while(nextOption){
            // picks one of the four option slots, numbered 1 to 4
            int imageNo=app.randomInt(0, 4)+1;
            if(imageNo==1){
                option1Image.setImageBitmap(myBtm);
                option1Image.setTag(wordOption);
                nextOption=false;
            }else if(imageNo==2){
                option2Image.setImageBitmap(myBtm);
                option2Image.setTag(wordOption);
                nextOption=false;
            }else if(imageNo==3){
                option3Image.setImageBitmap(myBtm);
                option3Image.setTag(wordOption);
                nextOption=false;
            }else if(imageNo==4){
                option4Image.setImageBitmap(myBtm);
                option4Image.setTag(wordOption);
                nextOption=false;
            }

        }
    }

    public void updateScore(boolean isCorrect){
       Bitmap texBitmap;
        if(isCorrect){
            correctCount++;
            // The count is drawn as a text bitmap and placed on the right or the wrong icon.
            texBitmap=app.makeTextBitmap(String.valueOf(correctCount),"13");
            rightIcon.setImageBitmap(texBitmap);
        }else{
            wrongCount++;
            texBitmap=app.makeTextBitmap(String.valueOf(wrongCount),"13");
            wrongIcon.setImageBitmap(texBitmap);
        }
    }

    public void checkAnswer(String answer){
        // The comparison ignores case, so a tag "LION" matches an answer "lion".
        boolean isCorrectAnswer=answer.toLowerCase().equals(currentAnswer.toLowerCase());
        answering=true;
        if(isCorrectAnswer){
            // Speaks the word and then a praise phrase from index 0 to 9, so the Correct array
            // needs at least ten entries; likewise the Wrong array needs at least five.
            app.speak(answer+". "+correctSounds[app.randomInt(0, 10)]);
            handler.postDelayed(nextQuestionTask, 1000);
            updateScore(true);
        }else{
            // tts
            app.speak(wrongSounds[app.randomInt(0, 5)]);
            updateScore(false);
            // A wrong answer also moves on after one second, so each word gets a single try.
            handler.postDelayed(nextQuestionTask, 1000);
        }
    }

    public String[] getStringArrayByName(String arrayName, Context mContext)
    {
        int resId = mContext.getResources().getIdentifier(arrayName, "array", mContext.getPackageName());
        String[] array = mContext.getResources().getStringArray(resId);

        return array;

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

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ivani:
                app.animalMode= !app.animalMode;
                // Posts an advance to show the next picture in the new mode, so toggling also
                // skips the current word. It replaces an advance still pending.
                handler.removeCallbacks(nextQuestionTask);
                handler.postDelayed(nextQuestionTask,500);
               return;

            case R.id.ivhint:
                app.hintOn=!app.hintOn;
                ImageView hintButton=(ImageView)view;
                hintButton.setImageResource(app.hintOn?R.drawable.hinton:R.drawable.hintoff);
                // Redraws the options, which also picks new distractors and a new slot for the
                // answer.
                showOptions(currentAnswer);
                app.setHint(app.hintOn);
                return;

            case R.id.ivsound:
                app.soundOn=!app.soundOn;
                ImageView soundBtn=(ImageView)view;
                soundBtn.setImageResource(app.soundOn?R.drawable.sound:R.drawable.soundoff);
                app.setSound(app.soundOn);
                return;

            case R.id.ivcase:
                ImageView caseButton=(ImageView)view;

                // "s" means lower case and any other value means upper case; the button shows the
                // case now in use.
                if(app.textCase.equals("s")){
                    app.textCase="c";
                    caseButton.setImageResource(R.drawable.caseupper);
                }else{
                    app.textCase="s";
                    caseButton.setImageResource(R.drawable.caselower);
                }
                // Only stored: saveSetting mirrors no field for this key, and textCase was already
                // set above.
                app.saveSetting("TEXTCASE", app.textCase);
                showOptions(currentAnswer);
                return;

            case R.id.ivhelpme:
                showHelp();
                return;
            case R.id.ivalpha1:
            case R.id.ivalpha2:
            case R.id.ivalpha3:
            case R.id.ivalpha4:
                if(!answering){
                    // The tag holds the word that showOptions set for this slot.
                    checkAnswer(((ImageView)view).getTag().toString());
                }
                return;

            case R.id.ivimage:
            	app.speak(currentAnswer.toLowerCase());
                return;
            case R.id.ivnext:
                // Manual skip that stays within the list. On the last word it does nothing, and
                // the finish path runs only from the delayed task. It cancels an advance still
                // pending and accepts option taps again.
                if(shuffledWords.size()>(questionIndex+1)){
                    handler.removeCallbacks(nextQuestionTask);
                    answering=false;
                    questionIndex++;

                    String currentWord=shuffledWords.get(questionIndex).toLowerCase();
                    if(app.animalMode){
                        currentWord="c_"+shuffledWords.get(questionIndex).toLowerCase();
                    }
                    questionImage.startAnimation(slideInRight);
                    currentDrawable=getResources().getDrawable(getResources().getIdentifier(currentWord , "drawable", getPackageName()));
                    questionImage.setImageDrawable(currentDrawable);
                    // wordPool is the same list as shuffledWords, so this is the word whose
                    // picture was just shown.
                    showOptions(wordPool.get(questionIndex));
                }
                return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz);
        helper = new ActivityHelper(this,
				this, 8);

        app=(MyApp) getApplicationContext();
        Intent launchIntent = getIntent();
        // The extra holds the category name, such as "animals", which initViews uses for the level
        // icon and the word array.
        category=launchIntent.getStringExtra("SESSION_ID");
        // get the size of the screen
        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width in pixels, used only to size the help dialog.
        screenWidth= displayMetrics.widthPixels;
        // Must come after category and screenWidth are set, since initViews and setupHelpDialog
        // read them.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending advance so that it cannot touch views or call onBackPressed after the
        // activity is gone.
        handler.removeCallbacks(nextQuestionTask);
    }
}
