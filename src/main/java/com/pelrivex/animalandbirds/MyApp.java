/*
 * Application object that holds the app-wide settings and the text-to-speech engine, which the
 * activities read and change directly through its fields. On creation it opens the default shared
 * preferences, and loadPreferences copies the stored values into the fields. The last step of
 * loadPreferences is a setLanguage call, which builds the speech engine through initSpeech. The
 * setters write each change back to preferences, and makeTextBitmap renders a word in the asset
 * font into a standalone bitmap used for the quiz's option and score images.
 */
package com.pelrivex.animalandbirds;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.Random;

public class MyApp extends Application{
	SharedPreferences prefs;
	boolean autoSpeak=true;
	boolean soundOn=true;
	String textCase="c";
	/**
	 * This field and rightAnswerKey are both read from the same per-level key: "RIGHTANS" followed
	 * by the game level.
	 */
	String rightAnswer="0";
	String rightAnswerKey;
	String playType="Learn";
	boolean speechRateSet=true;
	TextToSpeech tts;
	boolean hintOn=true;	
	String speechLevel = "5";
	String gameLevel = "1";
	String language="HN";
	String quizMode="OFF";
	int levelNumber=1;
	String defaultLanguage="en";
	String firstRun="y";
	
	/**
	 * Toggled by the quiz screen; when true, pictures are looked up under the drawable names that
	 * carry the "c_" prefix.
	 */
	Boolean animalMode = false;
	
	Typeface typeface;
	
	
    	
	/**
	 * Copies the pixels into a new ARGB_8888 bitmap of the same size, so the result stays valid
	 * after the source view's drawing cache is destroyed or rebuilt.
	 */
	private Bitmap copyBitmap(Bitmap bitmapSrc)
	  {
	    Bitmap bitmapDest=null;
	    int w=bitmapSrc.getWidth();
	    int h=bitmapSrc.getHeight();
	    bitmapDest=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
	    int[] srcPixels=new int[w*h];
	    bitmapSrc.getPixels(srcPixels,0,w,0,0,w,h);
	    bitmapDest.setPixels(srcPixels,0,w,0,0,w,h);
	    return bitmapDest;
	  } 	        
		
	
	 /**
	  * Builds a new engine on each call, shutting down the one it replaces, so each call to
	  * setLanguage builds a fresh engine. The init listener applies defaultLanguage once the engine
	  * is ready, and speak() may be called before that.
	  */
	 public void initSpeech(){
		        if(tts!=null)tts.shutdown();
		        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// Runs later, on the engine's callback; the status is not checked, and
				// defaultLanguage is read at that moment.
				tts.setLanguage(new Locale(defaultLanguage));
			}
		},"com.google.android.tts");
		 if(speechRateSet){
		speechLevel=prefs.getString("SPEECH","7");
		 // Maps the stored rate key to a speech rate; with no stored value, the default "7" gives
		 // 0.9. Any other key leaves the engine's rate unchanged.
		 switch (speechLevel) {
	        case "5":
	        	tts.setSpeechRate(0.5f);        	
	            break;
	        case "7":
	        	tts.setSpeechRate(0.9f);  	
	            break;
	        case "10":
	        	tts.setSpeechRate(1f);        	
	            break;
	        case "12":
	        	tts.setSpeechRate(1.25f);  	
	            break;
	        default:
	            break;
		 }
		 }else{
		      this.soundOn=false;
		 }
	 }
	   
	  public void saveSetting(String preferenceName,String prefValue)
	    {
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(preferenceName, prefValue);
	        editor.apply();
	        // Only these three keys are mirrored into fields; any other key, such as TEXTCASE, is
	        // just stored. For GAMELEVEL a value like "3" sets levelNumber to 3, and a non-numeric
	        // value throws NumberFormatException after the preference has already been written.
	        switch (preferenceName) {
	 
	        case "GAMELEVEL":     	  
	        	this.gameLevel=prefValue;
	        	this.levelNumber=Integer.valueOf(this.gameLevel);
	            break;
	        case "PlayType":
	            this.playType=prefValue;
	            break;
	        case "QuizMode":        	
	        	this.quizMode=prefValue;
	            break;

	        default:
	            break;
	    }
	    }

	  
	/**
	 * A new Random is created per call. The bound passed to nextInt is maximum - minimum, so
	 * randomInt(0, 4) yields 0 to 3 and randomInt(5, 7) yields 5 or 6. The bound must be positive.
	 */
	public int randomInt(int minimum, int maximum) {
	    Random r = new Random();
	    return r.nextInt(maximum - minimum) + minimum;
	}

	  
	  public void loadPreferences(){
		  prefs = PreferenceManager.getDefaultSharedPreferences(this);
		  gameLevel=prefs.getString("GAMELEVEL", "1");
		  language=prefs.getString("LANGUAGE", "HN");
		  soundOn=prefs.getBoolean("SOUND", true);
		  textCase=prefs.getString("TEXTCASE","c");
		  rightAnswer=prefs.getString("RIGHTANS" + gameLevel, "0");
		  rightAnswerKey=prefs.getString("RIGHTANS" + gameLevel, "0");
		  hintOn=prefs.getBoolean("HINT", true);
		  playType=prefs.getString("PlayType","Learn");
		  defaultLanguage=prefs.getString("DefaultLanguage","en");
		  firstRun=prefs.getString("firstrun","y");
		  // Builds the speech engine, so it exists once preferences are loaded.
		  setLanguage(defaultLanguage);
	  }
	
	  public void setHint(boolean status) {
		  hintOn=status;
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putBoolean("HINT", status);
	        editor.apply();
	    }
	  
	 public void setLanguage(String language){
	    defaultLanguage=language;  
	    // The argument must be non-null; an empty value falls back to English.
	    if(defaultLanguage.equals(""))defaultLanguage="en";

		    initSpeech();
	    
	 }  
	  
	  public void setSound(boolean status) {
		  soundOn=status;
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putBoolean("SOUND", status);
	        editor.apply();
	    }
	  
	  public void speak(String textOut){
		  if(!soundOn)return;
					// QUEUE_FLUSH drops anything still queued, so each call interrupts the
					// previous utterance.
					tts.speak(textOut,TextToSpeech.QUEUE_FLUSH,null);
	    }
	  
	  
	 public  Bitmap makeTextBitmap(String text,String fontColor) {
		    Bitmap myBtm;
		    TextView txtView;
		    txtView=new TextView(this);
		    txtView.setText(text);
		    typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		    txtView.setTypeface(typeface);	    

		    txtView.setTextSize(30);
            // The colour is looked up by name, so a fontColor of "13" needs a colour resource
            // named TXTCOLOUR13.
            txtView.setTextColor(this.getResources().getColor(this.getResources().getIdentifier("TXTCOLOUR"+fontColor, "color", this.getPackageName())));
		    txtView.setDrawingCacheEnabled(true);
		    // Unspecified measure specs let the view take the natural size of its text, and layout
		    // applies that size so the drawing cache has content to capture.
		    txtView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED)
		        , View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		    txtView.layout(0,0, txtView.getMeasuredWidth(), txtView.getMeasuredHeight());

		    txtView.destroyDrawingCache();
		    txtView.buildDrawingCache();
		    myBtm=copyBitmap(txtView.getDrawingCache());
		    return   myBtm;
		}
	 

	 
	 	@Override
	   	public void onCreate() {
	   	        super.onCreate();
	            typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
	            prefs = PreferenceManager.getDefaultSharedPreferences(this);
	   	        loadPreferences();
	   	    }	

}
