/*
 * Holds key farmers in MyKeyFarmer as an id and a name. insert writes one farmer, getKeyFarmers
 * returns all of them and exists tests an id. getCount counts rows and deleteAll clears the table,
 * all through the static AdamaHomeActivity.database.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.KeyFarmerDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyKeyFarmer {

	public static final String TABLE_NAME = "MyKeyFarmer";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String VILLAGE_ID = "v_id";
	
	/**
	 * The table has only the id and name columns; id is the primary key.
	 */
	public static final String CREATE_TABLE_KEY_FARMER = "CREATE TABLE "
			+ TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY," + NAME + " TEXT"
			+ ")";

	// insert the KeyFarmer
	public static void insert(KeyFarmerDB ka) throws JSONException {
		
		SQLiteDatabase db = AdamaHomeActivity.database;
		ContentValues values = new ContentValues();
		// The caller-supplied id is the primary key, so a repeated id makes insert return -1 and
		// the first row stays.
		values.put(ID, ka.id);
		values.put(NAME, ka.name);		
		
		db.insert(TABLE_NAME, null, values);
	}

	// get the list of KeyFarmer
	public static ArrayList<KeyFarmerDB> getKeyFarmers() throws JSONException {
		// Null when the table is empty, so callers must check before iterating.
		ArrayList<KeyFarmerDB> keyFarmer = null;
		SQLiteDatabase db = AdamaHomeActivity.database;
		String selectQuery = "Select * from " + TABLE_NAME;
		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.moveToFirst()) {
			keyFarmer = new ArrayList<KeyFarmerDB>();
			do {
				KeyFarmerDB ka = new KeyFarmerDB();
				ka.id = c.getLong(c.getColumnIndex(ID));
				ka.name = c.getString(c.getColumnIndex(NAME));
				
				keyFarmer.add(ka);
			} while (c.moveToNext());

		}
		c.close();
		return keyFarmer;
	}

	public static void deleteAll() {
		AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
	}

	/**
	 * For id 12 the clause reads id = '12'; SQLite's INTEGER affinity turns the text into 12
	 * before comparing. Returns true on any match.
	 */
	public static boolean exists(long id) {
		SQLiteDatabase db = AdamaHomeActivity.database;
		String Query = "Select id from " + TABLE_NAME + " where " + ID
				+ " = '" + id + "'";
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Row count taken from the cursor size after selecting every row.
	 */
	public static int getCount() {
		SQLiteDatabase db = AdamaHomeActivity.database;
		String count = "SELECT  * FROM " + TABLE_NAME;
		// Execute the query
		Cursor cursor = db.rawQuery(count, null);
		// count
		int cnt = cursor.getCount();
		cursor.close();
		// return count
		return cnt;
	}

}
