/*
 * Maps dealer-visit records between DealerVisitDB objects and the myDealer SQLite table, using the
 * static AdamaHomeActivity.database handle, which must be open before any method here runs. insert
 * writes one row per object and getDealers reads every row back into new objects. deleteAll
 * empties the table, and the two query helpers test for a row id or count rows. No method sets the
 * id column from an object, so SQLite numbers the rows itself, and getDealers does not copy that
 * id back.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.DealerVisitDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyDealer {
	
	public static final String TABLE_NAME = "myDealer";
	public static final String ID = "id";   
	public static final String DEALER = "dealer";
	public static final String OTHER = "other";
	public static final String PRODUCTS = "products";
	public static final String PRODUCT_DETAILS = "product_detail";
	public static final String PRODUCT_DISPLAY = "product_display";
	public static final String ADVISORY_SERVICE = "advisory";
	public static final String POP_DISPLAY = "pop_display";
	public static final String COMMENTS = "comments";
	public static final String FA_ID = "faid";
	
	/**
	 * ID is INTEGER PRIMARY KEY, which in SQLite aliases the rowid. An insert that leaves it out
	 * gets one more than the current largest id.
	 */
	public static final String CREATE_TABLE_DEALER_VISIT =
			"CREATE TABLE " + TABLE_NAME + "("
			+ ID + " INTEGER PRIMARY KEY,"
			+ DEALER + " INTEGER,"
			+ OTHER + " TEXT,"
			+ PRODUCTS + " TEXT,"
			+ PRODUCT_DETAILS + " TEXT,"
			+ PRODUCT_DISPLAY + " TEXT,"
			+ ADVISORY_SERVICE + " TEXT,"
			+ POP_DISPLAY + " TEXT,"
			+ COMMENTS + " TEXT,"
			+ FA_ID + " INTEGER" + ")";
	
	//get the list of Dealers in visit
	public static ArrayList<DealerVisitDB> getDealers() throws JSONException {
		// Stays null when the table has no rows, so callers get null rather than an empty list.
		ArrayList<DealerVisitDB> dealerVisit = null;
		SQLiteDatabase db = AdamaHomeActivity.database;
		String selectQuery = "Select * from " + TABLE_NAME;
		Cursor c = db.rawQuery(selectQuery, null);
		// moveToFirst is false on an empty result, which skips the loop. The do-while form is
		// needed because moveToFirst has already placed the cursor on the first row.
		if (c != null && c.moveToFirst()){ 
			dealerVisit = new ArrayList<DealerVisitDB>();
			do {						
				DealerVisitDB myDealer = new DealerVisitDB();
				// Each column is looked up by name for every row, so the column order in the DDL
				// does not matter here.
				myDealer.dealer = c.getLong(c.getColumnIndex(DEALER));				
				myDealer.other = c.getString(c.getColumnIndex(OTHER));
				myDealer.products = c.getString(c.getColumnIndex(PRODUCTS));
				myDealer.product_detail=c.getString(c.getColumnIndex(PRODUCT_DETAILS));
				myDealer.product_display=c.getString(c.getColumnIndex(PRODUCT_DISPLAY));		
				myDealer.advisory = c.getString(c.getColumnIndex(ADVISORY_SERVICE));
				myDealer.pop_display=c.getString(c.getColumnIndex(POP_DISPLAY));			
				myDealer.comments = c.getString(c.getColumnIndex(COMMENTS));
				myDealer.faid = c.getLong(c.getColumnIndex(FA_ID));
				dealerVisit.add(myDealer);
			} while (c.moveToNext());
		}	
		c.close();
		return dealerVisit;
	}
	
	public static void insert(DealerVisitDB myDealer) throws JSONException {
		SQLiteDatabase db = AdamaHomeActivity.database;
		ContentValues values = new ContentValues();		
		values.put(DEALER, myDealer.dealer);
		values.put(OTHER, myDealer.other);
		values.put(PRODUCTS, myDealer.products);
		values.put(PRODUCT_DETAILS,myDealer.product_detail );
		values.put(PRODUCT_DISPLAY, myDealer.product_display);
		values.put(ADVISORY_SERVICE, myDealer.advisory);
		values.put(POP_DISPLAY, myDealer.pop_display);
		values.put(COMMENTS, myDealer.comments);
		values.put(FA_ID, myDealer.faid);
		
		// The returned row id, which is -1 on failure, is not passed back to the caller.
		db.insert(TABLE_NAME, null, values);
	}

	public static void deleteAll() {
		AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
	}
	
	/**
	 * Returns true when no row has this id and false when one does; on an empty table every id
	 * gives true. The id is bound as a parameter rather than concatenated.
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

	/**
	 * Counts by fetching every row and asking the cursor for its size; an empty table gives 0.
	 */
	public static int getDealersCount(){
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
