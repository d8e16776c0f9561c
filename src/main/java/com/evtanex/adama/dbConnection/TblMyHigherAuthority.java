/*
 * Keeps a list of higher authorities in MyHigherAuthority, a two-column table keyed by the id the
 * caller supplies. insert writes an object's id and authority text, and getAuthorities reads them
 * all back. exists checks whether an id is present and deleteAll clears the table. Each method
 * uses the static AdamaHomeActivity.database.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.HigherAuthorityDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyHigherAuthority {
	
	public static final String TABLE_NAME = "MyHigherAuthority";
	public static final String ID = "id";
	public static final String AUTHORITY = "authority";
	
	public static final String CREATE_TABLE_HIGHER = "CREATE TABLE " + TABLE_NAME + "("
	        + ID + " INTEGER PRIMARY KEY,"
	        + AUTHORITY + " TEXT" + ")";
	
	//insert the Higher Authority
	public static void insert(HigherAuthorityDB ha) throws JSONException {
		SQLiteDatabase db = AdamaHomeActivity.database;
		ContentValues values = new ContentValues();
		// The caller's id becomes the primary key. Inserting an id already present hits a
		// constraint conflict, and SQLiteDatabase.insert then returns -1 instead of throwing.
		values.put(ID, ha.id);
		values.put(AUTHORITY, ha.authority);
		db.insert(TABLE_NAME, null, values);
	}
	
	//get the list of Higher Authority
	public static ArrayList<HigherAuthorityDB> getAuthorities() throws JSONException {
		// Stays null when no rows exist, rather than becoming an empty list.
		ArrayList<HigherAuthorityDB> higherAuthority = null;
		SQLiteDatabase db = AdamaHomeActivity.database;

		String selectQuery = "Select * from " + TABLE_NAME;
		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.moveToFirst()){
			higherAuthority = new ArrayList<HigherAuthorityDB>();
			do {
				HigherAuthorityDB ha = new HigherAuthorityDB();
				ha.id = c.getLong(c.getColumnIndex(ID));
				ha.authority = c.getString(c.getColumnIndex(AUTHORITY));
				higherAuthority.add(ha);
			} while (c.moveToNext());
		}	
		c.close();
		return higherAuthority;
	}	
		
	
	public static void deleteAll() {
		AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
	}
	
	public static boolean exists(long id) {
		SQLiteDatabase db = AdamaHomeActivity.database;
		// For id 7 the clause is id = '7'; INTEGER affinity converts the quoted text so it matches
		// the stored 7.
		String Query = "Select id from " + TABLE_NAME + " where " + ID + " = '" + id + "'";
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Returns the number of rows by loading them all into a cursor.
	 */
	public static int getCount(){
		SQLiteDatabase db = AdamaHomeActivity.database;
		String count = "SELECT  * FROM " + TABLE_NAME;                 
		//	Returning total rows
		Cursor cursor = db.rawQuery(count, null);                  
		int cnt = cursor.getCount();                  
		cursor.close();                
		//	return count
		return cnt;
	}
}
