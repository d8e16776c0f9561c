/*
 * Holds campaign types, each an id and a name, in a local SQLite table through the static database
 * in AdamaHomeActivity. CampaignTypeDB's campaignName is stored in and read from the type column.
 * Its id is kept as given rather than generated.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.CampaignTypeDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyCampaignType {
    // Table Name
    public static final String TABLE_NAME = "MyCampaignType";

    // Column names
    public static final String ID = "id";
    public static final String TYPE = "type";


    /**
     * id is the integer primary key, so each campaign type id appears at most once.
     */
    public static final String CREATE_TABLE_CAMPAIGN_Type = "CREATE TABLE " + TABLE_NAME
            + "(" + ID + " INTEGER PRIMARY KEY,"
            + TYPE + " TEXT"
            + ")";


    /**
     * The order of the puts does not matter, because ContentValues is keyed by column name. A
     * repeated id makes insert return -1 and leaves the table unchanged.
     */
    public static void insert(CampaignTypeDB campaignTypeDB) throws JSONException {
        ContentValues insert = new ContentValues();
        insert.put(TYPE, campaignTypeDB.campaignName);
        insert.put(ID, campaignTypeDB.id);
        AdamaHomeActivity.database.insert(TABLE_NAME, null, insert);
    }

    /**
     * Each row becomes a CampaignTypeDB; with no rows the method returns null.
     */
    public static ArrayList<CampaignTypeDB> getCampaignType() throws JSONException {
        ArrayList<CampaignTypeDB> array_list = null;

        CampaignTypeDB pojo;
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select * from " + TABLE_NAME, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                array_list = new ArrayList<>();
                do {
                    pojo = new CampaignTypeDB();
                    pojo.campaignName = cursor.getString(cursor.getColumnIndex(TYPE));
                    pojo.id = cursor.getLong(cursor.getColumnIndex(ID));
                    array_list.add(pojo);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return array_list;
    }

    //delete all campaign type data
    public static void deleteAll() {
        AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
    }

    // Check is the Data is already in the DB or not
    public static boolean exists(long id) {

        // The id is quoted in the SQL, and the column's integer affinity turns it back into a
        // number for the match.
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
    * get total campaign types count
    * */
    public static int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = AdamaHomeActivity.database.rawQuery(countQuery, null);

        // Row count of the whole table.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
