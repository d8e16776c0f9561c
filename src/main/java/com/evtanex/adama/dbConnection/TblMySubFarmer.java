/*
 * Persists SubFarmerDB records, an id and a name, in a SQLite table via the shared
 * AdamaHomeActivity.database handle, which must be open first. Objects go in one row each through
 * insert and come back through getSubFarmers. exists, getCount and deleteAll test, count or empty
 * the same table.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.SubFarmerDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMySubFarmer {

	public static final String TABLE_NAME = "MySubFarmer";
	public static final String ID = "id";
	public static final String SUB_NAME = "name";

	/**
	 * id as INTEGER PRIMARY KEY allows at most one row per sub farmer id.
	 */
	public static final String CREATE_TABLE_SUB_FARMER = "CREATE TABLE " + TABLE_NAME 
			+ "(" + ID + " INTEGER PRIMARY KEY," + SUB_NAME + " TEXT)";
	
	/**
	 * An id that is already present makes the insert fail; the -1 that SQLiteDatabase.insert
	 * returns in that case is ignored, so nothing signals it.
	 */
	public static void insert(SubFarmerDB subFarmer) throws JSONException {
		  SQLiteDatabase database = AdamaHomeActivity.database;
		        
		      ContentValues values = new ContentValues();
		      values.put(ID, subFarmer.id);
		      values.put(SUB_NAME, subFarmer.name);
		      database.insert(TABLE_NAME, null, values);
	}
	
	public static ArrayList<SubFarmerDB> getSubFarmers() throws JSONException {
		  SQLiteDatabase database = AdamaHomeActivity.database;
	      String query = "Select * from " + TABLE_NAME;
	      Cursor cursor = database.rawQuery(query, null);
	      ArrayList<SubFarmerDB> list = null;
	      // If moveToFirst returns false the table is empty and list stays null, which is what the
	      // method then returns.
	      if(cursor != null && cursor.moveToFirst() == true) {
	    	  list = new ArrayList<SubFarmerDB>();
	    	  do {
	    		  SubFarmerDB sub_farmer = new SubFarmerDB();
	    		  sub_farmer.id = cursor.getLong(cursor.getColumnIndex(ID));
	    		  sub_farmer.name = cursor.getString(cursor.getColumnIndex(SUB_NAME));
	    		  list.add(sub_farmer);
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
		// Counting goes through a SELECT * cursor, so every row is read just to get the number.
		int counts = countCursor.getCount();
		countCursor.close();
		return counts;
	}
}
