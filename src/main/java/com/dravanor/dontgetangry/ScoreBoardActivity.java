/*
 * Shows the results stored for one play type, taken from the launching intent, as a grid of
 * strings loaded from ResultsDataSource. Text size and the background bitmap come from static
 * fields of DontgetangryMainActivity, so that activity must have set them before this one starts.
 * The data source is opened in onCreate and closed both when exiting and in onDestroy. The exit
 * button returns RESULT_CANCELED to the caller.
 */
package com.dravanor.dontgetangry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoardActivity extends Activity {

	/* Scoreboard activity shows results from previous games if there are any saved */
	ArrayAdapter<String> adapter;
	GridView gridView;
	private ResultsDataSource datasource;
	EditText et;
	String movesmessage,timemessage,linestring,play_type;
	String [] leaderboard = { " " , " " , " " , " " , " " , " " , " " , " " , " " , " " ,
			" " , " " , " " , " " , " " , " " , " " , " " , " " ,
			" " , " " , " " , " " , " " , " " , " " , " "};
	
	String nline = "\n";
	ArrayList <String> results = new ArrayList <String>();
	String datax="";
	int resultwrite = 1;
	private static final String TAG = "ScoreBoardActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		movesmessage = intent.getStringExtra("MOVES_MESSAGE");
		// PLAY_MESSAGE selects which results are loaded, both here and in showLeaderBoard.
		play_type = intent.getStringExtra("PLAY_MESSAGE");
		setContentView(R.layout.scoreboardactivity);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    final int height = displaymetrics.heightPixels;
	    final int width = displaymetrics.widthPixels;
	    
	    Log.i("ScoreBoardActivity", ": width,height : " + width+height );
	    // The exit button gets a quarter of the screen width, for example 270 px on a 1080 px wide
	    // display.
	    int mywidth = width/4;
	    Button btn = findViewById(R.id.button_exit);
	    btn.setWidth(mywidth);
		
		datasource = new ResultsDataSource(this);
	    datasource.open();
	
	    // This local list, not the results field, is what the adapter below displays.
	    List<String> results = datasource.getAllResults(play_type);
	    
	    // Text size is one twentieth of the screen height, converted from pixels to sp by dividing
	    // by scaledDensity. For example, 1920 px / 20 = 96 px, and 96 / 3.0 gives 32 sp.
	    float scaledSize = (DontgetangryMainActivity.outMetrics.heightPixels/20.0f);
	    scaledSize /= DontgetangryMainActivity.outMetrics.scaledDensity;
	    
	    TextView viewttitle = findViewById(R.id.titleResult);
	    viewttitle.setTextSize(scaledSize);
	    viewttitle.setText(R.string.board_title);
	    
	    TextView viewtbody = findViewById(R.id.textViewResult);
	    viewtbody.setTextSize(scaledSize);
	    
	    ImageView iview = findViewById(R.id.backgroundresults);
		iview.setImageBitmap(DontgetangryMainActivity.bgr);
		
		gridView = findViewById(R.id.gridview);
	    // Each result string becomes one grid cell, using the mk_list_item layout.
	    adapter = new ArrayAdapter<String>(this,R.layout.mk_list_item, results);
	    gridView.setAdapter(adapter);
		
        
	}	
	
	@Override
	protected void onDestroy() {
		datasource.close();
		super.onDestroy();
	}
	
	public void buttonAction(View view) {
		
		exitProgram();
		
	}
	
	/**
	 * Closes the data source, hands an empty intent back with RESULT_CANCELED and finishes the
	 * activity.
	 */
	public void exitProgram() {
		
		datasource.close();
		
		Intent backIntent =new Intent();
		
		setResult(RESULT_CANCELED,backIntent);
		finish();

	}
	
	/**
	 * Reloads the results for the current play type and replaces the grid's adapter, so the grid
	 * shows the current rows.
	 */
	public void showLeaderBoard() {
		
		
		List<String> results = datasource.getAllResults(play_type);
		adapter = new ArrayAdapter<String>(this,R.layout.mk_list_item, results);
	    gridView.setAdapter(adapter);

	}
	
}
