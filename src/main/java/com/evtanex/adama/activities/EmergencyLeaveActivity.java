/*
 * Collects an emergency leave request and posts it through NetworkFetchService. On create it asks
 * the server for leave types. The success path fills the spinner and stores unseen types in
 * TblMyLeaveType; the error path fills the spinner from that table. Submit builds postData from
 * the fields, then goDialog asks for confirmation. Only Confirm Submit calls submitLeave and
 * returns to the dashboard; Review just closes the dialog. postData is shared by the submit and
 * dialog listeners, so it always holds the values from the latest Submit tap.
 */
package com.evtanex.adama.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.dbClasses.EmergencyLeaveDB;
import com.evtanex.adama.dbClasses.LeaveTypeDB;
import com.evtanex.adama.dbConnection.TblMyEmergencyLeave;
import com.evtanex.adama.dbConnection.TblMyLeaveType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emergency leave request: leave type, others, one day or more days, comments. A failed post is
 * kept in TblMyEmergencyLeave and sent at the next login.
 */
public class EmergencyLeaveActivity extends AppCompatActivity {

    private Spinner leaveType;
    private EditText others, oneDay, moreDays, comments;
    /**
     * Handed back unchanged to the dashboard by goDashboard; id is 0 when the extra is absent,
     * since Bundle.getLong defaults to 0.
     */
    private String userName;
    private long id;
    /**
     * Rebuilt on every Submit tap and read later by the dialog's Confirm button.
     */
    private JSONObject postData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_leave);
        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("username");
        id = bundle.getLong("id");
        leaveType = (Spinner) findViewById(R.id.leaveType);
        others = (EditText) findViewById(R.id.others);
        oneDay = (EditText) findViewById(R.id.oneDay);
        moreDays = (EditText) findViewById(R.id.moreDays);
        comments = (EditText) findViewById(R.id.comments);

        // The request is asynchronous, so the spinner stays empty until one of the callbacks sets
        // an adapter.
        try {
            webCallLeaveTypes();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDashboard();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read as text at the moment Submit is tapped. The type is the selected
                // item's toString, its leaveType, or the string "null" when nothing is selected,
                // through String.valueOf.
                postData = new JSONObject();
                try {
                    postData.put("type", String.valueOf(leaveType.getSelectedItem()));
                    postData.put("others", others.getText().toString());
                    postData.put("one_day", oneDay.getText().toString());
                    postData.put("more_days", moreDays.getText().toString());
                    postData.put("comments", comments.getText().toString());
                    // faid comes from the static login field, not from the id extra this screen
                    // received.
                    postData.put("faid", AdamaLoginActivity.fa);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                goDialog();
            }
        });
    }

    /**
     * Fills the leave types from the server and caches them, or shows the cached ones on error.
     */
    private void webCallLeaveTypes() throws JSONException {
        NetworkFetchService.getLeaveType(new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                // A null answer leaves the spinner as it was.
                if (result != null) {
                    try {
                        ArrayList<LeaveTypeDB> leaveTypes = new ArrayList<>();
                        // Expects an object holding a "leave" array of entries with "id" and
                        // "type". A missing key throws before setAdapter, so the spinner keeps its
                        // previous adapter.
                        JSONArray jsonArray = new JSONObject(result).getJSONArray("leave");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            LeaveTypeDB type = new LeaveTypeDB();
                            type.id = object.getLong("id");
                            type.leaveType = object.getString("type");
                            // Stored types are deduplicated by name, not by id. The spinner still
                            // gets every entry of the answer, including ones already in the table.
                            if (!TblMyLeaveType.exists(type.leaveType)) {
                                TblMyLeaveType.insert(type);
                            }
                            leaveTypes.add(type);
                        }
                        leaveType.setAdapter(new ArrayAdapter(EmergencyLeaveActivity.this, R.layout.spinner_item, R.id.textView, leaveTypes));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                // Starts empty, so the spinner gets an empty adapter when the table has no rows or
                // reading it throws.
                ArrayList<LeaveTypeDB> leaveTypes = new ArrayList<>();
                try {
                    if (TblMyLeaveType.getCount() != 0) {
                        leaveTypes = TblMyLeaveType.getLeaveTypes();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                leaveType.setAdapter(new ArrayAdapter(EmergencyLeaveActivity.this, R.layout.spinner_item, R.id.textView, leaveTypes));
            }
        });
    }

    /**
     * On error, submitLeave saves the same fields into TblMyEmergencyLeave. The toast uses the
     * application context, which stays usable after this screen has already started the dashboard.
     */
    private void submitLeave(final JSONObject postData) throws JSONException {
        NetworkFetchService.postEmergencyLeave(postData, new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(getApplicationContext(), "Submitted Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                try {
                    EmergencyLeaveDB leave = new EmergencyLeaveDB();
                    // Reads back the keys the submit listener put. If any is missing, the getter
                    // throws and no row is saved.
                    leave.setType(postData.getString("type"));
                    leave.setOthers(postData.getString("others"));
                    leave.setOne_day(postData.getString("one_day"));
                    leave.setMore_days(postData.getString("more_days"));
                    leave.setComments(postData.getString("comments"));
                    leave.setFaid(postData.getLong("faid"));
                    TblMyEmergencyLeave.insert(leave);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void goDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm Submit gives BUTTON_POSITIVE. Any other button, here Review, only
                // cancels the dialog and leaves the fields for editing.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    try {
                        submitLeave(postData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dashboard is started right after the post is queued, without waiting for
                    // its answer.
                    goDashboard();
                } else {
                    dialog.cancel();
                }
            }
        };
        new AlertDialog.Builder(this).setMessage("Are You Sure to Submit?")
                .setPositiveButton("Confirm Submit", dialogClickListener)
                .setNegativeButton("Review", dialogClickListener).show();
    }

    /**
     * Starts a new dashboard with this screen's username and id; this activity is not finished
     * here.
     */
    private void goDashboard() {
        Intent intent = new Intent(EmergencyLeaveActivity.this, DashboardActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
