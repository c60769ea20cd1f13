/*
 * Reads and writes the game results table through the database helper. open must be called first,
 * because every query and insert uses the database field, which stays null until then; close
 * releases the helper's connection. Each row is turned into a result object by reading columns by
 * position, in the same order as the column array. The lowest-entry lookups, used together with
 * delete, let a caller find and drop the weakest result once the table holds nine or more rows,
 * and the list method flattens all results into name and points strings for display.
 */
package com.dravanor.dontgetangry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ResultsDataSource {
	  // Database fields
	  private static final String TAG = "ResultsDataSource";
	  private SQLiteDatabase database;
	  private MySQLiteHelper dbHelper;
	  /**
	   * The order here fixes the indexes read in cursorToResult: 0 is the id, 1 the player, 2 the
	   * points.
	   */
	  private String[] allColumns = { MySQLiteHelper.COLUMN_ID,
	      MySQLiteHelper.COLUMN_PLAYER, MySQLiteHelper.COLUMN_POINTS};

	  public ResultsDataSource(Context context) {
	    dbHelper = new MySQLiteHelper(context);
	  }
	  
	  // database connection
	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	  }

	  public void close() {
	    dbHelper.close();
	  }
	  
			  /**
			   * Inserts a new result and returns it as read back from the table.
			   *
			   * @param player name of the player
			   * @param points points of the player
			   */
			public Result createResult( String player, int points) {
		    ContentValues values = new ContentValues();
		    values.put(MySQLiteHelper.COLUMN_PLAYER, player);
		    values.put(MySQLiteHelper.COLUMN_POINTS, points);

		    // The new row's id is then used to read the stored row back, so the returned object
		    // carries the id the table assigned.
		    long insertId = database.insert(MySQLiteHelper.TABLE_RESULTS, null, values);
		    Cursor cursor = database.query(MySQLiteHelper.TABLE_RESULTS,
		        allColumns, MySQLiteHelper.COLUMN_ID + " = " + insertId, null,
		        null, null, null);
		    cursor.moveToFirst();
		    Result newResult = cursorToResult(cursor);
		    cursor.close();
		    return newResult;
		  }

		  public void deleteResult(Result result) {
		    long id = result.getId();
		    System.out.println("Result deleted with id: " + id);
		    // Deletes by id only; the player and points of the passed result are not checked.
		    database.delete(MySQLiteHelper.TABLE_RESULTS, MySQLiteHelper.COLUMN_ID
		        + " = " + id, null);
		  }

		  // lowest result, only when the table holds more than 8 results
		  public Result getlowResult() {
		    Result result = null;
		    // Rows are sorted by points descending, so the last one read is the lowest; count
		    // starts at -1, so after n rows it equals n-1. With 9 rows count is 8 and the last row
		    // is returned; with 8 rows count is 7 and null is returned. Rows with equal points
		    // come in no fixed order.
		    int count = -1;
		    Cursor cursor = database.query(MySQLiteHelper.TABLE_RESULTS,
		        allColumns, null, null, null, null, "" + "POINTS" + " DESC");

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      result = cursorToResult(cursor);
		      count++;
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    if(count < 8) return null;
		    return result;
		  }
		 
		  // lowest score, only when the table holds more than 8 results
		  public int getlowScore() {
		    // Same walk as getlowResult, keeping only the points of the last row; with fewer than
		    // nine rows the result is 0, as it also is for an empty table.
		    int lowScore = 0;
		    Result result = null;
		    int count = -1;
		    Cursor cursor = database.query(MySQLiteHelper.TABLE_RESULTS,
		        allColumns, null, null, null, null, "" + "POINTS" + " DESC");

		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		      result = cursorToResult(cursor);
		      count++;
		      lowScore = result.points;
		      cursor.moveToNext();
		    }
		    // make sure to close the cursor
		    cursor.close();
		    if(count < 8) return 0;
		    return lowScore;
		  }
		  
		  public List<String> getAllResults(String opt) {
			    // The list alternates name and points strings, starting with a header pair, so it
			    // holds 2*(rows+1) entries; an empty table gives only the header pair.
			    List<String> results= new ArrayList<String>();
			    Cursor cursor = database.query(MySQLiteHelper.TABLE_RESULTS,
				        allColumns, null, null, null, null, "" + "POINTS" + " DESC");

			    cursor.moveToFirst();
			    results.add("Player");
			    results.add("Points");
			    while (!cursor.isAfterLast()) {
			      Result result = cursorToResult(cursor);
			      results.add(result.player);
			      results.add(String.valueOf(result.points));
			      cursor.moveToNext();
			    }
			    // make sure to close the cursor
			    cursor.close();
			    return results;
			  }

			  /**
			   * Reads columns by index, which must match the order in allColumns.
			   */
			  private Result cursorToResult(Cursor cursor) {
			    Result result = new Result();
			    result.setId(cursor.getLong(0));
			    result.setResult(cursor.getString(1),cursor.getInt(2));
			    return result;
			  }
			}
