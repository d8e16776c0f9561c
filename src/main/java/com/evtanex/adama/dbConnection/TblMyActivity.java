/*
 * Keeps activity names in a local SQLite table keyed by their id, reading and writing through the
 * static database in AdamaHomeActivity. ActivityDB's id and activityName map to the id and
 * fa_activity columns, both on insert and on read.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.ActivityDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyActivity {
    // Table Name
    public static final String TABLE_NAME = "myActivity";

    // Column names
    public static final String ID = "id";
    public static final String FA_ACTIVITY = "fa_activity";


    /**
     * Two columns only: id is the integer primary key, and the activity name is free text.
     */
    public static final String CREATE_TABLE_ACTIVITY = "CREATE TABLE " + TABLE_NAME
            + "(" + ID + " INTEGER PRIMARY KEY,"
            + FA_ACTIVITY + " TEXT"
            + ")";

    // Insert data into table
    public static void insert(ActivityDB activity) throws JSONException {

        // If the id is already in the table, SQLiteDatabase.insert returns -1 without adding a row
        // or throwing.
        ContentValues insert = new ContentValues();
        insert.put(ID, activity.id);
        insert.put(FA_ACTIVITY, activity.activityName);
        AdamaHomeActivity.database.insert(TABLE_NAME, null, insert);

    }


    /**
     * Returns the rows as ActivityDB objects, or null when there are none, because the list is
     * only built after moveToFirst succeeds.
     */
    public static ArrayList<ActivityDB> getActivities() throws JSONException {

        ArrayList<ActivityDB> array_list = null;

        ActivityDB pojo;
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select * from " + TABLE_NAME, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                array_list = new ArrayList<>();
                do {
                    pojo = new ActivityDB();
                    pojo.id = cursor.getLong(cursor.getColumnIndex(ID));
                    pojo.activityName = cursor.getString(cursor.getColumnIndex(FA_ACTIVITY));

                    array_list.add(pojo);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return array_list;
    }


    //delete all activity data
    public static void deleteAll() {
        AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
    }

    // Check is the Data is already in the DB or not
    public static boolean exists(long id) {

        // SQLite's integer affinity on the column turns the quoted id back into a number before
        // comparing.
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
     * Getting activity count
     */
    public static int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = AdamaHomeActivity.database.rawQuery(countQuery, null);

        // Number of rows currently in the table.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
