/*
 * Caches rejected leave requests as rows of a SQLite table and turns them back into LeaveStatus
 * objects, through the shared AdamaHomeActivity.database handle that must already be open. Column
 * names differ from the LeaveStatus fields they hold, and insert and getRejects keep the same
 * pairing so values round-trip unchanged. exists, getCount and deleteAll check, count or clear
 * this same table.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.classes.LeaveStatus;

import java.util.ArrayList;

import org.json.JSONException;

public class TblRejectedStatus {

		public static final String TABLE_NAME = "myRejectedStatus";
		public static final String ID = "id";
		public static final String STATUS = "status";
		public static final String REQUESTED_DATE = "timestamp";
		public static final String ONE_DAY = "one_day";
		public static final String MORE_DAY = "more_day";
		public static final String REJECTED_DATE = "rejectedDate";
		/**
		 * Every column apart from id is TEXT, so the dates are stored and returned as the strings
		 * LeaveStatus carries, with no date parsing.
		 */
		public static final String CREATE_TABLE_REJECTED_STATUS = "CREATE TABLE " + TABLE_NAME 
											+ "(" + ID + " INTEGER PRIMARY KEY," + STATUS
											+ " TEXT," + REQUESTED_DATE + " TEXT," + ONE_DAY + " TEXT,"
											+ MORE_DAY + " TEXT," + REJECTED_DATE + " TEXT)";
		
		/**
		 * Mapping: rejected goes to status, requestedDate to timestamp, fromDate to one_day,
		 * toDate to more_day and rejectDate to rejectedDate; a repeated id makes insert return -1,
		 * which is ignored.
		 */
		public static void insert(LeaveStatus leaveStatus) throws JSONException {
			  SQLiteDatabase database = AdamaHomeActivity.database;
			        
			  ContentValues values = new ContentValues();
			  values.put(ID, leaveStatus.id);
		      values.put(STATUS, leaveStatus.rejected);
		      values.put(REQUESTED_DATE, leaveStatus.requestedDate);
		      values.put(ONE_DAY, leaveStatus.fromDate);
		      values.put(MORE_DAY, leaveStatus.toDate);
		      values.put(REJECTED_DATE, leaveStatus.rejectDate);
		      database.insert(TABLE_NAME, null, values);
		}
		
		/**
		 * Reverses the column-to-field mapping of insert for each row; when the table is empty the
		 * method returns null, not an empty list.
		 */
		public static ArrayList<LeaveStatus> getRejects() throws JSONException {
			  SQLiteDatabase database = AdamaHomeActivity.database;
		      String query = "Select * from " + TABLE_NAME;
		      Cursor cursor = database.rawQuery(query, null);
		      ArrayList<LeaveStatus> list = null;
		      if(cursor != null && cursor.moveToFirst() == true) {
		    	  list = new ArrayList<LeaveStatus>();
		    	  do {
		    		  LeaveStatus onDuty = new LeaveStatus();
		    		  onDuty.id = cursor.getLong(cursor.getColumnIndex(ID));
		    		  onDuty.rejected = cursor.getString(cursor.getColumnIndex(STATUS));
		    		  onDuty.requestedDate = cursor.getString(cursor.getColumnIndex(REQUESTED_DATE));
		    		  onDuty.fromDate = cursor.getString(cursor.getColumnIndex(ONE_DAY));
		    		  onDuty.toDate = cursor.getString(cursor.getColumnIndex(MORE_DAY));
		    		  onDuty.rejectDate = cursor.getString(cursor.getColumnIndex(REJECTED_DATE));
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
		
		public static boolean exists(long id) {
		    SQLiteDatabase database = AdamaHomeActivity.database;
			// For an id such as 12 the query reads where id = '12'; the integer affinity of the
			// column converts the quoted literal, so the row with id 12 is found.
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
