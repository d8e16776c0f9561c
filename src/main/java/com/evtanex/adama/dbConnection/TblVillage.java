/*
 * Stores VillageDB entries, an id and a name, in a SQLite table through
 * AdamaHomeActivity.database, which must be open first; insert writes one row per call and
 * getVillages reads all of them back.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.VillageDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblVillage {

	public static final String TABLE_NAME = "myVillage";
	public static final String ID = "id";
	public static final String VILLAGE_NAME = "name";
	
	/**
	 * id as INTEGER PRIMARY KEY allows one row per village id.
	 */
	public static final String CREATE_TABLE_VILLAGE = "CREATE TABLE " + TABLE_NAME 
			+ "(" + ID + " INTEGER PRIMARY KEY," + VILLAGE_NAME+" TEXT)";

	/**
	 * A village whose id is already stored fails the primary key, and the -1 returned by insert is
	 * not checked.
	 */
	public static void insert(VillageDB villageDB) throws JSONException 
	{
		  SQLiteDatabase database = AdamaHomeActivity.database;
		        
		      ContentValues values = new ContentValues();
		      values.put(ID, villageDB.id);
		      values.put(VILLAGE_NAME, villageDB.name);
		      database.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Returns null, not an empty list, when the table holds no villages.
	 */
	public static ArrayList<VillageDB> getVillages() throws JSONException 
	{
		  SQLiteDatabase database = AdamaHomeActivity.database;
	      String query = "Select * from " + TABLE_NAME;
	      Cursor cursor = database.rawQuery(query, null);
	      ArrayList<VillageDB> list = null;
	      if(cursor != null && cursor.moveToFirst() == true) 
	      {
	    	  list = new ArrayList<VillageDB>();
	    	  do
	    	  {
	    		  VillageDB villageDB = new VillageDB();
	    		  villageDB.id = cursor.getLong(cursor.getColumnIndex(ID));
	    		  villageDB.name = cursor.getString(cursor.getColumnIndex(VILLAGE_NAME));
	    		  list.add(villageDB);
	    	  } 
	      while(cursor.moveToNext());
	      }
	      cursor.close();
	      return list;
	}
}
