/*
 * Shows the help screen: it fills the help text view with the instructions string, scales the text
 * and the next button to the screen size held by the main activity, and closes with a cancelled
 * result.
 */
package com.dravanor.dontgetangry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntent();
		setContentView(R.layout.activity_help);
		// Text size comes from a twentieth of the screen height in pixels, turned into scaled
		// pixels by dividing by the scaled density and truncating; e.g. 1600 px high at scaled
		// density 2.0 gives 80 px, so 40 sp, which setTextSize reads as sp.
		int textSizePx = DontgetangryMainActivity.outMetrics.heightPixels / 20;
		float sp = textSizePx / DontgetangryMainActivity.outMetrics.scaledDensity;
		int p = (int) sp;

		TextView record = findViewById(R.id.HelpView);
	    record.setTextSize(p);
		record.setTextColor(Color.BLACK);
		
		String helptext = getString(R.string.navodila);
		record.setText(helptext);
		
		// The next button is a third of the screen width wide.
		int buttonwidth = DontgetangryMainActivity.outMetrics.widthPixels / 3; 
		
		Button nextButton = findViewById(R.id.button_next);
		nextButton.setWidth(buttonwidth);
		
		ImageView backg;
		backg = findViewById(R.id.backgroundhelp);
		// Uses the background bitmap held statically by the main activity.
		backg.setImageBitmap(DontgetangryMainActivity.bgr);
		
		
	}
	
	public void nextAction(View view) {
		 
		 Intent i = new Intent();

		 // The result is RESULT_CANCELED with an empty intent, so the caller gets no data back.
		 setResult(RESULT_CANCELED, i);

		 finish();

		}

}
