/*
 * Stores crop names keyed by crop id in a local SQLite table through the static database in
 * AdamaHomeActivity. insert writes one CropDB, getCrops reads them all back, exists checks a
 * single id, getCount counts rows, and deleteAll empties the table before a reload.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.CropDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyCrop {

    // Table Name
    public static final String TABLE_NAME = "myCrop";

    // Column names
    public static final String ID = "id";
    public static final String CROP_NAME = "name";


    /**
     * The crop name lives in a column called name, while the constant for it is CROP_NAME.
     */
    public static final String CREATE_TABLE_CROP = "CREATE TABLE " + TABLE_NAME
            + "(" + ID + " INTEGER PRIMARY KEY,"
            + CROP_NAME + " TEXT"
            + ")";


    public static void insert(CropDB cropDB) throws JSONException {

        ContentValues insert = new ContentValues();
        // The id comes from the caller. If it is already taken, SQLiteDatabase.insert returns -1
        // instead of throwing.
        insert.put(ID, cropDB.id);
        insert.put(CROP_NAME, cropDB.name);
        AdamaHomeActivity.database.insert(TABLE_NAME, null, insert);

    }


    /**
     * An empty table gives null; otherwise the method returns one CropDB per row, in the order
     * SQLite returns them.
     */
    public static ArrayList<CropDB> getCrops() throws JSONException {

        ArrayList<CropDB> array_list = null;

        CropDB pojo;
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select * from " + TABLE_NAME, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                array_list = new ArrayList<>();
                do {
                    pojo = new CropDB();
                    pojo.id = cursor.getLong(cursor.getColumnIndex(ID));
                    pojo.name = cursor.getString(cursor.getColumnIndex(CROP_NAME));

                    array_list.add(pojo);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return array_list;
    }


    //delete all crop data
    public static void deleteAll() {
        AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
    }

    // Check is the Data is already in the DB or not
    public static boolean exists(long id) {

        // Because id has integer affinity, SQLite converts the quoted literal, so id 3 matches
        // '3'.
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select " + ID +
                " from " + TABLE_NAME + " where " + ID + " = '" + id + "'", null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /*
     * Getting crop count
     */
    public static int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = AdamaHomeActivity.database.rawQuery(countQuery, null);

        // Number of crop rows in the table.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
