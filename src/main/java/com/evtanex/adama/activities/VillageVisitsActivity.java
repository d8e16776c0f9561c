/*
 * Shows the signed-in user's scheduled village visits for one chosen date, fetched over the
 * network and cached in local tables for use offline. onCreate reads the "username" and "id"
 * extras, then goHome writes today's date into the date labels, stores its yyyy-MM-dd form as the
 * dateShow hint, wires the home and date-picker buttons and requests that day's visits. The
 * dateShow hint is the state the request, the date picker and the offline filter all share. For
 * each visit received, weCallFaSchedules fetches its farmer list, and both kinds of row are
 * inserted into their tables when not already present. Tapping a row opens the meeting screen;
 * offline, this happens only when every checked cached table holds rows.
 */
package com.evtanex.adama.activities;

import adapter.VillageVisitAdapter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.dbClasses.FaScheduleFarmerDB;
import com.evtanex.adama.dbClasses.HeadQuarterDB;
import com.evtanex.adama.dbConnection.TblDealerType;
import com.evtanex.adama.dbConnection.TblFaScheduleFarmer;
import com.evtanex.adama.dbConnection.TblMyCrop;
import com.evtanex.adama.dbConnection.TblMyHeadQuarter;
import com.evtanex.adama.dbConnection.TblMyKeyFarmer;
import com.evtanex.adama.dbConnection.TblMyProduct;
import com.evtanex.adama.dbConnection.TblMySubFarmer;
import com.evtanex.adama.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillageVisitsActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Today's date as read by goHome, with mMonth zero-based as Calendar gives it; these seed the
     * date picker's initial selection.
     */
    private int mYear, mMonth, mDay;
    TextView dateShow;
    /**
     * dateText is the unpadded year-month-day string built only to be parsed; formattedDate is the
     * picked date in dd-MM-yyyy form.
     */
    String dateText, formattedDate;
    TextView dayShow;
    ImageView homeClick;
    /**
     * Holds the list built by the last successful fetch, or the whole cached table after a failed
     * one.
     */
    ArrayList<HeadQuarterDB> villageVisits;
    String username;
    Long userId;
    VillageVisitAdapter adapter;
    TextView greetingView;
    ImageButton datepicker;
    /**
     * Replaced by every farmer-schedule response, so with several visits it holds whichever
     * response arrived last.
     */
    private ArrayList<FaScheduleFarmerDB> scheduleFarmerDBs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_visits);
        dateShow = (TextView) findViewById(R.id.dateshow);
        dayShow = (TextView) findViewById(R.id.dayShow);
        greetingView = (TextView) findViewById(R.id.textView2);
        // getExtras returns null when the launching intent put no extras, and the next line would
        // then throw, so callers must supply "username" and "id".
        Bundle bdl = getIntent().getExtras();
        username = bdl.getString("username");
        // getLong yields 0 when the "id" key is missing.
        userId = bdl.getLong("id");
        String name = (String) Utils.getSp(this, "name", "");
        greetingView.setText("Dear " + name + ", below are your scheduled Village Visits");

        datepicker = (ImageButton) findViewById(R.id.date);
        // goHome sets the date hint before any fetch reads it.
        goHome();
        clickListview();
    }

    public void goHome() {
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        try {
            // Calendar months start at 0, so one is added; single-digit months and days stay
            // unpadded here, and parsing then reformatting below turns them into the two-digit
            // form.
            dateText = mYear + "-" + (mMonth + 1) + "-" + mDay;

            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat day = new SimpleDateFormat("EEEE");
            SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");


            Date d = fmt.parse(dateText);
            String dayOf = day.format(d);
            String dateOf = date.format(d);
            dateShow = (TextView) findViewById(R.id.dateshow);

            dateShow.setText("Date: " + dateOf);
            dayShow.setText("Day: " + dayOf);
            // The hint keeps the canonical yyyy-MM-dd text; it is the date sent to the server and
            // the key compared with the dates stored on cached rows.
            dateShow.setHint(fmt.format(d));


        } catch (ParseException e) {
            e.printStackTrace();
        }


        homeClick = (ImageView) findViewById(R.id.home);
        homeClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes only the username to the dashboard, not the id.
                Intent in1 = new Intent(VillageVisitsActivity.this, DashboardActivity.class);
                in1.putExtra("username", username);
                startActivity(in1);
            }

        });
        datepicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == datepicker) {
                    // Launch Date Picker Dialog
                    DatePickerDialog dpd = new DatePickerDialog(VillageVisitsActivity.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {
                                    // Display Selected date in SIMPLEdATE Format
                                    try {
                                        // Builds the picked date the same way as today's date,
                                        // with monthOfYear also zero-based.
                                        dateText = year + "-" + (monthOfYear + 1) + "-"
                                                + dayOfMonth;

                                        SimpleDateFormat fmt = new SimpleDateFormat(
                                                "yyyy-MM-dd");

                                        SimpleDateFormat day = new SimpleDateFormat("EEEE");
                                        Date d = fmt.parse(dateText);
                                        SimpleDateFormat date2 = new SimpleDateFormat(
                                                "dd-MM-yyyy");
                                        formattedDate = date2.format(d);
                                        String dayOf = day.format(d);


                                        dateShow = (TextView) findViewById(R.id.dateshow);

                                        dateShow.setText("Date: " + formattedDate);
                                        dayShow.setText("Day: " + dayOf);
                                        // Updating the hint first matters because the fetch below
                                        // and its offline filter both read the date from it.
                                        dateShow.setHint(fmt.format(d));

                                        try {
                                            // Refetches for the picked date, identifying the user
                                            // by AdamaLoginActivity.fa rather than the id from
                                            // this activity's extras.
                                            webCallheadquaters(AdamaLoginActivity.fa, dateShow.getHint().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, mYear, mMonth, mDay);
                    // A minimum of one second before now disables every past day while today stays
                    // selectable.
                    dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                    dpd.show();

                }
            }

        });
        try {

            // First load, for today, using the id from the extras.
            webCallheadquaters(userId, dateShow.getHint().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void webCallheadquaters(final long id, final String date) throws JSONException {

        Log.e("Date", "date: " + date);
        // The request reads the hint directly; it equals the date argument at call time, and that
        // argument is what gets stamped on each parsed row.
        NetworkFetchService.getHeadQuaters(id, dateShow.getHint().toString(), new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        // A new list per response keeps rows from an earlier date from piling up.
                        villageVisits = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing "schedule" key or any missing field throws JSONException,
                        // which abandons the whole response and leaves the previous adapter
                        // showing.
                        JSONArray scheduleArray = jsonObject.getJSONArray("schedule");
                        for (int i = 0; i < scheduleArray.length(); i++) {
                            JSONObject object = scheduleArray.getJSONObject(i);
                            HeadQuarterDB headQuarterDB = new HeadQuarterDB();
                            headQuarterDB.setId(object.getLong("id"));
                            headQuarterDB.setVillage(object.getString("name"));
                            headQuarterDB.setTime(object.getString("scheduletime"));
                            headQuarterDB.setFarmername(object.getString("farmername"));
                            headQuarterDB.setSubmit(object.getString("submit"));
                            headQuarterDB.setDate(date);

                            // Starts one farmer-schedule request per visit; those callbacks run
                            // independently of this loop and of each other.
                            weCallFaSchedules(headQuarterDB.getId());

                            // Insert only when the id is not cached, so fetching the same date
                            // twice adds no duplicate; an existing row is left as it was,
                            // including its submit value.
                            if (!TblMyHeadQuarter.exists(headQuarterDB.getId())) {
                                TblMyHeadQuarter.insert(headQuarterDB);
                            }
                            villageVisits.add(headQuarterDB);
                        }
                        // An empty schedule array gives an empty list, which still replaces what
                        // was shown.
                        adapter = new VillageVisitAdapter(VillageVisitsActivity.this, villageVisits);
                        listView = (ListView) findViewById(R.id.listview4);
                        listView.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(String result) {

                Log.e("error", " error= " + result);

                try {

                    ArrayList<HeadQuarterDB> noVisits = new ArrayList<>();
                    // With an empty cache the list is cleared; otherwise only cached rows whose
                    // stored date matches the hint exactly are shown, which works because both
                    // sides come from the same yyyy-MM-dd formatter.
                    if (TblMyHeadQuarter.getCount() != 0) {
                        villageVisits = TblMyHeadQuarter.getHeadQuarters();
                        ArrayList<HeadQuarterDB> visitsOfDate = new ArrayList<>();
                        for (HeadQuarterDB headQuarterDB : villageVisits) {
                            if (headQuarterDB.getDate().equals(dateShow.getHint().toString())) {
                                visitsOfDate.add(headQuarterDB);
                            }
                        }
                        listView = (ListView) findViewById(R.id.listview4);
                        adapter = new VillageVisitAdapter(VillageVisitsActivity.this, visitsOfDate);
                        listView.setAdapter(adapter);
                    } else {
                        listView = (ListView) findViewById(R.id.listview4);
                        adapter = new VillageVisitAdapter(VillageVisitsActivity.this, noVisits);
                        listView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void clickListview() {
        // The item listener is set once on the ListView and stays in effect when later fetches
        // swap in new adapters.
        listView = (ListView) findViewById(R.id.listview4);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Online, a tap opens the meeting straight away with the tapped visit's details.
                if (checkInternetConenction()) {
                    Intent intent = new Intent(VillageVisitsActivity.this, FormalFarmerMeetingActivity.class);
                    intent.putExtra("username", username);
                    intent.putExtra("id", userId);
                    // The row object comes from whichever adapter is current, so it matches what
                    // is on screen.
                    HeadQuarterDB visit = (HeadQuarterDB) parent.getItemAtPosition(position);
                    intent.putExtra("meetingId", visit.getId());
                    intent.putExtra("village_name", visit.getVillage());
                    intent.putExtra("farmername", visit.getFarmername());
                    intent.putExtra("submit", visit.getSubmit());
                    startActivity(intent);
                } else {
                    // Offline: only open the meeting when all cached tables hold data
                    boolean isDealerCountAvailable = TblDealerType.getDealerTypeCount() != 0;
                    boolean isCropCountAvailable = TblMyCrop.getCount() != 0;
                    boolean isProductTypeCountAvailable = TblMyProduct.getCount() != 0;
                    boolean isFaScheduleCountAvailable = TblFaScheduleFarmer.getFaScheduleCount() != 0;
                    boolean isKeyFarmerCountAvailable = TblMyKeyFarmer.getCount() != 0;
                    boolean isSubFarmerCountAvailable = TblMySubFarmer.getCount() != 0;
                    // The non-short-circuit & still evaluates all six counts; a single empty table
                    // makes the result false.
                    boolean isAllCountTTrue = isDealerCountAvailable & isCropCountAvailable & isProductTypeCountAvailable & isFaScheduleCountAvailable
                            & isKeyFarmerCountAvailable & isSubFarmerCountAvailable;

                    if (isAllCountTTrue) {
                        Intent intent = new Intent(VillageVisitsActivity.this, FormalFarmerMeetingActivity.class);
                        intent.putExtra("username", username);
                        intent.putExtra("id", userId);
                        HeadQuarterDB visit = (HeadQuarterDB) parent.getItemAtPosition(position);
                        intent.putExtra("meetingId", visit.getId());
                        intent.putExtra("village_name", visit.getVillage());
                        intent.putExtra("farmername", visit.getFarmername());
                        intent.putExtra("submit", visit.getSubmit());
                        startActivity(intent);
                    } else {
                        // Reached only when offline and at least one checked table is empty.
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Returns true when mobile or wifi reports CONNECTED or CONNECTING through
            // Utils.state; every other combination of states returns false.
            private boolean checkInternetConenction() {
                ConnectivityManager connec = (ConnectivityManager) getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
                // Connected or connecting on either mobile or wifi counts as online.
                if (Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED || Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING || Utils.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING || Utils.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED) {
                    return true;
                } else if (Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED || Utils.state(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED) {
                    return false;
                }
                return false;

            }
        });
    }

    private void weCallFaSchedules(final long visitId) throws JSONException {

        NetworkFetchService.getFaSchedules(visitId, new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    try {
                        // A new list per response, so each visit's farmers replace rather than
                        // extend the previous set.
                        scheduleFarmerDBs = new ArrayList<>();

                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray schedule = jsonObject.getJSONArray("schedule");
                        for (int i = 0; i < schedule.length(); i++) {
                            JSONObject object = schedule.getJSONObject(i);
                            FaScheduleFarmerDB faScheduleFarmerDB = new FaScheduleFarmerDB();

                            faScheduleFarmerDB.setVillageid(object.getLong("villageid"));
                            faScheduleFarmerDB.setName(object.getString("name"));
                            faScheduleFarmerDB.setComments(object.getString("comments"));

                            // Duplicates are detected by farmer name within the village.
                            if (!TblFaScheduleFarmer.exists(faScheduleFarmerDB.getName(), faScheduleFarmerDB.getVillageid())) {
                                TblFaScheduleFarmer.insert(faScheduleFarmerDB);
                            }
                            scheduleFarmerDBs.add(faScheduleFarmerDB);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onError(String result) {
                Log.e("error", " error= " + result);
                try {
                    // On failure the whole cached farmer-schedule table is loaded, not just the
                    // rows for visitId.
                    scheduleFarmerDBs = TblFaScheduleFarmer.getFaSchedules();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back starts the dashboard with the username instead of calling the superclass, so this
        // activity is not finished here.
        Intent in1 = new Intent(VillageVisitsActivity.this, DashboardActivity.class);
        in1.putExtra("username", username);
        startActivity(in1);
    }
}
