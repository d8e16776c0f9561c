/*
 * Records farmer meetings in myMeeting. insert turns a MeetingDB into one row holding ids for the
 * village, farmers, crops, products, activity and dealer, plus free-text and numeric fields.
 * getFarmerMeetings rebuilds objects from all rows, checkIsDataAlreadyInDBorNot tests for a row id
 * and getMeetingCount counts rows. The primary key is left for SQLite to assign and is not read
 * back. Every call goes through the static AdamaHomeActivity.database, which must be open before
 * use.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.MeetingDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyMeeting {

	public static final String TABLE_NAME = "myMeeting";
	public static final String ID = "id";
	/**
	 * The column text is "village", but the DDL types it INTEGER and the methods move it as a long
	 * id.
	 */
	public static final String VILLAGE_ID = "village";
	public static final String KEY_FARMERS = "key_farmer";
	public static final String CROP_1 = "crop1";
	public static final String PRODUCT_1 = "product1";
	public static final String CROP_2 = "crop2";
	public static final String PRODUCT_2 = "product2";
	public static final String CROP_3 = "crop3";
	public static final String PRODUCT_3 = "product3";
	public static final String SUB_FARMERS = "sub_farmer";
	public static final String ACTIVITY = "activity";
	public static final String QUANTITY = "quantity";
	public static final String PURCHASING = "purchasing";
	public static final String CHECK_ADAMA_DEALER = "adama_dealer";
	public static final String NON_ADAMA_DEALER = "non_adama_dealer";
	/**
	 * REQUIREMENT maps to the num_of_days column, which is read back into num_of_days.
	 */
	public static final String REQUIREMENT = "num_of_days";
	public static final String COMMENTS = "comments";
	public static final String FA_ID = "faid";
	public static final String RATING = "rating";

	/**
	 * The column order here differs from the order in insert and the reader. Both go through
	 * ContentValues keys and getColumnIndex by name, so the order has no effect. A new column must
	 * be added here, in insert and in getFarmerMeetings.
	 */
	public static final String CREATE_TABLE_MEETING = "CREATE TABLE "
			+ TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY," + VILLAGE_ID
			+ " INTEGER," + KEY_FARMERS + " INTEGER," + SUB_FARMERS
			+ " INTEGER," + CROP_1 + " INTEGER," + PRODUCT_1 + " INTEGER,"
			+ CROP_2 + " INTEGER," + PRODUCT_2 + " INTEGER," + CROP_3
			+ " INTEGER," + PRODUCT_3 + " INTEGER," + ACTIVITY
			+ " INTEGER," + QUANTITY + " REAL," + PURCHASING + " TEXT,"
			+ CHECK_ADAMA_DEALER + " INTEGER," + NON_ADAMA_DEALER + " TEXT,"
			+ REQUIREMENT + " TEXT," + COMMENTS + " TEXT," + RATING
			+ " REAL," + FA_ID + " INTEGER" + ")";

	// get the list of Farmer meeting
	public static ArrayList<MeetingDB> getFarmerMeetings()
			throws JSONException {
		// Stays null when the table is empty, so callers receive null instead of an empty list.
		ArrayList<MeetingDB> meeting = null;
		SQLiteDatabase db = AdamaHomeActivity.database;
		String selectQuery = "Select * from " + TABLE_NAME;
		Cursor c = db.rawQuery(selectQuery, null);
		if (c != null && c.moveToFirst()) {
			meeting = new ArrayList<MeetingDB>();
			do {
				MeetingDB fMeeting = new MeetingDB();
				fMeeting.villageid = c.getLong(c.getColumnIndex(VILLAGE_ID));
				fMeeting.keyfarmerid = c.getLong(c
						.getColumnIndex(KEY_FARMERS));
				fMeeting.subfarmerid = c.getLong(c
						.getColumnIndex(SUB_FARMERS));
				fMeeting.activityid = c.getLong(c.getColumnIndex(ACTIVITY));			
				fMeeting.crop1 = c.getLong(c.getColumnIndex(CROP_1));				
				fMeeting.product1 = c.getLong(c.getColumnIndex(PRODUCT_1));
				fMeeting.crop2 = c.getLong(c.getColumnIndex(CROP_2));
				fMeeting.product2 = c.getLong(c.getColumnIndex(PRODUCT_2));
				fMeeting.crop3 = c.getLong(c.getColumnIndex(CROP_3));
				fMeeting.product3 = c.getLong(c.getColumnIndex(PRODUCT_3));
				// QUANTITY is a REAL column, so getString returns SQLite's text form of the
				// number; a stored 2.5 reads back as "2.5".
				fMeeting.quantity = c.getString(c.getColumnIndex(QUANTITY));
				fMeeting.purchasing = c.getString(c.getColumnIndex(PURCHASING));
				fMeeting.adama_dealer_id = c.getLong(c.getColumnIndex(CHECK_ADAMA_DEALER));
				fMeeting.non_adama_dealer = c.getString(c.getColumnIndex(NON_ADAMA_DEALER));
				fMeeting.num_of_days = c.getString(c.getColumnIndex(REQUIREMENT));
				// RATING is REAL as well and is read with getDouble.
				fMeeting.rating = c.getDouble(c.getColumnIndex(RATING));
				fMeeting.comments = c.getString(c.getColumnIndex(COMMENTS));
				fMeeting.faid = c.getLong(c.getColumnIndex(FA_ID));
				meeting.add(fMeeting);
			} while (c.moveToNext());

		}
		c.close();
		return meeting;
	}

	// insert the farmer meeting
	public static void insert(MeetingDB meeting) throws JSONException {

		SQLiteDatabase db = AdamaHomeActivity.database;
		ContentValues values = new ContentValues();
		values.put(VILLAGE_ID, meeting.villageid);
		values.put(KEY_FARMERS, meeting.keyfarmerid);
		values.put(CROP_1, meeting.crop1);
		values.put(PRODUCT_1, meeting.product1);
		values.put(CROP_2, meeting.crop2);
		values.put(PRODUCT_2, meeting.product2);
		values.put(CROP_3, meeting.crop3);
		values.put(PRODUCT_3, meeting.product3);
		values.put(SUB_FARMERS, meeting.subfarmerid);
		values.put(ACTIVITY, meeting.activityid);
		// REAL affinity stores a numeric quantity as floating point, so a value of 3 reads back as
		// "3.0". Non-numeric text is kept as text.
		values.put(QUANTITY, meeting.quantity);
		values.put(PURCHASING, meeting.purchasing);
		// The Adama dealer is stored as an INTEGER id, and a non-Adama dealer as free text in the
		// next column.
		values.put(CHECK_ADAMA_DEALER, meeting.adama_dealer_id);
		values.put(NON_ADAMA_DEALER, meeting.non_adama_dealer);
		values.put(REQUIREMENT, meeting.num_of_days);
		values.put(RATING, meeting.rating);
		values.put(COMMENTS, meeting.comments);
		values.put(FA_ID,meeting.faid);

		// Inserting Row
		db.insert(TABLE_NAME, null, values);
	}

	public static void deleteAll() {
		AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
	}

	/**
	 * Returns true when no row has this id and false when one exists; the id is bound as a
	 * parameter.
	 */
	public static boolean checkIsDataAlreadyInDBorNot(long id) {
		SQLiteDatabase db = AdamaHomeActivity.database;
		String Query = "Select * from " + TABLE_NAME + " where " + ID + "=?";
		Cursor cursor = db.rawQuery(Query, new String[]{String.valueOf(id)});
		if (cursor.getCount() <= 0) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	// get the meetings count
	public static int getMeetingCount() {
		// The count comes from the cursor size after selecting every row; an empty table gives 0.
		SQLiteDatabase db = AdamaHomeActivity.database;
		String countQuery = "SELECT  * FROM " + TABLE_NAME;

		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
