/*
 * Keeps a local SQLite table of dealer contact records, turning each DealerDB object into one row
 * and back. Every method works through the static database handle in AdamaHomeActivity, so that
 * handle has to be open and the table created from CREATE_TABLE_DEALER before any call. A typical
 * refresh clears the table with deleteAll, then calls insert for each record, possibly skipping
 * ids for which exists returns true. getDealerType then reads every row back.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.DealerDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblDealerType {
    // Table Name
    public static final String TABLE_NAME = "MyDealerType";

    // Column names
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String ADDRESS = "address";
    public static final String MOBILE_NUMBER = "mobile_num";
    public static final String OFFICE_NUMBER = "office_num";
    public static final String EMAIL = "email";
    public static final String WEBSITE = "website";
    public static final String TIMINGS = "timings";
    public static final String IMAGE = "image";


    /**
     * Schema run once when the database is created. Because id is an INTEGER PRIMARY KEY, it
     * doubles as the SQLite rowid, and at most one row may hold a given id.
     */
    public static final String CREATE_TABLE_DEALER = "CREATE TABLE " + TABLE_NAME
            + "(" + ID + " INTEGER PRIMARY KEY,"
            + TYPE + " TEXT,"
            + NAME + " TEXT,"
            + ADDRESS + " TEXT,"
            + MOBILE_NUMBER + " TEXT,"
            + OFFICE_NUMBER + " TEXT,"
            + EMAIL + " TEXT,"
            + WEBSITE + " TEXT,"
            + TIMINGS + " TEXT,"
            + IMAGE + " TEXT"
            + ")";


    /**
     * Copies the dealer fields into a ContentValues keyed by the column constants and stores the
     * caller's id. If that id is already present, SQLiteDatabase.insert returns -1 instead of
     * throwing and adds no row; the return value is not read here.
     */
    public static void insert(DealerDB dealerDB) throws JSONException {
        ContentValues insert = new ContentValues();
        insert.put(ID, dealerDB.id);
        insert.put(NAME, dealerDB.name);
        insert.put(ADDRESS, dealerDB.address);
        insert.put(MOBILE_NUMBER, dealerDB.phoneNo);
        insert.put(OFFICE_NUMBER, dealerDB.officeNO);
        insert.put(EMAIL, dealerDB.email);
        insert.put(WEBSITE, dealerDB.website);
        insert.put(TIMINGS, dealerDB.workingHours);
        insert.put(IMAGE, dealerDB.url);
        AdamaHomeActivity.database.insert(TABLE_NAME, null, insert);

    }

    /**
     * Reads all rows into new DealerDB objects in the order SQLite returns them. The list is only
     * created after moveToFirst succeeds, so an empty table yields null rather than an empty list.
     */
    public static ArrayList<DealerDB> getDealerType() throws JSONException {
        ArrayList<DealerDB> array_list = null;

        DealerDB pojo;
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select * from " + TABLE_NAME, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                array_list = new ArrayList<>();
                do {
                    pojo = new DealerDB();
                    // Each column index is looked up by name, so the column order in the CREATE
                    // statement does not matter here.
                    pojo.id = cursor.getLong(cursor.getColumnIndex(ID));
                    pojo.name = cursor.getString(cursor.getColumnIndex(NAME));
                    pojo.address = cursor.getString(cursor.getColumnIndex(ADDRESS));
                    pojo.phoneNo = cursor.getString(cursor.getColumnIndex(MOBILE_NUMBER));
                    pojo.officeNO = cursor.getString(cursor.getColumnIndex(OFFICE_NUMBER));
                    pojo.email = cursor.getString(cursor.getColumnIndex(EMAIL));
                    pojo.website = cursor.getString(cursor.getColumnIndex(WEBSITE));
                    pojo.workingHours = cursor.getString(cursor.getColumnIndex(TIMINGS));
                    pojo.url = cursor.getString(cursor.getColumnIndex(IMAGE));
                    array_list.add(pojo);

                } while (cursor.moveToNext());
            }
        }
        // Frees the cursor once every row has been copied into objects.
        cursor.close();
        return array_list;
    }

    //delete all dealer type data
    public static void deleteAll() {
        AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
    }

    // Check is the Data is already in the DB or not
    public static boolean exists(long id) {

        // The id is written into the SQL as a quoted text literal. Because the column has integer
        // affinity, SQLite converts '42' back to 42 before comparing, so the row with id 42
        // matches.
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select " + ID +
                " from " + TABLE_NAME + " where " + ID + " = '" + id + "'", null);
        // Since id is the primary key, the count can only be 0 or 1, and any positive count means
        // the id is stored.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }
    public static int getDealerTypeCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = AdamaHomeActivity.database.rawQuery(countQuery, null);

        // Counts by opening a cursor over every row and asking for its size, so the cost grows
        // with the table.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
