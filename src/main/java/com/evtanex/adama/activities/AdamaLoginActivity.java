/*
 * Signs a user in by checking the typed user code and password against the account list the server
 * returns or, when that request fails, against accounts cached in the local login table. On a
 * match, the account id goes into the static field fa and into shared preferences. Online matches
 * also request the newest leave schedule entry, which can raise a notification. getOnLeaveOrOnDuty
 * then uploads queued offline records and opens the on-leave/on-duty screen. Server replies arrive
 * through VolleyImpl callbacks, so the screen change happens in those callbacks, not in the click
 * handler.
 */
package com.evtanex.adama.activities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.dbClasses.CampaignDB;
import com.evtanex.adama.dbClasses.DealerVisitDB;
import com.evtanex.adama.dbClasses.EmergencyLeaveDB;
import com.evtanex.adama.dbClasses.LoginDB;
import com.evtanex.adama.dbClasses.MeetingDB;
import com.evtanex.adama.dbClasses.OnDutyDB;
import com.evtanex.adama.dbConnection.TblMyCampaign;
import com.evtanex.adama.dbConnection.TblMyDealer;
import com.evtanex.adama.dbConnection.TblMyEmergencyLeave;
import com.evtanex.adama.dbConnection.TblMyLogin;
import com.evtanex.adama.dbConnection.TblMyMeeting;
import com.evtanex.adama.dbConnection.TblOnDuty;
import com.evtanex.adama.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login form widgets and the lists read back from the local tables during upload. Each
 * post method sends one cached record as JSON and writes it back to its table if the request
 * fails.
 */
public class AdamaLoginActivity extends AppCompatActivity {

    private EditText userName, password;
    private Button login;
    /**
     * Set to the matched account's id before getOnLeaveOrOnDuty runs, which passes it on as the
     * "id" extra. Being static, the value outlives this activity instance and keeps the last
     * match.
     */
    public static long fa;
    /**
     * Rebuilt at the start of each login callback, from the server response online or from
     * TblMyLogin offline.
     */
    private List<LoginDB> logins;
    /**
     * True from a back press until the three-second reset runs; a second press while it is true
     * exits.
     */
    boolean twice;

    /**
     * Filled by postinServer from the local tables; each stays null until its table is first read
     * with rows in it.
     */
    ArrayList<EmergencyLeaveDB> emergencyLeaveDBs;
    ArrayList<CampaignDB> campaignDBs;
    ArrayList<DealerVisitDB> dealerVisitDBs;
    ArrayList<MeetingDB> meetingDBs;
    ArrayList<OnDutyDB> onDutyDBs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adama_login);

        TextView ver = (TextView) findViewById(R.id.version);
        login = (Button) findViewById(R.id.login);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getForgot();
            }
        });
        userName = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);

        // The click only validates and starts the request; navigation happens later in the
        // callback. If webCallLogin throws JSONException, the trace is printed and the click ends
        // there.
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean login = validate();
                if (login) {
                    try {
                        webCallLogin(userName.getText().toString(), password.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Called from both login callbacks after fa is set. With a connection, queued offline records
     * are posted before the next screen opens. Without one, it still opens when the login table
     * has at least one row, so a user cached earlier can carry on offline. With no connection and
     * an empty table, only a toast is shown.
     */
    public void getOnLeaveOrOnDuty() {

        if (checkInternetConenction()) {

            // Runs before startActivity, so every queued post is already sent when this screen
            // closes.
            postinServer();

            Intent in = new Intent(AdamaLoginActivity.this, OnLeaveOrOnDutyActivity.class);
            in.putExtra("username", userName.getText().toString());
            in.putExtra("id", fa);
            startActivity(in);
            // Finishing removes the login screen from the back stack, so Back on the next screen
            // does not return here.
            this.finish();
            Toast.makeText(getApplicationContext(), "Logging In..", Toast.LENGTH_SHORT).show();

        } else {
            // getCount of zero means no account was ever cached on this device, so there is
            // nothing to allow an offline entry.
            int lastCount = TblMyLogin.getCount();
            if (lastCount != 0) {
                Intent in = new Intent(AdamaLoginActivity.this, OnLeaveOrOnDutyActivity.class);
                in.putExtra("username", userName.getText().toString());
                in.putExtra("id", fa);
                startActivity(in);
                this.finish();
                Toast.makeText(getApplicationContext(), "Logging In..", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void getForgot() {
        Intent in = new Intent(AdamaLoginActivity.this, ForgotPasswordActivity.class);
        startActivity(in);
    }

    /**
     * Sends the typed name and password, then takes one of two paths. onSuccess parses the
     * server's "result" array and compares the typed fields with each account. onError compares
     * them with rows already stored in TblMyLogin. Either path calls getOnLeaveOrOnDuty once for
     * each matching account.
     */
    private void webCallLogin(final String name, final String pass) throws JSONException {

        NetworkFetchService.login(name, pass, new VolleyImpl() {
            @Override
            public void onSuccess(String result) {

                // The response carries the password, so its body is not logged
                Log.e("res", " login res received");
                // A null result does nothing at all: no toast, no navigation and no stored
                // preference.
                if (result != null) {

                    try {
                        logins = new ArrayList<LoginDB>();
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        int length = jsonArray.length();
                        // An empty array means the server sent no account, so the toast is shown
                        // here. The matching loop then runs over an empty list, and the length
                        // check further down stops a second toast.
                        if (length != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // These keys are overwritten on each pass, so they end up holding
                                // the last element's values. For example, with ids 5 and 9
                                // returned in that order, "id" ends at 9 whichever account
                                // matches.
                                Utils.setSp(AdamaLoginActivity.this, "id", jsonObject.getLong("id"));
                                Utils.setSp(AdamaLoginActivity.this, "username", jsonObject.getString("username"));
                                Utils.setSp(AdamaLoginActivity.this, "name", jsonObject.getString("name"));
                                LoginDB loginDB = new LoginDB(jsonObject.getLong("id"), jsonObject.getString("username"), jsonObject.getString("password"));
                                // Insertion is skipped when TblMyLogin.exists reports the id, so a
                                // row already stored is left as it is here.
                                boolean exists = TblMyLogin.exists(loginDB.getId());
                                if (!exists) {
                                    TblMyLogin.insert(loginDB);
                                }
                                logins.add(loginDB);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Incorrect user code/password", Toast.LENGTH_SHORT).show();
                        }
                        boolean matched = false;
                        for (int j = 0; j < logins.size(); j++) {
                            LoginDB account = logins.get(j);
                            String username = account.getUsername();
                            String password = account.getPassword();

                            // Both comparisons use String.equals, so they are exact and
                            // case-sensitive. The password is checked against the value the server
                            // returned for that account.
                            if (userName.getText().toString().equals(username)
                                    && AdamaLoginActivity.this.password.getText().toString().equals(password)) {
                                fa = account.getId();
                                Utils.setSp(AdamaLoginActivity.this, "faid", account.getId());
                                matched = true;
                                // leaveStatus is asynchronous, so its notification may arrive
                                // after the next screen has opened.
                                leaveStatus(fa);
                                getOnLeaveOrOnDuty();
                            }
                        }
                        // Reached when the server listed accounts but none matched both typed
                        // fields.
                        if (!matched && length != 0) {
                            // The accounts' ids were saved above; -1 keeps the splash from taking this as a login.
                            Utils.setSp(AdamaLoginActivity.this, "id", (long) -1);
                            Toast.makeText(getApplicationContext(), "Incorrect user code/password", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Any failure of the login request ends up here, including having no network.
                Log.e("error", " error= " + error);
                logins = new ArrayList<LoginDB>();
                int lastCount = TblMyLogin.getCount();
                // Offline matching uses cached rows, and the stored password is checked through
                // TblMyLogin.matches rather than plain equality. Unlike the online path,
                // leaveStatus is not called and "faid" is the only preference written.
                if (lastCount != 0) {
                    logins = TblMyLogin.getLogin();
                    boolean matched = false;
                    for (int j = 0; j < logins.size(); j++) {
                        LoginDB account = logins.get(j);
                        String username = account.getUsername();
                        String password = account.getPassword();

                        if (userName.getText().toString().equals(username)
                                && TblMyLogin.matches(AdamaLoginActivity.this.password.getText().toString(), password)) {
                            fa = account.getId();
                            Utils.setSp(AdamaLoginActivity.this, "faid", account.getId());
                            matched = true;
                            getOnLeaveOrOnDuty();
                        }
                    }
                    if (!matched) {
                        Toast.makeText(getApplicationContext(), "Incorrect user code/password", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // With no cached rows, an offline login cannot succeed, so any input is
                    // reported as incorrect.
                    Toast.makeText(getApplicationContext(), "Incorrect user code/password", Toast.LENGTH_SHORT).show();
                }

            }

        });

    }

    /**
     * Checks the user name first, then the password, showing one toast and returning false at the
     * first blank field. isEmpty does not trim, so a value of only spaces passes.
     */
    public boolean validate() {

        userName = (EditText) findViewById(R.id.user_name);
        password = (EditText) findViewById(R.id.password);

        if (userName.getText().toString().isEmpty()) {
            Toast.makeText(this, "Username cannot  be Blank", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (password.getText().toString().isEmpty()) {
            Toast.makeText(this, "Password cannot be Blank", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * super.onBackPressed is never called, so Back never just closes this screen. Example: a press
     * at 0 s sets twice; a press at 2 s exits. If the second press comes at 4 s, the reset at 3 s
     * has already cleared twice, so it counts as a first press again.
     */
    @Override
    public void onBackPressed() {

        if (twice) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            finish();
            // System.exit ends the whole process, not just this activity, after the Home intent
            // has been sent.
            System.exit(0);
        }
        twice = true;
        Toast.makeText(this, "Please again to exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the thread running onBackPressed, so the reset to false runs
        // there after 3 × 1000 = 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                twice = false;
            }
        }, 3 * 1000);
        twice = true;
    }

    /**
     * Returns true when mobile or Wi-Fi reports CONNECTED or CONNECTING. Both later branches
     * return false, so every other combination of states gives false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Check for network connections
        if (Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return true;

        } else if (
                Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                        Utils.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            return false;

        }
        return false;
    }

    /**
     * Builds the campaign JSON and posts it. On success the reply is only logged; on failure the
     * same CampaignDB goes back into TblMyCampaign. If building the JSON throws, the trace is
     * printed and nothing is posted.
     */
    public void postCampInLocalDB(CampaignDB db) {

        try {
            final JSONObject campaignObj = new JSONObject();
            campaignObj.put("type", db.getType());
            // "crops" and "products" are sent empty, while the values travel in the numbered
            // crop1–crop5 and product1–product5 keys.
            campaignObj.put("crops", "");
            campaignObj.put("products", "");
            campaignObj.put("others", db.getOthers());
            campaignObj.put("crop1", db.getCrop1());
            campaignObj.put("crop2", db.getCrop2());
            campaignObj.put("crop3", db.getCrop3());
            campaignObj.put("crop4", db.getCrop4());
            campaignObj.put("crop5", db.getCrop5());
            campaignObj.put("product1", db.getProduct1());
            campaignObj.put("product2", db.getProduct2());
            campaignObj.put("product3", db.getProduct3());
            campaignObj.put("product4", db.getProduct4());
            campaignObj.put("product5", db.getProduct5());
            campaignObj.put("activity", db.getActivity());
            campaignObj.put("higher_authority", db.getHigher_authority());
            campaignObj.put("if_other", db.getIf_other());
            // The server key differs from the getter name: num_farmers_met carries getNum_farmers.
            campaignObj.put("num_farmers_met", db.getNum_farmers());
            campaignObj.put("pop", db.getPop());
            campaignObj.put("rating", db.getRating());
            campaignObj.put("comments", db.getComments());
            campaignObj.put("faid", db.getFaid());

            NetworkFetchService.postCampaign(campaignObj, new VolleyImpl() {

                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        Log.e("Success to server", result);

                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        TblMyCampaign.insert(db);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts one emergency leave record, following the same pattern as postCampInLocalDB: log on
     * success, reinsert into TblMyEmergencyLeave on failure.
     */
    public void uploadLocalDataToSarver(EmergencyLeaveDB db) {

        try {
            final JSONObject emergencyLeaveObj = new JSONObject();
            emergencyLeaveObj.put("type", db.getType());
            // Android's JSONObject.put with a null value removes the key, so "" is sent instead to
            // keep "others" in the body.
            if (db.getOthers() != null) {
                emergencyLeaveObj.put("others", db.getOthers());

            } else {
                emergencyLeaveObj.put("others", "");
            }
            emergencyLeaveObj.put("one_day", db.getOne_day());
            emergencyLeaveObj.put("more_days", db.getMore_days());
            emergencyLeaveObj.put("comments", db.getComments());
            emergencyLeaveObj.put("faid", db.getFaid());
            NetworkFetchService.postEmergencyLeave(emergencyLeaveObj, new VolleyImpl() {
                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            Log.e("success to server", json.toString());
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        TblMyEmergencyLeave.insert(db);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts one farmer meeting. Several keys carry fixed values: fascheduleId 0, lat and long 0.0,
     * empty farmers and dealers arrays, and empty crops and products. Only three crop/product
     * pairs come from the record.
     */
    public void postMeeting(MeetingDB db) {

        try {
            final JSONObject meeting = new JSONObject();
            meeting.put("fascheduleId", 0);
            meeting.put("crops", "");
            meeting.put("products", "");
            meeting.put("lat", 0.0);
            meeting.put("long", 0.0);
            meeting.put("farmers", new JSONArray());
            meeting.put("dealers", new JSONArray());
            meeting.put("villageid", db.getVillageid());
            meeting.put("keyfarmerid", db.getKeyfarmerid());
            meeting.put("subfarmerid", db.getSubfarmerid());
            meeting.put("activityid", db.getActivityid());
            meeting.put("crop1", db.getCrop1());
            meeting.put("product1", db.getProduct1());
            meeting.put("crop2", db.getCrop2());
            meeting.put("product2", db.getProduct2());
            meeting.put("crop3", db.getCrop3());
            meeting.put("product3", db.getProduct3());
            meeting.put("quantity", db.getQuantity());
            meeting.put("purchasing", db.getPurchasing());
            meeting.put("adama_dealer_id", db.getAdama_dealer_id());
            meeting.put("non_adama_dealer", db.getNon_adama_dealer());
            meeting.put("num_of_days", db.getNum_of_days());
            meeting.put("rating", db.getRating());
            meeting.put("comments", db.getComments());
            meeting.put("faid", db.getFaid());
            NetworkFetchService.postMeeting(meeting, new VolleyImpl() {

                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            Log.e("Success  to server", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        TblMyMeeting.insert(db);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts one dealer visit. Several server keys differ from the getter names, for example
     * dealerid from getDealer and popdisplay from getPop_display. On failure the record goes back
     * into TblMyDealer.
     */
    public void postDealerInLocalDB(DealerVisitDB db) {
        try {
            final JSONObject dealerVisitObj = new JSONObject();
            dealerVisitObj.put("dealerid", db.getDealer());
            dealerVisitObj.put("other", db.getOther());
            dealerVisitObj.put("products", db.getProducts());
            dealerVisitObj.put("product_detail", db.getProduct_detail());
            dealerVisitObj.put("advisory", db.getAdvisory());
            dealerVisitObj.put("popdisplay", db.getPop_display());
            dealerVisitObj.put("productdisplay", db.getProduct_display());
            dealerVisitObj.put("comments", db.getComments());
            dealerVisitObj.put("faid", db.getFaid());

            NetworkFetchService.postDealer(dealerVisitObj, new VolleyImpl() {
                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            Log.e("Success to server", json.toString());

                        } catch (JSONException e1) {

                            e1.printStackTrace();

                        }
                    }
                }


                @Override
                public void onError(String error) {
                    try {
                        TblMyDealer.insert(db);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends only the account id and status through onLeaveOrDuty. A failed request puts the record
     * back into TblOnDuty.
     */
    public void onDuty(OnDutyDB db) {
        try {
            final JSONObject dutyObj = new JSONObject();

            dutyObj.put("faid", db.getFaid());
            dutyObj.put("status", db.getStatus());

            NetworkFetchService.onLeaveOrDuty(dutyObj, new VolleyImpl() {

                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Log.e("Success to server", jsonObject.toString());
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                }


                @Override
                public void onError(String error) {
                    try {
                        TblOnDuty.insert(db);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // Each table is emptied once its posts are queued; a post that fails puts its row back for the
    // next login.
    public void postinServer() {

        // Tables are processed in this order: emergency leave, campaigns, dealer visits, meetings,
        // on-duty. A table whose count is zero is skipped without being read.
        int emergencyLCount = TblMyEmergencyLeave.getEmergencyLeavesCount();

        if (emergencyLCount != 0) {
            try {
                emergencyLeaveDBs = TblMyEmergencyLeave.getEmergencyLeave();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (EmergencyLeaveDB db : emergencyLeaveDBs) {
                uploadLocalDataToSarver(db);
            }
            // This delete runs right after the posts are queued. If a failure callback ran before
            // it, the row that callback restored would be deleted as well.
            TblMyEmergencyLeave.deleteAll();
        }

        int campCount = TblMyCampaign.getCampaignsCount();
        if (campCount != 0) {
            try {
                campaignDBs = TblMyCampaign.getCampaigns();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (CampaignDB db : campaignDBs) {
                postCampInLocalDB(db);
            }
            TblMyCampaign.deleteAll();
        }

        int dealerCount = TblMyDealer.getDealersCount();
        if (dealerCount != 0) {
            try {
                dealerVisitDBs = TblMyDealer.getDealers();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (DealerVisitDB db : dealerVisitDBs) {
                postDealerInLocalDB(db);
            }
            TblMyDealer.deleteAll();
        }

        int meetingCount = TblMyMeeting.getMeetingCount();
        if (meetingCount != 0) {
            try {
                meetingDBs = TblMyMeeting.getFarmerMeetings();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (MeetingDB db : meetingDBs) {

                postMeeting(db);
            }
            TblMyMeeting.deleteAll();
        }

        int onDutyCount = TblOnDuty.getOnDutyCount();
        if (onDutyCount != 0) {
            try {
                onDutyDBs = TblOnDuty.getOnDuty();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (OnDutyDB db : onDutyDBs) {
                onDuty(db);
            }
            TblOnDuty.deleteAll();
        }
    }


    /**
     * Tapping the notification opens ResultActivity. The request code comes from the current time
     * cut to an int, so calls made at different moments get separate PendingIntents.
     */
    public void showNotification(String status) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.logo);
        mBuilder.setContentTitle("Testing Status");
        mBuilder.setContentText(status);

        Intent intent = new Intent(this, ResultActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int requestID = 0;
        // The notification id is always 0, so each new status replaces the one already shown.
        mNotificationManager.notify(requestID, mBuilder.build());

    }


    /**
     * Reads the "schedule" array and uses its last element. A notification is shown when that
     * entry's timestamp is before or equal to its approvaldate. Example: timestamp 10:00:00 and
     * approvaldate 10:00:05 on the same day give before = true, so a notification appears. If
     * approvaldate fails to parse, or the timestamp is later, nothing is shown.
     */
    public void leaveStatus(long id) {

        NetworkFetchService.leaveStatus(id, new VolleyImpl() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("schedule");
                        JSONObject object = jsonArray.getJSONObject(jsonArray.length() - 1);
                        Date optDate = getDate(object.getString("timestamp"));
                        Date optRemovedDate = getDate(object.getString("approvaldate"));
                        if (optRemovedDate != null) {
                            boolean before = optDate.before(optRemovedDate);
                            boolean equal = optDate.equals(optRemovedDate);

                            if (before) {
                                String status = object.getString("status");
                                showNotification(status);
                            } else if (equal) {
                                String status = object.getString("status");
                                showNotification(status);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request is ignored: no notification and no message.
            @Override
            public void onError(String error) {
            }
        });

    }

    /**
     * Parses with the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone, using a new
     * formatter on each call. DateFormat.parse reads from the start of the string, so trailing
     * text after the seconds is ignored. Text that does not parse returns null after the trace is
     * printed.
     */
    public Date getDate(String a) {

        SimpleDateFormat DtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = DtFormat.parse(a);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * Deletes the characters at indices 10 to 18. For a 19-character "yyyy-MM-dd HH:mm:ss" value,
     * this leaves only the "yyyy-MM-dd" part. A shorter string is cut at its end, and one with
     * fewer than 10 characters makes delete throw StringIndexOutOfBoundsException.
     */
    public String removeChar(String s) {
        StringBuilder sb = new StringBuilder(s);
        sb.delete(10, 19);
        return sb.toString();
    }
}
