/*
 * Records bare notification ids in a SQLite table through AdamaHomeActivity.database, which must
 * be open before use. TABLE_NAME equals the name used by TblOnDuty, so the two classes share one
 * table. Rows that either class inserts are seen by both classes' queries and counts, and either
 * deleteAll empties the table for both.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;

import java.util.ArrayList;

import org.json.JSONException;

public class TblNotification {

	public static final String TABLE_NAME = "muOnDuty";
	public static final String ID = "id";
	
	/**
	 * The table has only the integer primary key, so a notification is stored as nothing but its
	 * id.
	 */
	public static final String CREATE_TABLE_NOTIFICATION = "CREATE TABLE " + TABLE_NAME 
			+ "(" + ID + " INTEGER PRIMARY KEY)";
	
	/**
	 * A repeated id breaks the primary key; insert then returns -1 without throwing, and the
	 * result is not checked.
	 */
	public static void insert(NotificationDB notificationDB) throws JSONException {
		  SQLiteDatabase database = AdamaHomeActivity.database;
		        
		      ContentValues values = new ContentValues();
		      values.put(ID, notificationDB.id);
		      database.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * With no rows the method returns null instead of an empty list; each row found becomes one
	 * NotificationDB holding just its id.
	 */
	public static ArrayList<NotificationDB> getNotifications() throws JSONException {
		  SQLiteDatabase database = AdamaHomeActivity.database;
	      String query = "Select * from " + TABLE_NAME;
	      Cursor cursor = database.rawQuery(query, null);
	      ArrayList<NotificationDB> list = null;
	      if(cursor != null && cursor.moveToFirst() == true) {
	    	  list = new ArrayList<NotificationDB>();
	    	  do {
	    		  NotificationDB notification = new NotificationDB();
	    		  notification.id = cursor.getLong(cursor.getColumnIndex(ID));
	    		  list.add(notification);
	    	  } while(cursor.moveToNext());
	      }
	      cursor.close();
	      return list;
	}
	
	public static void deleteAll() {
		SQLiteDatabase database = AdamaHomeActivity.database;
		database.delete(TABLE_NAME, null, null);

	}
	
	public static boolean exists(long id) {
	    SQLiteDatabase database = AdamaHomeActivity.database;
		String query = "Select " + ID + " from " + TABLE_NAME + " where " + ID + " = " + "'" + id + "'";
	    Cursor cursor = database.rawQuery(query, null);
	    if(cursor.getCount() > 0) {
	    cursor.close();
	       return true;
	    }
	    cursor.close();
	     return false;
	}
	
	public static int getCount() {
		SQLiteDatabase database = AdamaHomeActivity.database;
		String countQuery = "SELECT  * FROM " + TABLE_NAME;
		Cursor countCursor = database.rawQuery(countQuery, null);
		int counts = countCursor.getCount();
		countCursor.close();
		return counts;
	}
}
