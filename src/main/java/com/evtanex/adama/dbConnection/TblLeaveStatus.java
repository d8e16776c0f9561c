/*
 * Caches leave records in a local SQLite table, one row per LeaveStatus, holding its applied,
 * approved and rejected values and related dates as text. Reads and writes go through the static
 * database in AdamaHomeActivity. Callers clear the table with deleteAll, insert each record under
 * its own id, and test for a stored id with exists. They read everything back with getLeaveStatus
 * or just count rows with getCount.
 */
package com.evtanex.adama.dbConnection;

import android.content.ContentValues;
import android.database.Cursor;

import com.evtanex.adama.AdamaHomeActivity;
import com.evtanex.adama.classes.LeaveStatus;

import java.util.ArrayList;

import org.json.JSONException;

public class TblLeaveStatus {

    public static final String TABLE_NAME = "myLeaveStatus";
    public static final String ID = "id";
    public static final String APPLIED = "applied";
    public static final String REJECTED = "rejected";
    public static final String APPROVED = "approved";
    public static final String FROM_DATE = "fromDate";
    public static final String TO_DATE = "toDate";
    public static final String REJECT_DATE = "rejectDate";
    public static final String APPROVED_DATE = "approvedDate";
    public static final String REQUESTED_DATE = "requestedDate";


    /**
     * Every column except id is TEXT, so dates are kept as whatever strings the LeaveStatus holds,
     * and SQL compares them as text.
     */
    public static final String CREATE_LEAVE_STATUS_TABLE = "CREATE TABLE " + TABLE_NAME
            + "("+ID + " INTEGER PRIMARY KEY,"
            + APPLIED + " TEXT,"
            + REJECTED + " TEXT,"
            + APPROVED + " TEXT,"
            + FROM_DATE + " TEXT,"
            + TO_DATE + " TEXT,"
            + REJECT_DATE + " TEXT,"
            + APPROVED_DATE + " TEXT,"
            + REQUESTED_DATE + " TEXT"
            +")";

    // Insert data into table
    public static void insert(LeaveStatus leaveStatus) throws JSONException {

        // The caller's id goes into the primary key, so SQLite refuses a repeated id. In that case
        // insert returns -1 and no exception reaches the caller.
        ContentValues insert = new ContentValues();
        insert.put(ID, leaveStatus.id);
        insert.put(APPLIED, leaveStatus.applied);
        insert.put(APPROVED, leaveStatus.approved);
        insert.put(REJECTED, leaveStatus.rejected);

        // A null date field becomes a NULL cell, since ContentValues.put accepts null strings.
        insert.put(FROM_DATE, leaveStatus.fromDate);
        insert.put(TO_DATE, leaveStatus.toDate);
        insert.put(REJECT_DATE, leaveStatus.rejectDate);
        insert.put(APPROVED_DATE, leaveStatus.approvedDate);
        insert.put(REQUESTED_DATE, leaveStatus.requestedDate);
        AdamaHomeActivity.database.insert(TABLE_NAME, null, insert);

    }

    //To get all leave statuses
    public static ArrayList<LeaveStatus> getLeaveStatus() throws JSONException {

        // Stays null unless at least one row is found, so an empty table returns null.
        ArrayList<LeaveStatus> array_list = null;

        LeaveStatus pojo;
        Cursor cursor = AdamaHomeActivity.database.rawQuery("Select * from " + TABLE_NAME, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                array_list = new ArrayList<>();
                do {
                    pojo = new LeaveStatus();
                    // Values are matched to columns by name in both insert and read, so each of
                    // applied, approved and rejected comes back from the column it was written to.
                    pojo.id = cursor.getLong(cursor.getColumnIndex(ID));
                    pojo.applied = cursor.getString(cursor.getColumnIndex(APPLIED));
                    pojo.approved = cursor.getString(cursor.getColumnIndex(APPROVED));
                    pojo.rejected = cursor.getString(cursor.getColumnIndex(REJECTED));

                    pojo.fromDate = cursor.getString(cursor.getColumnIndex(FROM_DATE));
                    pojo.toDate = cursor.getString(cursor.getColumnIndex(TO_DATE));
                    pojo.rejectDate = cursor.getString(cursor.getColumnIndex(REJECT_DATE));
                    pojo.approvedDate = cursor.getString(cursor.getColumnIndex(APPROVED_DATE));
                    // getString on a NULL cell returns null, so a date that was never set reads
                    // back as null.
                    pojo.requestedDate = cursor.getString(cursor.getColumnIndex(REQUESTED_DATE));

                    array_list.add(pojo);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return array_list;
    }

    //delete all LeaveStatus data
    public static void deleteAll() {
        AdamaHomeActivity.database.delete(TABLE_NAME, null, null);
    }

    // Check is the Data is already in the DB or not
    public static boolean exists(long id) {

        // Quoting the id makes it a text literal, which SQLite turns back into an integer because
        // of the column's affinity, so 7 still matches '7'.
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
     * Getting leave status count
     */
    public static int getCount() {
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = AdamaHomeActivity.database.rawQuery(countQuery, null);

        // Equals the number of rows a full select of the table returns.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }
}
