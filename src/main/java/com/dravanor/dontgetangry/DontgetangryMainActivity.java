/*
 * Sets up the app's menu screen and the state it shares through statics. On creation it first
 * fills the display metrics and then uses them to decode a reduced copy of the game background. It
 * also fetches the audio service and plays the opening sound. Each button handler starts its
 * screen for a result. When a game screen returns, applause plays only if the game left a positive
 * last_score.
 */
package com.dravanor.dontgetangry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The start and main menu. Its statics are read by the other screens.
 */
public class DontgetangryMainActivity extends Activity {
	/**
	 * Request code for both game buttons; onActivityResult acts only on this code.
	 */
	private static final int GAME = 1;
	/**
	 * Shared request code for settings, help and results, whose returns are ignored.
	 */
	private static final int SCREEN = 2;
	static DisplayMetrics outMetrics = new DisplayMetrics();
	static AudioManager mgr;
	static Bitmap bgr;
	// a background for the game; while it is null the game uses its own
	static Bitmap bmp;
	static boolean saved_game = false;
	/**
	 * Written elsewhere; after a game, a value above zero is what triggers applause.
	 */
	static int last_score = 0;
	static String profile_soundon;
	static int program_version = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run before the background is decoded, since the sample size is computed from these
		// metrics.
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes the background at a reduced size matched to the screen, so a smaller bitmap is
		// kept in bgr.
		options.inSampleSize = GameSetup.calculateInSampleSize(outMetrics.widthPixels, outMetrics.heightPixels);
		bgr = BitmapFactory.decodeResource(getResources(), R.drawable.ozadjegame2, options);

		GameSetup.sound_open();
	}

	public void newGame(View view) {
		saved_game = false;
		startActivityForResult(new Intent(this, GameActivity.class), GAME);
	}

	public void resumeGame(View view) {
		saved_game = true;
		startActivityForResult(new Intent(this, GameActivity.class), GAME);
	}

	public void openTools(View view) {
		startActivityForResult(new Intent(this, ToolsActivity.class), SCREEN);
	}

	public void openHelp(View view) {
		startActivityForResult(new Intent(this, HelpActivity.class), SCREEN);
	}

	public void openResults(View view) {
		startActivityForResult(new Intent(this, ScoreBoardActivity.class), SCREEN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so a cancelled game still gets applause when last_score is
		// positive.
		if (requestCode == GAME && last_score > 0) {
			GameSetup.applause();
		}
	}
}
