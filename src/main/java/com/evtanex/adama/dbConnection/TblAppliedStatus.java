/*
 * Keeps leave requests in the myAppliedStatus table through static methods that all use the shared
 * AdamaHomeActivity.database, so that field must hold an open database before any call. insert
 * writes one LeaveStatus as a row, getApplied turns every row back into LeaveStatus objects, and
 * the rest check, count or clear rows.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.classes.LeaveStatus;

import java.util.ArrayList;

import org.json.JSONException;

public class TblAppliedStatus{
	
	public static final String TABLE_NAME = "myAppliedStatus";
	public static final String ID = "id";
	public static final String STATUS = "status";
	/**
	 * Column names differ from the LeaveStatus fields they hold: timestamp takes requestedDate,
	 * one_day takes fromDate, more_day takes toDate and status takes applied. The CREATE string
	 * below spells each name out again, so renaming a constant means editing both.
	 */
	public static final String REQUESTED_DATE = "timestamp";
	public static final String ONE_DAY = "one_day";
	public static final String MORE_DAY = "more_day";
	
	
	public static final String CREATE_TABLE_APPLIED_STATUS = "CREATE TABLE "
			+ TABLE_NAME
			+ "("
			+ "id INTEGER PRIMARY KEY," 
			+ "status TEXT,"
			+ "timestamp TEXT,"
			+ "one_day TEXT,"
	        + "more_day TEXT"
			+ ")";           
	
	
	public static void insert(LeaveStatus leave) throws JSONException {		

		SQLiteDatabase db = AdamaHomeActivity.database;	
		
		ContentValues values = new ContentValues();
		// The caller's id becomes the primary key; for an id already stored, SQLiteDatabase.insert
		// returns -1 rather than throwing, and the row is not added.
		values.put(ID, leave.id);
		values.put(STATUS, leave.applied);
		values.put(REQUESTED_DATE, leave.requestedDate);
		values.put(ONE_DAY, leave.fromDate);
		values.put(MORE_DAY, leave.toDate);
		
		db.insert(TABLE_NAME, null, values);
	}

	
	public static ArrayList<LeaveStatus> getApplied() throws JSONException{
	
		SQLiteDatabase db = AdamaHomeActivity.database;	
		// Stays null when the table is empty, so callers get null rather than an empty list.
		ArrayList<LeaveStatus> result = null;
		Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME , null);
		if (cursor!= null && cursor.moveToFirst())
		{ 
			result = new ArrayList<LeaveStatus>();
			do
			{
				LeaveStatus leave = new LeaveStatus();
				
				leave.id = cursor.getLong(cursor.getColumnIndex(ID));
				leave.applied = cursor.getString(cursor.getColumnIndex(STATUS));
				leave.requestedDate = cursor.getString(cursor.getColumnIndex(REQUESTED_DATE));
				leave.fromDate = cursor.getString(cursor.getColumnIndex(ONE_DAY));
				leave.toDate = cursor.getString(cursor.getColumnIndex(MORE_DAY));
				
				
				result.add(leave);
				
			}
			while (cursor.moveToNext());
		}
		
		cursor.close();
		return result;
	}
	
	public static void deleteAll()
	{		
		SQLiteDatabase db = AdamaHomeActivity.database;
		db.delete(TABLE_NAME, null, null);
	}

	public static boolean exists(long id){
		SQLiteDatabase db = AdamaHomeActivity.database;
		// The id is quoted as a literal, e.g. 42 gives where id = '42'; at least one returned row
		// means true.
		String Query = "Select " + ID + " from " + TABLE_NAME + " where " + ID + " = '" + id + "'";
		Cursor cursor = db.rawQuery(Query, null);
		if(cursor.getCount() <= 0){
			cursor.close();
		    return false;
		}			
		cursor.close();
		return true;
	}
	
	public static int getAppliedStatusCount() 
	{
		SQLiteDatabase db = AdamaHomeActivity.database;
        String countQuery = "SELECT  * FROM " + TABLE_NAME;	      
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
	
}
