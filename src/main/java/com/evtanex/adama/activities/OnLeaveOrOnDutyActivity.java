/*
 * Lets a logged-in user mark themselves on leave or on duty. onCreate reads the username and id
 * extras. Each button builds a JSON body holding the id as "faid" and a status string, then hands
 * it to onLeave or onDuty. It then opens the next screen: LeaveSuccessActivity for leave or
 * DashboardActivity for duty, each given the same username and id. Both senders post through
 * NetworkFetchService.onLeaveOrDuty and, when it reports an error, save the faid and status in
 * TblOnDuty instead.
 */
package com.evtanex.adama.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.dbClasses.OnDutyDB;
import com.evtanex.adama.dbConnection.TblOnDuty;
import com.evtanex.adama.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class OnLeaveOrOnDutyActivity extends AppCompatActivity {
    Button leaveButton;
    Button dutyButton;
    /**
     * Rebuilt on every button press. The callbacks hold their own reference to the object passed
     * in, so a later press does not change an earlier request's saved record.
     */
    JSONObject jsonObject;
    /**
     * User id from the launching intent, sent as "faid" and handed on to the next screen.
     */
    long id;
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The launching intent must carry extras, or bundle is null and the next line throws; a
        // missing "id" reads as 0 through Bundle.getLong.
        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("username");
        id = bundle.getLong("id");


        setContentView(R.layout.activity_on_leave_or_on_duty);


        leaveButton = (Button)findViewById(R.id.onLeave);
        dutyButton = (Button)findViewById(R.id.onDuty);

        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The leave request is only sent from the listener given to the confirm dialog;
                // the duty button below has no such step.
                Utils.showConfirmDialog(OnLeaveOrOnDutyActivity.this, "Do You Want to Apply For a Leave?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            jsonObject = new JSONObject();
                            try {
                                jsonObject.put("faid", id);
                                jsonObject.put("status", "Leave");

                                onLeave(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs whatever the request's outcome, even when building the JSON
                            // fails, so the user reaches LeaveSuccessActivity after confirming
                            // even if no request went out.
                            getLeave();
                    }
                },null);

            }
        });

        dutyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("faid", id);
                        jsonObject.put("status", "OnDuty");

                        onDuty(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // As with leave, the dashboard opens regardless of the request's result.
                    getDuty();
            }

        });

    }


    public void getLeave(){
        Intent intent = new Intent(this,LeaveSuccessActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    public void getDuty(){
        Intent intent = new Intent(this,DashboardActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The parameter is final so both callbacks can read it. On error the same faid and status are
     * copied into an OnDutyDB row in TblOnDuty, so a failed send leaves a local record; a success
     * only logs the reply.
     */
    private static void onLeave(final JSONObject jsonObject) throws JSONException {
        NetworkFetchService.onLeaveOrDuty(jsonObject, new VolleyImpl() {
            @Override
            public void onSuccess(String jsonString) {
                if(jsonString!=null){
                    Log.e(" leave success",jsonString);

                }

            }

            @Override
            public void onError(String message) {
                Log.e("error"," error= " +message);
                try {
                    OnDutyDB duty = new OnDutyDB();
                    duty.setFaid(jsonObject.getLong("faid"));
                    duty.setStatus(jsonObject.getString("status"));

                    TblOnDuty.insert(duty);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as onLeave, except a non-null reply is parsed as a JSON object before logging. A
     * reply that is not valid JSON only prints a stack trace and is not stored locally, since the
     * insert happens only in onError.
     */
    private static void onDuty(final JSONObject jsonObject) throws JSONException {


        NetworkFetchService.onLeaveOrDuty(jsonObject, new VolleyImpl() {
            @Override
            public void onSuccess(String jsonString) {
                if(jsonString!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Log.e(" duty success",jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onError(String message) {
                Log.e("error"," error= " +message);
                try {
                    OnDutyDB duty = new OnDutyDB();
                    duty.setFaid(jsonObject.getLong("faid"));
                    duty.setStatus(jsonObject.getString("status"));

                    TblOnDuty.insert(duty);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true if mobile or Wi-Fi is CONNECTED or CONNECTING. For example, mobile DISCONNECTED
     * with Wi-Fi CONNECTED matches the first test and returns true with a "Connected" toast. "Not
     * Connected" is shown only when neither passes and at least one is DISCONNECTED.
     */
    public boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager)getBaseContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for network connections
        if ( Utils.state(connec, ConnectivityManager.TYPE_MOBILE) ==
                NetworkInfo.State.CONNECTED ||
                Utils.state(connec, ConnectivityManager.TYPE_MOBILE) ==
                        NetworkInfo.State.CONNECTING ||
                Utils.state(connec, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.CONNECTING ||
                Utils.state(connec, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.CONNECTED )
        {
            // if connected with internet
            Toast.makeText(this, " Connected ", Toast.LENGTH_LONG).show();

            return true;
        } else if (
                Utils.state(connec, ConnectivityManager.TYPE_MOBILE) ==
                        NetworkInfo.State.DISCONNECTED ||
                        Utils.state(connec, ConnectivityManager.TYPE_WIFI) ==
                                NetworkInfo.State.DISCONNECTED )
        {
            Toast.makeText(this, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
        // Reached when neither network is connected, connecting or disconnected, e.g. both
        // SUSPENDED or UNKNOWN; it returns false with no toast.
        return false;
    }

}
