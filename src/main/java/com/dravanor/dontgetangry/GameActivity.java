/*
 * Runs the game screen. On creation it installs a GameView, stores the screen size in static
 * fields, and sets each of the four seats from saved preferences as human or computer and as
 * active or absent. Touches act only on release. Each tap is shifted into board coordinates and
 * sorted into the cancel button, the dice area or the board, using rectangle checks and a
 * diamond-shaped hit test built from four triangles. A dice tap in phase 0 rolls and starts phase
 * 1, and a board tap in phase 3 is left in static fields. A cancel tap runs exitGame, which saves
 * an unfinished game, stores positive scores, publishes the top score and finishes the activity.
 */
package com.dravanor.dontgetangry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.Toast;

import java.util.Random;

@SuppressLint("WrongCall") public class GameActivity extends Activity{
	private static final String TAG = GameActivity.class.getSimpleName();
	GameView gameView;

	int activeField;
	int imagesize=768;
	/**
	 * These are static, so the last tap can be read through the class. The temp pair receives
	 * every released tap, while the new pair is only overwritten by taps that the current phase
	 * accepts.
	 */
	static int tileXnew,tileYnew,tileXtemp,tileYtemp;
	static int screenW,screenH;
	/**
	 * Set once in onCreate from the display metrics. onTouchEvent subtracts GameView.bgrH from it
	 * to get the vertical offset of the board.
	 */
	static public int  fullscreenH;
	static boolean gamerun=true;
	static boolean newplayer=false;
	static int phase; // 0=select cube, 1= spin, 2+3=move
	static long startTime=0;
	static long gameTime=0;
	static int cubedirection=1;	
	static int cuberesult=6; //start value(need to be between 1 and 6
	static int old_cuberesult=1;
	static int bounce=0;
	int orientation=0;
	int portrait=1;
	int landscape=2;
	int numberofthrows=0;
	int framesCount = 0;
	int framesCountAvg = 0;
	long framesTimer = 0;
	float deg = 0;
	long timePrev = 0;
	long timePrevFrame = 0;	
	long timeDelta;
	long now;
	long timeNow;
	int gameMoves=0;
	String debugstring="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the message from the intent
		Intent intent = getIntent();
		intent.getStringExtra("PLAYERS_MESSAGE");

		// The view must exist before the preference checks below, because every one of them writes
		// into gameView.board.
		gameView= new GameView(this);
		setContentView(gameView);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenW = metrics.widthPixels;
		screenH = metrics.heightPixels;
		fullscreenH = metrics.heightPixels;




		SharedPreferences settings = getBaseContext().getSharedPreferences(getString(R.string.preference_file), Context.MODE_PRIVATE);
		settings.edit();

		String playertypedefault =getResources().getString(R.string.player_type_default);

		String profile_player1_type=settings.getString(getString(R.string.profile_player1_type), playertypedefault);
		String profile_player2_type=settings.getString(getString(R.string.profile_player2_type), playertypedefault);
		String profile_player3_type=settings.getString(getString(R.string.profile_player3_type), playertypedefault);
		String profile_player4_type=settings.getString(getString(R.string.profile_player4_type), playertypedefault);
		Log.i(TAG, "profile_player1_type"+profile_player1_type);
		Log.i(TAG, "profile_player2_type"+profile_player2_type);
		Log.i(TAG, "profile_player3_type"+profile_player3_type);
		Log.i(TAG, "profile_player4_type"+profile_player4_type);
		// computer players yes=1 / no=0
		if(profile_player1_type.equals("C")  ) {  
			gameView.board.setcomputerPlayers(0,1); 
		} else {
			gameView.board.setcomputerPlayers(0,0); 
		}
		if(profile_player2_type.equals("C")  ) {  
			gameView.board.setcomputerPlayers(1,1); 
		} else {
			gameView.board.setcomputerPlayers(1,0); 
		}		
		if(profile_player3_type.equals("C")  ) {  
			gameView.board.setcomputerPlayers(2,1); 
		} else {
			gameView.board.setcomputerPlayers(2,0); 
		}		
		if(profile_player4_type.equals("C")  ) {  
			gameView.board.setcomputerPlayers(3,1); 
		} else {
			gameView.board.setcomputerPlayers(3,0); 
		}		


		String playeractivedefault =getResources().getString(R.string.player_active_default);
		String profile_player1_active=settings.getString(getString(R.string.profile_player1_active), playeractivedefault);
		String profile_player2_active=settings.getString(getString(R.string.profile_player2_active), playeractivedefault);
		String profile_player3_active=settings.getString(getString(R.string.profile_player3_active), playeractivedefault);
		String profile_player4_active=settings.getString(getString(R.string.profile_player4_active), playeractivedefault);

		// An active seat stores its 1-based player number (seat 0 stores 1, seat 3 stores 4). An
		// absent seat stores 0, which IsPlayerActive reads as inactive.
		if(profile_player1_active.equals("Y")) {  
			gameView.board.setPlayers(0,1);
		} else {
			// remove active status from figures
			gameView.board.setPlayers(0,0);
			// Seat n owns figures 4n to 4n+3, and position -1 takes them off the board. For
			// example, seat 1's loop below clears figures 4 to 7.
			for (int i=0;i<4;i++) {
				gameView.board.setfigurePosition(i, -1); 
			}
		}


		if(profile_player2_active.equals("Y") ) { 
			gameView.board.setPlayers(1,2);
		} else {
			gameView.board.setPlayers(1,0);
			for (int i=4;i<8;i++) {
				gameView.board.setfigurePosition(i, -1); 
			}
		}

		if(profile_player3_active.equals("Y") ) { 
			gameView.board.setPlayers(2,3);
		} else {
			gameView.board.setPlayers(2,0);
			for (int i=8;i<12;i++) {
				gameView.board.setfigurePosition(i, -1); 
			}
		}

		if (profile_player4_active.equals("Y") ) { 
			gameView.board.setPlayers(3,4);
		} else {
			gameView.board.setPlayers(3,0);
			for (int i=12;i<16;i++) {
				gameView.board.setfigurePosition(i, -1); 
			}
		}

        }

	/**
	 * Steps run in this order: click sound, then player names, then a save of an unfinished game,
	 * then score rows, then last_score, then finish. gamerun is cleared before any score is
	 * written.
	 */
	public void exitGame() {
		Log.i(TAG, ": exitgame  ");

		gameView.playSoundEffect(SoundEffectConstants.CLICK);


		Context mycon=DontgetangryApp.getAppContext();
       		 SharedPreferences settings = mycon.getSharedPreferences(mycon.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
       		 settings.edit();

		String defaultname = getResources().getString(R.string.player1_default);
        	// Each missing name falls back to that seat's default string resource.
        	String profile_player1_name=settings.getString(mycon.getResources().getString(R.string.profile_player1_name), defaultname);
        	String profile_player2_name=settings.getString(mycon.getResources().getString(R.string.profile_player2_name), getResources().getString(R.string.player2_default));
        	String profile_player3_name=settings.getString(mycon.getResources().getString(R.string.profile_player3_name), getResources().getString(R.string.player3_default));
        	String profile_player4_name=settings.getString(mycon.getResources().getString(R.string.profile_player4_name), getResources().getString(R.string.player4_default));

		// A finished game is not saved, so only an unfinished one is written again.
		if(!gameView.thread.GameFinished()) {
			saveGame();
		}

		gamerun=false;

		ResultsDataSource datasource = new ResultsDataSource(this);

		Result lowresult;
		int i;

		// ii is the 0-based seat used to pick the name, and i is the 1-based player that getscore
		// expects. A score of zero or less skips the seat without opening the store.
		for(int ii=0;ii<4;ii++) {
			i=ii+1;
			int sv_score= gameView.board.getscore(i);
			if (sv_score>0){

				// open data source
				datasource.open();

			// add player name to database
			if (ii==0) {
				datasource.createResult(profile_player1_name,sv_score);
			} else if (ii==1){
				datasource.createResult(profile_player2_name,sv_score);
			} else if (ii==2){
				datasource.createResult(profile_player3_name,sv_score);
			} else if (ii==3){
				datasource.createResult(profile_player4_name,sv_score);
			}
			// After every insert, the row that getlowResult returns is deleted when it is not
			// null. Each stored score therefore costs one removal.
			lowresult = datasource.getlowResult();

			if (lowresult!=null){
				
				datasource.deleteResult(lowresult);
			}
			datasource.close();
			}						
		}

		// The board's maximum score is handed to the main activity through its static field.
		DontgetangryMainActivity.last_score=gameView.board.getmaxscore();


		Intent returnIntent = new Intent();
		// RESULT_CANCELED is returned whether or not any score was stored.
		setResult(RESULT_CANCELED,returnIntent);
		finish();


	}

	/**
	 * Saved rows are cleared before board.savegame runs, so the store holds only what that call
	 * writes. exitGame calls this only while the game is unfinished.
	 */
	public void saveGame() {


		gameView.playSoundEffect(SoundEffectConstants.CLICK);
		Toast.makeText(GameActivity.this,getString(R.string.message_save), Toast.LENGTH_SHORT).show();

		// delete current saved game 
		SavedDataSource savedsource = new SavedDataSource(DontgetangryApp.getAppContext());
		savedsource.open();
		savedsource.clearSaved();
		savedsource.close();

		gameView.board.savegame();
	}

	/**
	 * The checks run in order and later hits overwrite earlier ones, so cancel (0) beats the dice
	 * area (1), which beats the board (2). A miss returns -1. For example, a tap inside both the
	 * board and the dice rectangle returns 1.
	 */
	public int clickField(int x, int y) {
		int field_click=-1;

		if (onBoard(x,y)) {
			field_click =2;
		}
		if (GameView.toCubeRect1.contains(x,y)) {
			field_click =1;
		}
		if (GameView.toCancelRect.contains(x,y)) {
			field_click =0;
		}
		return field_click;
	}

	/**
	 * nextInt(6) yields 0 to 5, and adding 1 gives 1 to 6. A new Random is made per roll, and the
	 * dice sound plays when sound is on.
	 */
	public static int cubenumber () {
		final Random random = new Random();
		int number =  random.nextInt(6)+1;
		GameSetup.sound_shuffle();
		return(number);
	}

	/**
	 * Only ACTION_UP acts. Y is shifted so coordinates are relative to the board bitmap. Example:
	 * fullscreenH 1600, bgrH 1500 gives offsetY 100, so a touch at y=400 becomes 300.
	 */
	@Override
	public synchronized boolean onTouchEvent(final MotionEvent event){

		int offsetY;

		// offset between full screen height and board height
		offsetY= fullscreenH-GameView.bgrH; 

		switch (event.getAction()) {
		// Down and move events are ignored, so one tap acts exactly once, on release.
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			tileXtemp=(int) event.getX();
			tileYtemp=((int) event.getY())-offsetY;
			activeField=clickField(tileXtemp,tileYtemp);
			// finish() does not stop this method. The branches below still run but fail, because
			// activeField is 0.
			if(activeField==0) {
				exitGame();
			}

			// Taps on the dice while it spins or during a move are ignored. cuberesult is replaced
			// before phase becomes 1.
			if(activeField==1 && phase==0) {
				// cube is touched!!, actie fase is 0
				tileXnew=tileXtemp;
				tileYnew=tileYtemp;
				cuberesult=cubenumber(); 
				phase=1;  // start animation (spin cube)
			}

			// A board tap outside phase 3 leaves tileXnew and tileYnew unchanged.
			if(activeField==2 && phase==3){
				// figure on board is touched
				tileXnew=tileXtemp;
				tileYnew=tileYtemp;
			}

		}

		return true;
	}

	/**
	 * Tests whether a point lies in a diamond with corners (0,788), (1261,0), (2522,788) and
	 * (1261,1576), given in a 2560×1600 reference frame. The diamond is tried as four triangles
	 * that meet at (1261,788). w and h are per-mille scale factors. Example: with bgrW 1280 and
	 * bgrH 800, both are 500, so corner (0,788) becomes (0,394).
	 */
	boolean onBoard(int x, int y) {
		boolean inside=false;
		int w=GameView.bgrW*1000/2560;
		int h=GameView.bgrH*1000/1600;
		Point p1= new Point();
		Point p2= new Point();
		Point p3= new Point();
		Point pTest= new Point();

		//points of triangle and test point

		p1.x=0;
		p1.y=788;
		p2.x=1261;
		p2.y=1576;
		p3.x=1261;
		p3.y=788;
		pTest.x=x;
		pTest.y=y;


		p1.x=p1.x*w/1000;
		p1.y=p1.y*h/1000;

		p2.x=p2.x*w/1000;
		p2.y=p2.y*h/1000;

		p3.x=p3.x*w/1000;
		p3.y=p3.y*h/1000;

		inside =pointInTriangle(pTest, p1,p2,p3);


		// Each further triangle is tried only when all earlier ones missed.
		if (inside==false) {
			p1.x=0;
			p1.y=788;
			p2.x=1261;
			p2.y=788;
			p3.x=1261;
			p3.y=0;
			p1.x=p1.x*w/1000;
			p1.y=p1.y*h/1000;

			p2.x=p2.x*w/1000;
			p2.y=p2.y*h/1000;

			p3.x=p3.x*w/1000;
			p3.y=p3.y*h/1000;
			inside =pointInTriangle(pTest, p1,p2,p3);

		}
		if (inside==false) {
			p1.x=1261;
			p1.y=788;
			p2.x=2522;
			p2.y=788;
			p3.x=1261;
			p3.y=0;
			p1.x=p1.x*w/1000;
			p1.y=p1.y*h/1000;

			p2.x=p2.x*w/1000;
			p2.y=p2.y*h/1000;

			p3.x=p3.x*w/1000;
			p3.y=p3.y*h/1000;
			inside =pointInTriangle(pTest, p1,p2,p3);
		}
		if (inside==false) {
			p1.x=1261;
			p1.y=788;
			p2.x=1261;
			p2.y=1576;
			p3.x=2522;
			p3.y=788;

			p1.x=p1.x*w/1000;
			p1.y=p1.y*h/1000;

			p2.x=p2.x*w/1000;
			p2.y=p2.y*h/1000;

			p3.x=p3.x*w/1000;
			p3.y=p3.y*h/1000;
			inside =pointInTriangle(pTest, p1,p2,p3);
		}
		return inside;
	}
	/**
	 * Returns a value proportional to the cross product of p1→p2 and p1→pTest. Its sign says which
	 * side of the line pTest lies on, and it is zero on the line itself.
	 */
	int side (Point p1, Point p2, Point pTest) {
		int val;
		val=(p2.y-p1.y)*(pTest.x-p1.x)+(-p2.x+p1.x)*(pTest.y-p1.y);
		return val;
	}

	/**
	 * A point counts as inside only when all three edge values are at least 0, so points on an
	 * edge are included. The vertices must be wound so that interior points give non-negative
	 * values. With the reverse order, every interior point is rejected. All four triangles in
	 * onBoard follow the working order.
	 */
	boolean pointInTriangle(Point pTest, Point p1,Point p2,Point p3) {
		boolean inside=false;

		boolean side1=false;
		boolean side2=false;
		boolean side3=false;

		//side1
		if(side(p1,p2,pTest)>=0) {
			side1=true;
		}

		//side2
		if(side(p2,p3,pTest)>=0) {
			side2=true;
		}

		//side3
		if(side(p3,p1,pTest)>=0) {
			side3=true;
		}
		if (side1&side2&side3){
			inside=true;
		}

		return inside;

	}


	/**
	 * Takes a 1-based player number and converts it to the 0-based seat used by board.getPlayer.
	 * Any nonzero stored value means active.
	 */
	public boolean IsPlayerActive (int currentPlayer) {
		boolean isActive=gameView.board.getPlayer(currentPlayer-1)!=0;

		return isActive;
	}

}
