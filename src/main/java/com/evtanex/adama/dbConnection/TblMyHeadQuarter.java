/*
 * Caches head-quarter schedule entries in the myHeadQuarter table. insert writes an object's id
 * into schedule_id rather than into the primary key, and getHeadQuarters reads that column back
 * into the same field. exists also looks rows up by schedule_id, so callers work with the schedule
 * id while SQLite assigns ID. Everything runs on the static AdamaHomeActivity.database, which must
 * be open first.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.HeadQuarterDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyHeadQuarter {

	public static final String TABLE_NAME = "myHeadQuarter";
	public static final String ID = "ID";
	public static final String VILLAGE = "village";
	public static final String SCHEDULE_ID = "schedule_id";
	public static final String TIME = "time";
	public static final String DATE = "date";
	public static final String F_NAME = "farmername";

	/**
	 * schedule_id has no UNIQUE constraint, so inserting the same entry twice leaves two rows;
	 * callers can call exists first.
	 */
	public static final String CREATE_TABLE_HEAD_QUARTER = "CREATE TABLE "
			+ TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY," + VILLAGE
			+ " TEXT," + SCHEDULE_ID + " INTEGER," + TIME + " TEXT," + DATE
			+ " TEXT," + F_NAME + " TEXT" + ")";

	public static void insert(HeadQuarterDB headQuarter) throws JSONException {

		SQLiteDatabase db = AdamaHomeActivity.database;
		ContentValues values = new ContentValues();
		values.put(VILLAGE, headQuarter.village);
		values.put(TIME, headQuarter.time);
		// The object's id goes to schedule_id, not to the ID primary key.
		values.put(SCHEDULE_ID, headQuarter.id);
		values.put(DATE, headQuarter.date);
		values.put(F_NAME, headQuarter.farmername);

		// Inserting Row
		db.insert(TABLE_NAME, null, values);
	}
	
	public static ArrayList<HeadQuarterDB> getHeadQuarters()
			throws JSONException {
		// Stays null when the table is empty, so callers must handle null.
		ArrayList<HeadQuarterDB> headQuarter = null;
		SQLiteDatabase db = AdamaHomeActivity.database;
		String selectQuery = "Select * from " + TABLE_NAME;
		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.moveToFirst()) {
			headQuarter = new ArrayList<HeadQuarterDB>();
			do {
				HeadQuarterDB head = new HeadQuarterDB();
				head.village = c.getString(c.getColumnIndex(VILLAGE));
				head.time = c.getString(c.getColumnIndex(TIME));
				head.id = c.getLong(c.getColumnIndex(SCHEDULE_ID));
				head.date = c.getString(c.getColumnIndex(DATE));
				head.farmername = c.getString(c.getColumnIndex(F_NAME));
				headQuarter.add(head);
			} while (c.moveToNext());

		}
		c.close();
		return headQuarter;
	}
	

	public static void deleteAll() {
		AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
	}

	/**
	 * Selecting "id" returns the ID column because SQLite column names ignore case. For id 42 the
	 * clause reads schedule_id = '42', and the INTEGER affinity turns the quoted text into 42
	 * before comparing. Returns true when at least one row matches.
	 */
	public static boolean exists(long id) {
		SQLiteDatabase db = AdamaHomeActivity.database;
		String Query = "Select id from " + TABLE_NAME + " where "
				+ SCHEDULE_ID + " = '" + id + "'";
		Cursor cursor = db.rawQuery(Query, null);
		if (cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Counts rows by fetching them all; an empty table gives 0.
	 */
	public static int getCount() {
		SQLiteDatabase db = AdamaHomeActivity.database;
		String count = "SELECT  * FROM " + TABLE_NAME;
		Cursor cursor = db.rawQuery(count, null);
		int cnt = cursor.getCount();
		cursor.close();
		return cnt;
	}
}
