/*
 * Writes and removes rows of the gamesaved SQLite table through a database obtained from
 * MySQLiteHelper. open() must run before createSaved, deleteSaved or clearSaved, since each of
 * them uses the database field that open() sets. createSaved inserts a row, reads it back by its
 * new id and maps it to a Saved with cursorToSaved.
 */
package com.dravanor.dontgetangry;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SavedDataSource {

	// Database fields
	private SQLiteDatabase database;
  private MySQLiteHelper dbHelper;
  long insertId;
  Cursor cursor;
  /**
   * This order fixes the cursor indexes that cursorToSaved reads: index 0 is _id, 1 is type, and
   * so on up to 6 for position.
   */
  private String[] allColumns = { "_id", "type", "line", "name", "human", "active", "position" };
  private static final String TAG = "SavedDataSource";
	  
  public SavedDataSource(Context context) {
    dbHelper = new MySQLiteHelper(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  public Saved createSaved(String type, int line, String name, String human, String active, int position) {
    ContentValues values = new ContentValues();
    values.put("type", type);
    values.put("line", line);
    values.put("name", name);
    values.put("human", human);
    values.put("active", active);
    values.put("position", position);
  
    insertId = database.insert("gamesaved", null,values);
    // Querying by the id that insert returned yields the stored row, including its generated _id.
    cursor = database.query("gamesaved", allColumns, "_id = " + insertId, null, null, null, null);
    cursor.moveToFirst();
    Saved newSaved = cursorToSaved(cursor);
    cursor.close();
    return newSaved;
  }

  public void deleteSaved(Saved saved) {
    long id = saved.getId();
    System.out.println("Saved deleted with id: " + id);
    database.delete("gamesaved", "_id = " + id, null);
  }

  public void clearSaved() {
      // A null where clause deletes every row in the table.
      database.delete("gamesaved", null, null);
  }
    
  /**
   * Reads columns by position, so the cursor must come from a query using allColumns and must
   * already be on a row.
   */
  static Saved cursorToSaved(Cursor cursor) {
    Saved saved = new Saved();
    saved.setId(cursor.getLong(0));
    saved.setSaved(cursor.getString(1), cursor.getInt(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6));
    return saved;
  }
}
