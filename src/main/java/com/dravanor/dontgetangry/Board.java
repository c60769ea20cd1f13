/*
 * Holds the state of one four-player race game and maps it onto screen coordinates. Each of the 16
 * figures is stored as one int position: 0–39 for the shared track, 100–115 for start slots and
 * 200–215 for end slots, with figure p*4+m belonging to 0-based player p. setBoard fills and
 * scales every coordinate and level table and loads player names, so it has to run before any
 * coordinates or names are used. The getters and setters read and change the player flags, scores
 * and figure positions, and savegame and getsavedgame write and read them as rows through
 * SavedDataSource and the gamesaved table.
 */
package com.dravanor.dontgetangry;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Board {
	private static final String TAG = "Board";
	/**
	 * Board size in pixels, stored by setBoard and used there to derive the scale factors.
	 */
	int local_bgrH=0;
	int local_bgrW=0;
	/**
	 * 1-based number of the player whose turn it is; currentplayeriscomputer subtracts 1 to index
	 * the flag arrays.
	 */
	int currentplayer=1;
	/**
	 * Indexed 0–3; a value above 0 marks a player as taking part.
	 */
	int[] players = {1,2,3,4};
	/**
	 * A value of 1 marks a computer player, and all four start that way; savegame writes C for any
	 * value above 0, while currentplayeriscomputer and getmaxscore test for exactly 1.
	 */
	int[] computerplayers = {1,1,1,1};
	/**
	 * Indexed 0–3, but getscore and setscore take a 1-based player number.
	 */
	int[] scores = {0,0,0,0};
	/**
	 * Figure i starts in its own start slot 100+i.
	 */
	int[] figurePositions = { 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115 };
	/**
	 * Level value for each track slot 0–39, read through getLevel; the X and Y arrays below hold
	 * the slot's pixel position once setBoard has scaled them.
	 */
	int[] bigarray      = { 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0 };
	int[] bigXarray     = { 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0 };
	int[] bigYarray     = { 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0, 0,0,0,0,0,0,0,0,0,0 };
	/**
	 * Level and coordinates for start positions 100–115, indexed by position-100.
	 */
	int[] smallbeginarray = { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };
	int[] smallbeginXarray= { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };
	int[] smallbeginYarray= { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };
	/**
	 * Level and coordinates for end positions 200–215, indexed by position-200.
	 */
	int[] smallendarray   = { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };
	int[] smallendXarray  = { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };
	int[] smallendYarray  = { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0 };
	/**
	 * Filled by setPlayerNames; null until it runs, which getPlayerNames and savegame depend on.
	 */
	String defaultValue;
	String profile_player1_name;
	String profile_player2_name;
	String profile_player3_name;
	String profile_player4_name;

	public Board() {
		for (int i=0 ; i<16;i++) { 
			figurePositions[i] = i+100; 
		}
	}
	
	public void setBoard(int local_w_,int local_h_) {
		// board size
		local_bgrH=local_h_;
		local_bgrW=local_w_;
		
		// screen correction, coordinates below are given for 2560 x 1600
		int scale_x =local_bgrW*1000/2560;
		// Scale factors are in thousandths of the reference size: a board 1280 pixels wide gives
		// scale_x = 1280*1000/2560 = 500, so reference X 1268 becomes 1268*500/1000 = 634. Both
		// divisions truncate.
		int scale_y =local_bgrH*1000/1600;
		
		// Every start slot gets level 1 except the first slot of each player (indices 0, 4, 8 and
		// 12), which gets 2.
		for (int i=0;i<16;i++) { smallbeginarray[i] = 1 ; } 
		smallbeginarray[0]   = 2 ;
		smallbeginarray[4]   = 2 ;
		smallbeginarray[8]   = 2 ;
		smallbeginarray[12]  = 2 ;
		
		// small begin items
		smallbeginXarray[0]  = 1268  ; smallbeginYarray[0]  = 1430  ; // R1
		smallbeginXarray[1]  = 1153  ; smallbeginYarray[1]  = 1362  ; // R2
		smallbeginXarray[2]  = 1383  ; smallbeginYarray[2]  = 1362  ; // R3
		smallbeginXarray[3]  = 1268  ; smallbeginYarray[3]  = 1294  ; // R4
		smallbeginXarray[4]  =  348  ; smallbeginYarray[4]  =  852  ; // G1
		smallbeginXarray[5]  =  233  ; smallbeginYarray[5]  =  784  ; // G2
		smallbeginXarray[6]  =  463  ; smallbeginYarray[6]  =  784  ; // G3
		smallbeginXarray[7]  =  348  ; smallbeginYarray[7]  =  716  ; // G4
		smallbeginXarray[8]  = 1268  ; smallbeginYarray[8]  =  282  ; // B1
		smallbeginXarray[9]  = 1153  ; smallbeginYarray[9]  =  214  ; // B2
		smallbeginXarray[10] = 1383  ; smallbeginYarray[10] =  214  ; // B3
		smallbeginXarray[11] = 1268  ; smallbeginYarray[11] =  146  ; // B4
		smallbeginXarray[12] = 2180  ; smallbeginYarray[12] =  852  ; // P1
		smallbeginXarray[13] = 2065  ; smallbeginYarray[13] =  784  ; // P2
		smallbeginXarray[14] = 2295  ; smallbeginYarray[14] =  784  ; // P3
		smallbeginXarray[15] = 2180  ; smallbeginYarray[15] =  716  ; // P4
		// correct for screen size
		for (int i=0;i<16;i++) { 
			// Scaling is done in place, but each call reassigns the reference values first, so
			// calling setBoard again does not compound the scaling.
			smallbeginXarray[i] = smallbeginXarray[i]*scale_x/1000 ; 
			smallbeginYarray[i] = smallbeginYarray[i]*scale_y/1000 ; 
		} 	
 
		// End-slot levels: the first two players' four slots read 2, 5, 4, 3, and the last two
		// players' slots all read 2.
		smallendarray[0]  = 2 ;
		smallendarray[1]  = 5 ;
		smallendarray[2]  = 4 ;
		smallendarray[3]  = 3 ;
		smallendarray[4]  = 2 ;
		smallendarray[5]  = 5 ;
		smallendarray[6]  = 4 ;
		smallendarray[7]  = 3 ;
		smallendarray[8]  = 2 ;
		smallendarray[9]  = 2 ;
		smallendarray[10] = 2 ;
		smallendarray[11] = 2 ;
		smallendarray[12] = 2 ;
		smallendarray[13] = 2 ;
		smallendarray[14] = 2 ;
		smallendarray[15] = 2 ;
		
		// small end items
		smallendXarray[0]  = 1720 ; smallendYarray[0]  = 1074 ; // R1-0
		smallendXarray[1]  = 1606 ; smallendYarray[1]  = 1003 ; // R1-1
		smallendXarray[2]  = 1492 ; smallendYarray[2]  =  932 ; // R1-2
		smallendXarray[3]  = 1378 ; smallendYarray[3]  =  861 ; // R1-3
		smallendXarray[4]  =  808 ; smallendYarray[4]  = 1074 ; // G1-0
		smallendXarray[5]  =  922 ; smallendYarray[5]  = 1003 ; // G1-1
		smallendXarray[6]  = 1036 ; smallendYarray[6]  =  932 ; // G1-2
		smallendXarray[7]  = 1150 ; smallendYarray[7]  =  861 ; // G1-3
		smallendXarray[8]  =  808 ; smallendYarray[8]  =  506 ; // B1-0
		smallendXarray[9]  =  922 ; smallendYarray[9]  =  577 ; // B1-1
		smallendXarray[10] = 1036 ; smallendYarray[10] =  648 ; // B1-2
		smallendXarray[11] = 1150 ; smallendYarray[11] =  719 ; // B1-3
		smallendXarray[12] = 1720 ; smallendYarray[12] =  506 ; // P1-0
		smallendXarray[13] = 1606 ; smallendYarray[13] =  577 ; // P1-1
		smallendXarray[14] = 1492 ; smallendYarray[14] =  648 ; // P1-2
		smallendXarray[15] = 1378 ; smallendYarray[15] =  719 ; // P1-3
		// correct for screen size
		for (int i=0;i<16;i++) { 
			smallendXarray[i] = smallendXarray[i]*scale_x/1000 ; 
			smallendYarray[i] = smallendYarray[i]*scale_y/1000 ; 
		} 	
		
		bigarray[0]  = 3 ;
		bigarray[1]  = 6 ;
		bigarray[2]  = 5 ;
		bigarray[3]  = 4 ;
		bigarray[4]  = 1 ;
		bigarray[5]  = 4 ;
		bigarray[6]  = 5 ;
		bigarray[7]  = 6 ;
		bigarray[8]  = 3 ;
		bigarray[9]  = 2 ;
		bigarray[10] = 1 ;
		bigarray[11] = 1 ;
		bigarray[12] = 1 ;
		bigarray[13] = 4 ;
		bigarray[14] = 3 ;
		bigarray[15] = 3 ;
		bigarray[16] = 3 ;
		bigarray[17] = 2 ;
		bigarray[18] = 1 ;
		bigarray[19] = 1 ;
		bigarray[20] = 1 ;
		bigarray[21] = 1 ;
		bigarray[22] = 1 ;
		bigarray[23] = 1 ;
		bigarray[24] = 1 ;
		bigarray[25] = 1 ;
		bigarray[26] = 1 ;
		bigarray[27] = 1 ;
		bigarray[28] = 1 ;
		bigarray[29] = 1 ;
		bigarray[30] = 1 ;

		bigarray[31] = 2 ;
		bigarray[32] = 3 ;
		bigarray[33] = 3 ;
		bigarray[34] = 3 ;
		bigarray[35] = 4 ;
		bigarray[36] = 1 ;
		bigarray[37] = 1 ;
		bigarray[38] = 1 ;
		bigarray[39] = 2 ;
		
		// Track slots in reference pixels; consecutive indices are 114 by 71 reference pixels
		// apart, and slot 39 is the same distance from slot 0, closing the loop.
		bigXarray[0]  = 1720  ; bigYarray[0]  = 1216  ;
		bigXarray[1]  = 1606  ; bigYarray[1]  = 1145  ;
		bigXarray[2]  = 1492  ; bigYarray[2]  = 1074  ;
		bigXarray[3]  = 1378  ; bigYarray[3]  = 1003  ;
		bigXarray[4]  = 1264  ; bigYarray[4]  =  932  ;			
		bigXarray[5]  = 1150  ; bigYarray[5]  = 1003  ;
		bigXarray[6]  = 1036  ; bigYarray[6]  = 1074  ;
		bigXarray[7]  =  922  ; bigYarray[7]  = 1145  ;
		bigXarray[8]  =  808  ; bigYarray[8]  = 1216  ;
		bigXarray[9]  =  694  ; bigYarray[9]  = 1145  ;
		bigXarray[10] =  580  ; bigYarray[10] = 1074  ;
		bigXarray[11] =  694  ; bigYarray[11] = 1003  ;
		bigXarray[12] =  808  ; bigYarray[12] =  932  ;			
		bigXarray[13] =  922  ; bigYarray[13] =  861  ;
		bigXarray[14] = 1036  ; bigYarray[14] =  790  ;
		bigXarray[15] =  922  ; bigYarray[15] =  719  ;
		bigXarray[16] =  808  ; bigYarray[16] =  648  ;
		bigXarray[17] =  694  ; bigYarray[17] =  577  ;
		bigXarray[18] =  580  ; bigYarray[18] =  506  ;
		bigXarray[19] =  694  ; bigYarray[19] =  435  ;			
		bigXarray[20] =  808  ; bigYarray[20] =  364  ;
		bigXarray[21] =  922  ; bigYarray[21] =  435  ;
		bigXarray[22] = 1036  ; bigYarray[22] =  506  ;
		bigXarray[23] = 1150  ; bigYarray[23] =  577  ;
		bigXarray[24] = 1264  ; bigYarray[24] =  648  ;
		bigXarray[25] = 1378  ; bigYarray[25] =  577  ;
		bigXarray[26] = 1492  ; bigYarray[26] =  506  ;			
		bigXarray[27] = 1606  ; bigYarray[27] =  435  ;
		bigXarray[28] = 1720  ; bigYarray[28] =  364  ;
		bigXarray[29] = 1834  ; bigYarray[29] =  435  ;
		bigXarray[30] = 1948  ; bigYarray[30] =  506  ;
		bigXarray[31] = 1834  ; bigYarray[31] =  577  ;
		bigXarray[32] = 1720  ; bigYarray[32] =  648  ;
		bigXarray[33] = 1606  ; bigYarray[33] =  719  ;			
		bigXarray[34] = 1492  ; bigYarray[34] =  790  ;
		bigXarray[35] = 1606  ; bigYarray[35] =  861  ;
		bigXarray[36] = 1720  ; bigYarray[36] =  932  ;
		bigXarray[37] = 1834  ; bigYarray[37] = 1003  ;
		bigXarray[38] = 1948  ; bigYarray[38] = 1074  ;
		bigXarray[39] = 1834  ; bigYarray[39] = 1145  ;
		// correct for screen size
		for (int i=0;i<40;i++) { 
			bigXarray[i] = bigXarray[i]*scale_x/1000 ; 
			bigYarray[i] = bigYarray[i]*scale_y/1000 ; 
		} 

		// init scores
		for (int i=0; i<4;i++) {
			// Scores go back to zero on every setBoard call.
			scores[i]=0;
		}

		// set playernames 
		setPlayerNames();

		// set current player to the first active player
		if(players[3]>0) {currentplayer=4;}
		// The checks run from player 4 down to 1, so the last match wins and the lowest-numbered
		// active player moves first; if no player is active, currentplayer keeps its previous
		// value.
		if(players[2]>0) {currentplayer=3;}
		if(players[1]>0) {currentplayer=2;}
		if(players[0]>0) {currentplayer=1;}
	}

	public void setPlayerNames() {
		// Names come from the app's private preferences file named by a string resource, and each
		// player falls back to its own default string.
		Context context = DontgetangryApp.getAppContext();
		SharedPreferences prefs = context.getSharedPreferences(context.getResources().getString(R.string.preference_file), Context.MODE_PRIVATE);
		prefs.edit();
		defaultValue = context.getResources().getString(R.string.player1_default);
		profile_player1_name = prefs.getString(context.getResources().getString(R.string.profile_player1_name), defaultValue);
		profile_player2_name = prefs.getString(context.getResources().getString(R.string.profile_player2_name), context.getResources().getString(R.string.player2_default));
		profile_player3_name = prefs.getString(context.getResources().getString(R.string.profile_player3_name), context.getResources().getString(R.string.player3_default));
		profile_player4_name = prefs.getString(context.getResources().getString(R.string.profile_player4_name), context.getResources().getString(R.string.player4_default));
	}
	
	/**
	 * numberofplayer is 1-based; any other value returns an empty string.
	 */
	public String getPlayerNames(int numberofplayer) {
		String result = "";
		switch (numberofplayer) {
			case 1 : result = profile_player1_name; break;
			case 2 : result = profile_player2_name; break;
			case 3 : result = profile_player3_name; break;
			case 4 : result = profile_player4_name; break;
		}
		return result;
	}
	
	/**
	 * Positions outside 0–39, 100–115 and 200–215, such as -1, give 0.
	 */
	public int getLevel(int position) {
		int result=0;
		if (position>-1  && position<40 ) { result = bigarray[position] ;  } 
		if (position>99  && position<116) { result = smallbeginarray[position-100] ; }
		if (position>199 && position<216) { result = smallendarray[position-200] ; }
		return result;
	}
	
	/**
	 * figure must be 0–15; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public void setfigurePosition(int figure,int position) {
		figurePositions[ figure ] = position;
	}

	public int getfigurePosition(int figure) {
		return figurePositions[ figure ];
	}
	
	/**
	 * numberofplayer is a 0-based index here, unlike in getscore and setscore.
	 */
	public void setPlayers(int numberofplayer,int active) {
		players[numberofplayer] = active;
	}
	
	public int getPlayer(int numberofplayer) {
		return players[ numberofplayer ];
	}

	public void setcomputerPlayers(int numberofplayer, int active) {
		computerplayers[numberofplayer] = active;
	}

	public int getcomputerPlayer(int numberofplayer) {
		return computerplayers[ numberofplayer ];
	}

	public void setcurrentPlayer(int numberofplayer) {
		currentplayer = numberofplayer;
	}
	
	public int getcurrentPlayer() {
		return currentplayer;
	}

	public int getscore(int numberofplayer) {
		return scores[ numberofplayer-1 ];
	}

	public int getmaxscore() {
		// check best score of the players without the computer
		int maxscore=0;
		// Only players whose computer flag is not exactly 1 count, so with four computer players
		// or no positive score the result is 0.
		for (int i=0;i<4;i++) {
			if (computerplayers[i]!=1) { if (scores[i] > maxscore) {maxscore=scores[i];} }
			Log.i(TAG,"getmaxscore() : " + i + scores[i] + maxscore);
		}
		return maxscore;
	}
	
	public void setscore(int numberofplayer,int score) {
		scores[numberofplayer-1] = score;
	}

	/**
	 * Starts from a bonus of 166 per active player, adds another 166 for each active player whose
	 * score is still 0, then subtracts the progress of every figure not owned by excludeplayer
	 * (1-based). Example: two active players with zero scores start at 4*166 = 664; a figure of
	 * the first player on track slot 10 and another in end slot 202 then subtract 10 and 42,
	 * leaving 612.
	 */
	public int calculatescore(int excludeplayer) {
		int iscore=0;
		int position=0;
		int bonus=166;
		for (int i=0;i<4;i++) {
			if (scores[i]==0 && players[i]>0) {iscore += bonus;}
		}
		for (int i=0;i<4;i++) {
			if (players[i]>0) {iscore += bonus; }
		}
		for (int p=0;p<4;p++) { //player
			for (int m=0;m<4;m++) { //figure
				
				position = 0;
				// With excludeplayer 0 no p matches, so every player's figures are subtracted;
				// figures of the excluded player keep position 0 and subtract nothing.
				if (p!=excludeplayer-1) {position = getfigurePosition(p*4+m)  ;}
				// end positions have to be recalculated
				if (position > 199) {
					// End slot 200+p*4+k of player p becomes 40+k, so a figure in the end slots
					// subtracts more than any track slot; for p=1 at 206 this gives 206-160-4 =
					// 42.
					position -= 160;
					position -= p*4 ;
				}
				// Start slots and -1 count as no progress; mapped end positions 40–43 stay as they
				// are.
				if (position > 99 || position==-1) {position = 0;}
				iscore -= position;
			}
		}
		return iscore;
	}

	public boolean currentplayeriscomputer() {
		return (computerplayers[currentplayer-1]==1);
	}	

	/**
	 * Writes four P rows (player name, H or C, Y or N, with currentplayer in the position column)
	 * and then sixteen F rows holding each figure's position, opening the data source before and
	 * closing it after.
	 */
	public void savegame() {
		SavedDataSource datasource;
		datasource = new SavedDataSource(DontgetangryApp.getAppContext());
		datasource.open();
		
	    // Save the players and figure status
		String player="";
		String human="H";
		String active="N";
		for(int i=0; i<4; i++) {
			switch (i) {
				case 0: player=profile_player1_name  ; break; 
				case 1: player=profile_player2_name  ; break; 
				case 2: player=profile_player3_name  ; break;
				case 3: player=profile_player4_name  ; break;
			}
			// Any computer flag above 0 is written as C.
			human="H"; if( computerplayers[i]>0 ) {human="C" ; }
			active="N"; if( players[i]>0 ) {active="Y" ; }

			Log.i(TAG,"savegame()P" + i );
			datasource.createSaved("P", i , player , human , active , currentplayer  ); 
   		}
		
		for(int i=0; i<16; i++) {
			datasource.createSaved("F", i , "" , "" , "" , figurePositions[i]  ); 
		}

		datasource.close();
		
	}

	/**
	 * The position column of a P row holds currentplayer; savegame writes the same value into all
	 * four P rows.
	 */
	public void fillsavedplayers(Saved saved) {
		currentplayer=saved.position;
	}

	/**
	 * saved.line is the figure index and must be 0–15.
	 */
	public void fillsavedfigures(Saved saved) {
		figurePositions[saved.line]=saved.position;
	}

	/**
	 * Reads every gamesaved row in _id order; only currentplayer and the figure positions are set
	 * from them, and other row types and columns are not applied.
	 */
	public void getsavedgame() {
		SQLiteDatabase 				database;
		MySQLiteHelper 				dbHelper;
		Cursor 						cursor;
		dbHelper = new MySQLiteHelper(DontgetangryApp.getAppContext());
		database = dbHelper.getWritableDatabase();
		cursor = database.query("gamesaved", new String[] { "_id", "type", "line", "name", "human", "active", "position" }, null, null, null, null, "_ID ASC");
		// For an empty table isAfterLast is already true, so the loop does not run and the board
		// state stays unchanged.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Saved saved = SavedDataSource.cursorToSaved(cursor);
			if (saved.type.equals("P")) { fillsavedplayers(saved); }
			if (saved.type.equals("F")) { fillsavedfigures(saved); }
			cursor.moveToNext();
		}
		cursor.close();
		database.close();
	}
	
}
