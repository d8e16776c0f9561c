/*
 * Stores on-duty entries, a faid number and a status text, in a SQLite table through
 * AdamaHomeActivity.database, which must be open before any call. Its table name is the same as
 * TblNotification's, so both classes read, count and clear one shared table. insert never supplies
 * id, and getOnDuty never reads it back.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.OnDutyDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblOnDuty {

	public static final String TABLE_NAME = "muOnDuty";
	public static final String ID = "id";
	public static final String FA_ID = "faid";
	public static final String STATUS = "status";
	
	public static final String CREATE_TABLE_ON_DUTY = "CREATE TABLE " + TABLE_NAME 
			+ "(" + ID + " INTEGER PRIMARY KEY," + FA_ID + " INTEGER," + STATUS + " TEXT)";
	
	/**
	 * Because id is INTEGER PRIMARY KEY and is left out, SQLite assigns it as the next rowid, so
	 * repeated inserts of the same faid and status each add a new row.
	 */
	public static void insert(OnDutyDB onDutyDB) throws JSONException {
		  SQLiteDatabase database = AdamaHomeActivity.database;
		        
		      ContentValues values = new ContentValues();
		      values.put(STATUS, onDutyDB.status);
		      values.put(FA_ID, onDutyDB.faid);
		      database.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Only status and faid are copied into each OnDutyDB; an empty table makes the method return
	 * null rather than an empty list.
	 */
	public static ArrayList<OnDutyDB> getOnDuty() throws JSONException {
		  SQLiteDatabase database = AdamaHomeActivity.database;
	      String query = "Select * from " + TABLE_NAME;
	      Cursor cursor = database.rawQuery(query, null);
	      ArrayList<OnDutyDB> list = null;
	      if(cursor != null && cursor.moveToFirst() == true) {
	    	  list = new ArrayList<OnDutyDB>();
	    	  do {
	    		  OnDutyDB onDuty = new OnDutyDB();
	    		  onDuty.status = cursor.getString(cursor.getColumnIndex(STATUS));
	    		  onDuty.faid = cursor.getLong(cursor.getColumnIndex(FA_ID));
	    		  list.add(onDuty);
	    	  } while(cursor.moveToNext());
	      }
	      cursor.close();
	      return list;
	}
	
	public static void deleteAll() {
		SQLiteDatabase database = AdamaHomeActivity.database;
		database.delete(TABLE_NAME, null, null);

	}
	
	/**
	 * Gives the same result as getCount, both counting all rows by reading them through a SELECT *
	 * cursor.
	 */
	public static int getOnDutyCount() {
		SQLiteDatabase database = AdamaHomeActivity.database;
		String countQuery = "SELECT  * FROM " + TABLE_NAME;
		Cursor countCursor = database.rawQuery(countQuery, null);
		int counts = countCursor.getCount();
		countCursor.close();
		return counts;
	}
	
	/**
	 * The ids tested here are the rowids SQLite assigned on insert, not values taken from
	 * OnDutyDB.
	 */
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
