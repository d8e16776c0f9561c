/*
 * Keeps PurchasingFromDB entries, an id plus one text value, in a local SQLite table reached
 * through AdamaHomeActivity.database, which must be open before these static methods run. insert
 * writes one row per object and getPurchasing rebuilds the objects. exists, getCount and deleteAll
 * look at or clear the same table.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.PurchasingFromDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyPurchasingFrom {

	public static final String TABLE_NAME = "myPurchasingFrom";
	public static final String ID = "id";
	public static final String PURCHASING = "purchasing";
	
	public static final String CREATE_TABLE_PURCHASING = "CREATE TABLE " + TABLE_NAME 
			+ "(" + ID + " INTEGER PRIMARY KEY," + PURCHASING+" TEXT)";

	/**
	 * A second insert with an id already stored fails the primary key; SQLiteDatabase.insert then
	 * returns -1 without throwing, and that result is not checked.
	 */
	public static void insert(PurchasingFromDB purchasingFromDB) throws JSONException 
	{
		  SQLiteDatabase database = AdamaHomeActivity.database;
		        
		      ContentValues values = new ContentValues();
		      values.put(ID, purchasingFromDB.id);
		      values.put(PURCHASING, purchasingFromDB.purchasing);
		      database.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Yields null rather than an empty list when no row exists, so callers must test for null
	 * before iterating.
	 */
	public static ArrayList<PurchasingFromDB> getPurchasing() throws JSONException 
	{
		  SQLiteDatabase database = AdamaHomeActivity.database;
	      String query = "Select * from " + TABLE_NAME;
	      Cursor cursor = database.rawQuery(query, null);
	      ArrayList<PurchasingFromDB> list = null;
	      if(cursor != null && cursor.moveToFirst() == true) 
	      {
	    	  list = new ArrayList<PurchasingFromDB>();
	    	  do
	    	  {
	    		  PurchasingFromDB purchasingFrom = new PurchasingFromDB();
	    		  purchasingFrom.id = cursor.getLong(cursor.getColumnIndex(ID));
	    		  purchasingFrom.purchasing = cursor.getString(cursor.getColumnIndex(PURCHASING));
	    		  list.add(purchasingFrom);
	    	  } 
	      while(cursor.moveToNext());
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
		// Only the number of rows matters here; the quoted id, for example '7', is converted by
		// the integer column's affinity and matches the row with id 7.
		String query = "Select * from " + TABLE_NAME + " where " + ID + " = " + "'" + id + "'";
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
