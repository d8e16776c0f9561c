/*
 * Stores schedule farmer entries (village id, name, comments) in a local SQLite table through the
 * static database in AdamaHomeActivity. Rows are keyed by an id that SQLite assigns, so the
 * primary key does not stop repeats. Instead, exists is called with the name and village before
 * insert. getFaSchedules returns the stored rows, and deleteAll clears them before a fresh load.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.FaScheduleFarmerDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblFaScheduleFarmer {
    // Table Name
    public static final String TABLE_NAME = "myFaScheduleFarmer";

    // Column names
    public static final String ID = "id";
    public static final String VILLAGE_ID = "villageid";
    public static final String NAME = "name";
    public static final String COMMENTS = "comments";


    /**
     * The id column is declared INTEGER PRIMARY KEY, which lets SQLite pick its value when a row
     * is inserted without one.
     */
    public static final String CREATE_TABLE_FA_SCHEDULE_FARMER = "CREATE TABLE " + TABLE_NAME
            + "(" + ID + " INTEGER PRIMARY KEY,"
            + VILLAGE_ID + " INTEGER,"
            + NAME + " TEXT,"
            + COMMENTS + " TEXT"
            + ")";


    /**
     * No id is put into the values, so SQLite assigns the next rowid: one more than the largest in
     * the table, or 1 when the table is empty. Identical name and village pairs are not rejected
     * here.
     */
    public static void insert(FaScheduleFarmerDB faSchedule) throws JSONException {
        ContentValues insert = new ContentValues();

        insert.put(VILLAGE_ID, faSchedule.villageid);
        insert.put(NAME, faSchedule.name);
        insert.put(COMMENTS, faSchedule.comments);
        AdamaHomeActivity.database.insert(TABLE_NAME, null, insert);
    }

    /**
     * Builds one FaScheduleFarmerDB per row, without copying the generated id onto the objects. An
     * empty table gives back null.
     */
    public static ArrayList<FaScheduleFarmerDB> getFaSchedules() throws JSONException {
        ArrayList<FaScheduleFarmerDB> faScheduleArray = null;

        FaScheduleFarmerDB pojo;
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select * from " + TABLE_NAME, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                faScheduleArray = new ArrayList<>();
                do {
                    pojo = new FaScheduleFarmerDB();
                    // The village id is read with getLong, matching the INTEGER column it was
                    // written to.
                    pojo.villageid = cursor.getLong(cursor.getColumnIndex(VILLAGE_ID));
                    pojo.name = cursor.getString(cursor.getColumnIndex(NAME));
                    pojo.comments = cursor.getString(cursor.getColumnIndex(COMMENTS));
                    faScheduleArray.add(pojo);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return faScheduleArray;
    }


    public static void deleteAll() {
        AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
    }

    // Check is the Data is already in the DB or not
    public static boolean exists(String name, long villageId) {

        // The name and village are bound as arguments, so quotes in them need no escaping.
        // String.valueOf turns a null name into the text "null", which matches only rows holding
        // that word and never NULL cells.
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select " + NAME + " from " + TABLE_NAME + " where "
                + NAME + " = ? and " + VILLAGE_ID + " = ?", new String[]{String.valueOf(name), String.valueOf(villageId)});
        // Any number of matching rows above zero makes the pair count as present.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }
    public static int getFaScheduleCount() {
        // The row count comes from a cursor over a full select of the table.
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = AdamaHomeActivity.database.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
