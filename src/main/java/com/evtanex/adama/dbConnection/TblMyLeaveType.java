/*
 * Keeps leave types in MyLeaveType as an id and a type text. insert writes the caller's id and
 * leaveType, and getLeaveTypes reads all rows back. exists looks a type up by its text rather than
 * by id, and deleteAll clears the table, all on AdamaHomeActivity.database.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.LeaveTypeDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyLeaveType {

	public static final String TABLE_NAME = "MyLeaveType";
	public static final String ID = "id";
	public static final String TYPE = "type";

	public static final String CREATE_TABLE_LEAVE_TYPE = "CREATE TABLE "
			+ TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY," + TYPE
			+ " TEXT" + ")";

	// insert the LeaveType
	public static void insert(LeaveTypeDB ka) throws JSONException {

		SQLiteDatabase db = AdamaHomeActivity.database;
		ContentValues values = new ContentValues();
		// The id is the primary key, so inserting an existing id makes insert return -1 and keeps
		// the old row.
		values.put(ID, ka.id);
		values.put(TYPE, ka.leaveType);

		db.insert(TABLE_NAME, null, values);
	}

	// get the list of LeaveType
	public static ArrayList<LeaveTypeDB> getLeaveTypes() throws JSONException {
		// Remains null when the table has no rows.
		ArrayList<LeaveTypeDB> keyFarmer = null;
		SQLiteDatabase db = AdamaHomeActivity.database;
		String selectQuery = "Select * from " + TABLE_NAME;
		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.moveToFirst()) {
			keyFarmer = new ArrayList<LeaveTypeDB>();
			do {
				LeaveTypeDB ka = new LeaveTypeDB();
				ka.id = c.getLong(c.getColumnIndex(ID));
				ka.leaveType = c.getString(c.getColumnIndex(TYPE));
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
	 * The argument is matched against the type column, bound as a parameter. exists("Sick") is
	 * true only if some row's type is exactly "Sick", since the default BINARY collation is
	 * case-sensitive.
	 */
	public static boolean exists(String id) {
		SQLiteDatabase db = AdamaHomeActivity.database;
		String Query = "Select type from " + TABLE_NAME + " where " + TYPE
				+ " = ?";
		Cursor cursor = db.rawQuery(Query, new String[] { String.valueOf(id) });
		if (cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Counts all rows; 0 for an empty table.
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
