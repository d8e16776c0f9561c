/*
 * Records campaign reports in a local SQLite table: the campaign type, up to five crop and product
 * pairs, several text fields, a rating and a faid value. Rows get their id from SQLite, since
 * insert never writes ID and getCampaigns never reads it back. Through the static database in
 * AdamaHomeActivity, insert adds one report, getCampaigns returns them all, getCampaignsCount
 * counts them and deleteAll clears them. checkIsDataAlreadyInDBorNot answers the opposite way to
 * exists in the other tables: true means the id is absent.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.dbClasses.CampaignDB;

import java.util.ArrayList;

import org.json.JSONException;

public class TblMyCampaign {
    // Table Name
    public static final String TABLE_NAME = "myCampaign";

    // Column names

    private static final String ID = "id";
    public static final String TYPE = "type";
    public static final String IF_OTHER = "if_other";
    public static final String CROP_1 = "crop1";
    public static final String PRODUCT_1 = "product1";
    public static final String CROP_2 = "crop2";
    public static final String PRODUCT_2 = "product2";
    public static final String CROP_3 = "crop3";
    public static final String PRODUCT_3 = "product3";
    public static final String CROP_4 = "crop4";
    public static final String PRODUCT_4 = "product4";
    public static final String CROP_5 = "crop5";
    public static final String PRODUCT_5 = "product5";
    public static final String NUM_FARMERS_MET = "num_farmers_met";
    public static final String POP = "pop";
    public static final String HIGHER_AUTHORITY = "higher_authority";
    public static final String OTHERS = "others";
    public static final String RATING = "rating";
    public static final String COMMENTS = "comments";
    public static final String ACTIVITIES = "activity";
    public static final String FA_ID = "faid";

    /**
     * Crop and product slots are INTEGER columns read back as longs, rating is REAL, and
     * num_farmers_met is TEXT.
     */
    public static final String CREATE_TABLE_CAMPAIGN = "CREATE TABLE " + TABLE_NAME
            + "("
            + ID + " INTEGER PRIMARY KEY,"
            + TYPE + " TEXT,"
            + IF_OTHER + " TEXT,"
            + CROP_1 + " INTEGER,"
            + PRODUCT_1 + " INTEGER,"
            + CROP_2 + " INTEGER,"
            + PRODUCT_2 + " INTEGER,"
            + CROP_3 + " INTEGER,"
            + PRODUCT_3 + " INTEGER,"
            + CROP_4 + " INTEGER,"
            + PRODUCT_4 + " INTEGER,"
            + CROP_5 + " INTEGER,"
            + PRODUCT_5 + " INTEGER,"
            + NUM_FARMERS_MET + " TEXT,"
            + POP + " TEXT,"
            + HIGHER_AUTHORITY + " TEXT,"
            + OTHERS + " TEXT,"
            + RATING + " REAL,"
            + ACTIVITIES + " TEXT,"
            + COMMENTS + " TEXT,"
            + FA_ID + " INTEGER"
            + ")";
//    get Data from local database
    public static ArrayList<CampaignDB> getCampaigns() throws JSONException {

        // Returns null instead of an empty list when no campaign is stored.
        ArrayList<CampaignDB> array_list = null;

        CampaignDB pojo;
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select * from " + TABLE_NAME, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                array_list = new ArrayList<>();
                do {
                    pojo = new CampaignDB();
                    pojo.type = cursor.getString(cursor.getColumnIndex(TYPE));
                    pojo.if_other = cursor.getString(cursor.getColumnIndex(IF_OTHER));
                    pojo.crop1 = cursor.getLong(cursor.getColumnIndex(CROP_1));
                    pojo.product1 = cursor.getLong(cursor.getColumnIndex(PRODUCT_1));
                    pojo.crop2 = cursor.getLong(cursor.getColumnIndex(CROP_2));
                    pojo.product2 = cursor.getLong(cursor.getColumnIndex(PRODUCT_2));
                    pojo.crop3 = cursor.getLong(cursor.getColumnIndex(CROP_3));
                    pojo.product3 = cursor.getLong(cursor.getColumnIndex(PRODUCT_3));
                    pojo.crop4 = cursor.getLong(cursor.getColumnIndex(CROP_4));
                    pojo.product4 = cursor.getLong(cursor.getColumnIndex(PRODUCT_4));
                    pojo.crop5 = cursor.getLong(cursor.getColumnIndex(CROP_5));
                    pojo.product5 = cursor.getLong(cursor.getColumnIndex(PRODUCT_5));
                    pojo.pop = cursor.getString(cursor.getColumnIndex(POP));
                    pojo.higher_authority = cursor.getString(cursor.getColumnIndex(HIGHER_AUTHORITY));
                    pojo.num_farmers = cursor.getString(cursor.getColumnIndex(NUM_FARMERS_MET));
                    pojo.others = cursor.getString(cursor.getColumnIndex(OTHERS));
                    pojo.activity = cursor.getString(cursor.getColumnIndex(ACTIVITIES));
                    // Rating is read with getDouble to match the REAL column it was stored in.
                    pojo.rating = cursor.getDouble(cursor.getColumnIndex(RATING));
                    pojo.comments = cursor.getString(cursor.getColumnIndex(COMMENTS));
                    pojo.faid = cursor.getLong(cursor.getColumnIndex(FA_ID));
                    array_list.add(pojo);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return array_list;
    }

// insert data in local db

    public static void insert(CampaignDB campaignDB) throws JSONException {
        // Values are put column by column with no id, so SQLite gives the row the next rowid.
        ContentValues insert = new ContentValues();
        insert.put(TYPE, campaignDB.type);
        insert.put(IF_OTHER, campaignDB.if_other);
        insert.put(CROP_1, campaignDB.crop1);
        insert.put(PRODUCT_1, campaignDB.product1);
        insert.put(CROP_2, campaignDB.crop2);
        insert.put(PRODUCT_2, campaignDB.product2);
        insert.put(CROP_3, campaignDB.crop3);
        insert.put(PRODUCT_3, campaignDB.product3);
        insert.put(CROP_4, campaignDB.crop4);
        insert.put(PRODUCT_4, campaignDB.product4);
        insert.put(CROP_5, campaignDB.crop5);
        insert.put(PRODUCT_5, campaignDB.product5);
        insert.put(NUM_FARMERS_MET, campaignDB.num_farmers);
        insert.put(POP, campaignDB.pop);
        insert.put(HIGHER_AUTHORITY, campaignDB.higher_authority);
        insert.put(OTHERS, campaignDB.others);
        insert.put(ACTIVITIES, campaignDB.activity);
        // The double rating is stored in the REAL column.
        insert.put(RATING, campaignDB.rating);
        insert.put(COMMENTS, campaignDB.comments);
        insert.put(FA_ID, campaignDB.faid);
        AdamaHomeActivity.database.insert(TABLE_NAME, null, insert);

    }

    //delete all campaigns data
    public static void deleteAll() {
        AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
    }

    // Check is the Data is already in the DB or not
    public static boolean checkIsDataAlreadyInDBorNot(long id) {

        // Looks up by id with a bound argument and returns true only when no row matches. For
        // example, with ids 1 and 2 stored, id 3 gives true and id 2 gives false.
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select * from " + TABLE_NAME +
                " where " + ID + "=?", new String[]{String.valueOf(id)});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /*
    * get total campaigns count
    * */
    public static int getCampaignsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = AdamaHomeActivity.database.rawQuery(countQuery, null);

        // Counts rows by opening a full select and reading the cursor's size.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
