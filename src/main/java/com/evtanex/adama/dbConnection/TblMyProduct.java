/*
 * Saves ProductDB objects as rows of a SQLite table and reads them back, all through the shared
 * handle AdamaHomeActivity.database, which has to be open before any method here runs. The schema
 * string defines the columns that insert writes and getProducts reads. Clearing the table with
 * deleteAll makes getProducts return null and getCount return 0.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.ProductDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyProduct {

	public static final String TABLE_NAME = "MyProduct";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String DESCRIPTION = "description";
	public static final String USE = "use";
	public static final String URL = "url";
	
	/**
	 * id is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and keeps it unique.
	 */
	public static final String CREATE_TABLE_PRODUCT = "CREATE TABLE " + TABLE_NAME 
			+ "(" + ID + " INTEGER PRIMARY KEY," + NAME + " TEXT," + DESCRIPTION + " TEXT,"
					+ USE + " TEXT," + URL + " TEXT)";
	
	/**
	 * The result of insert is ignored; on a repeated id SQLiteDatabase.insert returns -1 rather
	 * than throwing, so the old row stays and the new one is lost silently.
	 */
	public static void insert(ProductDB product) throws JSONException {
		  SQLiteDatabase database = AdamaHomeActivity.database;
		        
		      ContentValues values = new ContentValues();
		      values.put(ID, product.id);
		      values.put(NAME, product.name);
		      values.put(DESCRIPTION, product.description);
		      values.put(USE, product.use);
		      values.put(URL, product.url);
		      database.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * The list is only created after moveToFirst succeeds, so an empty table yields null; rows
	 * come back in SQLite's order since no ORDER BY is given.
	 */
	public static ArrayList<ProductDB> getProducts() throws JSONException {
		  SQLiteDatabase database = AdamaHomeActivity.database;
	      String query = "Select * from " + TABLE_NAME;
	      Cursor cursor = database.rawQuery(query, null);
	      ArrayList<ProductDB> list = null;
	      if(cursor != null && cursor.moveToFirst() == true) {
	    	  list = new ArrayList<ProductDB>();
	    	  do {
	    		  ProductDB product = new ProductDB();
	    		  product.id = cursor.getLong(cursor.getColumnIndex(ID));
	    		  product.name = cursor.getString(cursor.getColumnIndex(NAME));
	    		  product.description = cursor.getString(cursor.getColumnIndex(DESCRIPTION));
	    		  product.use = cursor.getString(cursor.getColumnIndex(USE));
	    		  product.url = cursor.getString(cursor.getColumnIndex(URL));
	    		  list.add(product);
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
		// The id is quoted, as in where id = '42', yet the column's integer affinity converts the
		// literal, so it matches the row with id 42.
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
