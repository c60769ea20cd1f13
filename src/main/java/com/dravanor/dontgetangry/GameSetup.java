/*
 * Static helpers for bitmap down-sampling and short sound effects. Each sound method rereads the
 * sound preference. When that reads "on", it releases the single shared MediaPlayer and then
 * creates and starts a new one on a raw resource, so one of these effects replaces any other still
 * playing. The remaining static fields hold layout and selection values.
 */
package com.dravanor.dontgetangry;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

public class GameSetup {
	private static final String TAG = GameSetup.class.getSimpleName();
	/**
	 * Returns 1, 2 or 4, measured against a 2560×1600 reference. Example: 1280×800 gives 2,
	 * because 1280≥1280 and 800≥800, but then 400<800. 640×400 reaches the cap of 4. 1920×1200
	 * gives 1, since 800<1200.
	 */
	public static int calculateInSampleSize(int width, int height) {
		Log.i(TAG, ": inSampleSize reqWidth :"+width +"," +height);
		final int standardHeight = 1600;
		final int standardWidth = 2560;

		int inSampleSize = 1;

		// A device wider and taller than the reference skips the loop and keeps 1.
		if (standardHeight >= height || standardWidth >= width) {

			final int halfHeight = standardHeight / 2;
			final int halfWidth = standardWidth / 2;

			// Increase inSampleSize until the half size is smaller than this device
			while ((halfHeight / inSampleSize) >= height
					&& (halfWidth / inSampleSize) >= width  && inSampleSize <4) {

				inSampleSize *= 2;
			}
		}

		Log.i(TAG, ": inSampleSize :"+inSampleSize);

		return inSampleSize;
	}

	static float shelfheigt=1.2f;
	static float positionleftx=0.1f;
	static float positionrightx=-0.5f;
	static boolean  renderScreen=true;
	/**
	 * Only one player is held at a time. mediaplayer_init records that mp was created by these
	 * methods.
	 */
	public static MediaPlayer mp=null;	// sound
	static boolean mediaplayer_init = false;

	public static void applause() {
		Context mycon=DontgetangryApp.getAppContext();
		SharedPreferences settings = mycon.getSharedPreferences(mycon.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
		String soundondefault =mycon.getResources().getString(R.string.profile_soundon_default);
		// Each sound method overwrites this shared copy of the setting.
		profile_soundon =settings.getString(mycon.getResources().getString(R.string.profile_soundon), soundondefault);
		if (profile_soundon.equals(sound_on)){
			stopPlaying();	
			GameSetup.mp = MediaPlayer.create(DontgetangryApp.getAppContext(), R.raw.applause);
			GameSetup.mediaplayer_init = true;
			GameSetup.mp.start();
		}

	}
	/**
	 * Stops playback only while the setting currently reads "on".
	 */
	public static void 	sound_off() {
		Context mycon=DontgetangryApp.getAppContext();
		SharedPreferences settings = mycon.getSharedPreferences(mycon.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
		String soundondefault =mycon.getResources().getString(R.string.profile_soundon_default);
		profile_soundon =settings.getString(mycon.getResources().getString(R.string.profile_soundon), soundondefault);
		if (profile_soundon.equals(sound_on)){
			stopPlaying();
		}
	}
	static String profile_introon="on";
	/**
	 * reset, then release, frees the player. Setting mp to null and clearing the flag keep the
	 * next call from touching a released instance.
	 */
	private static void 	stopPlaying() {
		if (GameSetup.mp != null && GameSetup.mediaplayer_init==true) {	    		
			GameSetup.mp.reset();
			if (GameSetup.mp!= null)
				GameSetup.mp.release();
			GameSetup.mp = null;	    			
			GameSetup.mediaplayer_init=false;		
		}

	}
	static String sound_on="on";
	static String profile_soundon;
	/**
	 * Returns true only when the stored setting equals "on". The default string resource is used
	 * when nothing is stored.
	 */
	public static boolean soundon() {
		boolean isOn=false;
		Context mycon=DontgetangryApp.getAppContext();
		SharedPreferences settings = mycon.getSharedPreferences(mycon.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE); 


		String soundondefault =mycon.getResources().getString(R.string.profile_soundon_default);
		profile_soundon =settings.getString(mycon.getResources().getString(R.string.profile_soundon), soundondefault);
		if(profile_soundon.equals(sound_on)){
			isOn=true;

		}
		return isOn;
	}

	/**
	 * Called by GameActivity.cubenumber on each dice roll. It plays R.raw.dice.
	 */
	public static void 	sound_shuffle() {
		Context mycon=DontgetangryApp.getAppContext();
		SharedPreferences settings = mycon.getSharedPreferences(mycon.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
		String soundondefault =mycon.getResources().getString(R.string.profile_soundon_default);
		profile_soundon =settings.getString(mycon.getResources().getString(R.string.profile_soundon), soundondefault);
		if (profile_soundon.equals(sound_on)){
			stopPlaying();		    		
			GameSetup.mp = MediaPlayer.create(DontgetangryApp.getAppContext(), R.raw.dice);    
			GameSetup.mediaplayer_init = true;
			GameSetup.mp.start();
		}
	}
	/**
	 * Works the same way as sound_shuffle, but plays R.raw.open.
	 */
	public static void 	sound_open() {
		Context mycon=DontgetangryApp.getAppContext();
		SharedPreferences settings = mycon.getSharedPreferences(mycon.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
		String soundondefault =mycon.getResources().getString(R.string.profile_soundon_default);
		profile_soundon =settings.getString(mycon.getResources().getString(R.string.profile_soundon), soundondefault);
		if (profile_soundon.equals(sound_on)){
			stopPlaying();		    		
			GameSetup.mp = MediaPlayer.create(DontgetangryApp.getAppContext(), R.raw.open);    
			GameSetup.mediaplayer_init = true;
			GameSetup.mp.start();
		}
	}
	/**
	 * Works the same way, but plays R.raw.move.
	 */
	public static void 	sound_move() {
		Context mycon=DontgetangryApp.getAppContext();
		SharedPreferences settings = mycon.getSharedPreferences(mycon.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
		String soundondefault =mycon.getResources().getString(R.string.profile_soundon_default);
		profile_soundon =settings.getString(mycon.getResources().getString(R.string.profile_soundon), soundondefault);
		if (profile_soundon.equals(sound_on)){
			stopPlaying();		    		
			GameSetup.mp = MediaPlayer.create(DontgetangryApp.getAppContext(), R.raw.move);    
			GameSetup.mediaplayer_init = true;
			GameSetup.mp.start();
		}
	}
	/**
	 * Works the same way, but plays R.raw.drop.
	 */
	public static void 	sound_drop() {
		Context mycon=DontgetangryApp.getAppContext();
		SharedPreferences settings = mycon.getSharedPreferences(mycon.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
		String soundondefault =mycon.getResources().getString(R.string.profile_soundon_default);
		profile_soundon =settings.getString(mycon.getResources().getString(R.string.profile_soundon), soundondefault);
		if (profile_soundon.equals(sound_on)){
			stopPlaying();		    		
			GameSetup.mp = MediaPlayer.create(DontgetangryApp.getAppContext(), R.raw.drop);    
			GameSetup.mediaplayer_init = true;
			GameSetup.mp.start();
		}
	}
	static int active_object=-2;

	static boolean  showPut=true;
	static int object_selected=-1;

	static int positiony;
	static int position1x=0;
	static int position2x=0;
	static int position3x=0;
	static int position4x=0;


}
