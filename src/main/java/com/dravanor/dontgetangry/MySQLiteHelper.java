/*
 * Creates and upgrades the local SQLite database with two tables, one for game results and one for
 * saved games. The column name constants are public so that data-access code, such as the results
 * source below, can build queries against the same names. The database is created on first open
 * through onCreate; raising the version number triggers onUpgrade, which drops both tables and
 * rebuilds them empty.
 */
package com.dravanor.dontgetangry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {
	public static final String TABLE_RESULTS="gameresults";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_PLAYER = "player";
	public static final String COLUMN_POINTS = "points"; 
	
	private static final String DATABASE_NAME = "gameresults.db";
	/**
	 * Version 1; raising this number makes the next open run onUpgrade and wipe both tables.
	 */
	private static final int DATABASE_VERSION = 1;
	
	
	// Database creation SQL statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_RESULTS+ "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_PLAYER
			+ " text not null, " + COLUMN_POINTS
			+ " integer not null);";
	
	// saved game creation:
	public static final String TABLE_SAVED ="gamesaved";
	/**
	 * In the saved-game table, type, name, human and active are required text columns, while line
	 * and position are integers that may be null.
	 */
	public static final String SAV_COLUMN_ID = "_id";
	public static final String SAV_COLUMN_TYPE = "type";
	public static final String SAV_COLUMN_LINE = "line";	
	public static final String SAV_COLUMN_NAME = "name";
	public static final String SAV_COLUMN_HUMAN = "human";
	public static final String SAV_COLUMN_ACTIVE = "active";
	public static final String SAV_COLUMN_POSITION = "position";
	
	// saved games creators:
	private static final String SAVED_CREATE = "create table "
			+ TABLE_SAVED + "(" + SAV_COLUMN_ID
			+ " integer primary key autoincrement, " + SAV_COLUMN_TYPE
			+ " text not null, " + SAV_COLUMN_LINE
			+ " integer, " + SAV_COLUMN_NAME
			+ " text not null, " + SAV_COLUMN_HUMAN
			+ " text not null, " + SAV_COLUMN_ACTIVE
			+ " text not null, " + SAV_COLUMN_POSITION
			+ " integer );";



	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null,DATABASE_VERSION);

	}
	@Override
	public void onCreate(SQLiteDatabase db){
		// Both tables are created in the same call, so a new database always has both.
		db.execSQL(DATABASE_CREATE);
		db.execSQL(SAVED_CREATE);	
	}
		
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		Log.w(MySQLiteHelper.class.getName(), 
		        "Upgrading database from version " + oldVersion + " to "
		        + newVersion + ", which will destroy all old data"); 
		    // No migration is done: all stored results and saved games are lost on an upgrade,
		    // then onCreate recreates the empty tables.
		    db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULTS); 
		    db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAVED);
		    onCreate(db);
		  } 
	
	}
