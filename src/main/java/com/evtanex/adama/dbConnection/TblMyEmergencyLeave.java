/*
 * Stores emergency-leave requests in the myEmergencyLeave table. insert turns an EmergencyLeaveDB
 * into a row, getEmergencyLeave reads all rows back, deleteAll clears them and
 * getEmergencyLeavesCount reports how many are held. Every method goes through the static
 * AdamaHomeActivity.database, which must be open first. The id column is left for SQLite to assign
 * and is not read back into the objects.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.EmergencyLeaveDB;

import java.util.ArrayList;

import org.json.JSONException;

/*
* This TblMyEmergencyLeave table is used to define the myEmergencyLeave table structure and methods.
*/ 

public class TblMyEmergencyLeave {

	public static final String TABLE_NAME = "myEmergencyLeave";
	public static final String ID = "id";
	public static final String LEAVE_TYPE = "type";
	public static final String OTHER = "others";
	public static final String ONE_DAY_LEAVE = "one_day";
	public static final String MORE_DAYS_LEAVE = "more_days";
	public static final String COMMENTS = "comments";
	public static final String FA_ID = "faid";

	/**
	 * All leave fields except faid are TEXT, so one_day and more_days are kept in whatever text
	 * form the object gives them.
	 */
	public static final String CREATE_TABLE_EMERGENCY = "CREATE TABLE "
			+ TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY," + LEAVE_TYPE
			+ " TEXT," + OTHER + " TEXT," + ONE_DAY_LEAVE + " TEXT,"
			+ MORE_DAYS_LEAVE + " TEXT," + COMMENTS + " TEXT,"
			+ FA_ID + " INTEGER" + ")";


	//get the list of Emergency leaves	
	public static ArrayList<EmergencyLeaveDB> getEmergencyLeave()
			throws JSONException {
		// Null, not an empty list, is returned when the table holds no rows.
		ArrayList<EmergencyLeaveDB> emergencyLeave = null;
		SQLiteDatabase db = AdamaHomeActivity.database;
		String selectQuery = "Select * from " + TABLE_NAME;
		Cursor c = db.rawQuery(selectQuery, null);
		// An empty result makes moveToFirst false and skips the loop; otherwise the cursor already
		// sits on row one when the do-while starts.
		if (c != null && c.moveToFirst()) {
			emergencyLeave = new ArrayList<EmergencyLeaveDB>();
			do {
				EmergencyLeaveDB emgLeave = new EmergencyLeaveDB();
				emgLeave.type = c.getString(c.getColumnIndex(LEAVE_TYPE));
				emgLeave.others = c.getString(c.getColumnIndex(OTHER));
				emgLeave.one_day = c.getString(c.getColumnIndex(ONE_DAY_LEAVE));
				emgLeave.more_days = c.getString(c.getColumnIndex(MORE_DAYS_LEAVE));
				emgLeave.comments = c.getString(c.getColumnIndex(COMMENTS));			
				emgLeave.faid = c.getLong(c.getColumnIndex(FA_ID));
				emergencyLeave.add(emgLeave);
			} while (c.moveToNext());
		}
		c.close();
		return emergencyLeave;
	}

	public static void insert(EmergencyLeaveDB emergencyTable)
			throws JSONException {

		SQLiteDatabase db = AdamaHomeActivity.database;

		ContentValues values = new ContentValues();	
		values.put(LEAVE_TYPE, emergencyTable.type);
		values.put(OTHER, emergencyTable.others);
		values.put(ONE_DAY_LEAVE, emergencyTable.one_day);
		values.put(MORE_DAYS_LEAVE, emergencyTable.more_days);
		values.put(COMMENTS, emergencyTable.comments);
		values.put(FA_ID, emergencyTable.faid);
		
		// Inserting Row
		db.insert(TABLE_NAME, null, values);
	}

	/**
	 * A null WHERE clause deletes every row. Without AUTOINCREMENT, ids assigned after this start
	 * again from 1.
	 */
	public static void deleteAll() {
		AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
	}

	/**
	 * Counts by loading every row into a cursor and returning its size.
	 */
	public static int getEmergencyLeavesCount() {
		SQLiteDatabase db = AdamaHomeActivity.database;
		String count = "SELECT  * FROM " + TABLE_NAME;
		Cursor cursor = db.rawQuery(count, null);
		int cnt = cursor.getCount();
		cursor.close();
		return cnt;
	}
}
