/*
 * Records one formal farmer meeting for the schedule whose id arrives in the meetingId extra, and
 * posts the answers as one JSON object. onCreate starts asynchronous requests for the schedule,
 * products, crops and activities. The schedule response sets villageid and chains to the
 * key-farmer, sub-farmer and rating requests. The list requests put a "Select" entry with id 0
 * first and copy new rows into a local table, and on failure rebuild their spinner from that
 * table. Spinner listeners store chosen ids in fields that the submit handler reads, along with
 * dialog-added farmer and dealer rows and the latest fused location.
 */
package com.evtanex.adama.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.evtanex.adama.R;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.PurchasingFrom;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.dbClasses.ActivityDB;
import com.evtanex.adama.dbClasses.CropDB;
import com.evtanex.adama.dbClasses.DealerDB;
import com.evtanex.adama.dbClasses.FaScheduleFarmerDB;
import com.evtanex.adama.dbClasses.KeyFarmerDB;
import com.evtanex.adama.dbClasses.MeetingDB;
import com.evtanex.adama.dbClasses.ProductDB;
import com.evtanex.adama.dbClasses.PurchasingFromDB;
import com.evtanex.adama.dbClasses.SubFarmerDB;
import com.evtanex.adama.dbConnection.TblDealerType;
import com.evtanex.adama.dbConnection.TblFaScheduleFarmer;
import com.evtanex.adama.dbConnection.TblMyActivity;
import com.evtanex.adama.dbConnection.TblMyCrop;
import com.evtanex.adama.dbConnection.TblMyKeyFarmer;
import com.evtanex.adama.dbConnection.TblMyMeeting;
import com.evtanex.adama.dbConnection.TblMyProduct;
import com.evtanex.adama.dbConnection.TblMySubFarmer;
import com.evtanex.adama.utils.MultiSelectionSpinnerCrop;
import com.evtanex.adama.utils.MultiSelectionSpinnerProduct;
import com.evtanex.adama.utils.Utils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormalFarmerMeetingActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        LocationListener{
    /**
     * Free-text dealer name. The purchasing listener enables it only for NON_ADAMA_DEALER, but
     * submit sends its text as non_adama_dealer whatever purchasing is set to.
     */
    private EditText nonDealer;
    EditText comment,probality;
    /**
     * userName, userId, villageName and meetingId are static, so every instance of this class
     * shares them. Each onCreate overwrites them from its intent, and they are forwarded as extras
     * to the screens opened from here.
     */
    public static String userName;
    private Button adamas,submit,productInfo;
    private LinearLayout linearFarmer,linearDealer;
    private  Button btnAddFarmer,btnAddDealer;
    private Spinner sub,key,selectAdamaDealer,purchasing,selectActivity;
    private MultiSelectionSpinnerProduct spinProducts ;
    private MultiSelectionSpinnerCrop spinCrops ;
    private ImageView homeClick ;
    private ArrayList<CropDB> dropDownValues;
    private ArrayList<ProductDB> products;
    private ArrayList<Long> values;
    /**
     * Rebuilt from scratch on every submit tap and then read by goDialog and postMeetingData, so
     * the payload posted is the one from the latest tap.
     */
    JSONObject postJson;
    public static long userId;
    TextView scheduleFarmer;
    private ArrayList<FaScheduleFarmerDB> scheduleFarmerDBs;
    private ArrayList<SubFarmerDB> subFarmers;
    private ArrayList<KeyFarmerDB> farmers;
    private ArrayList<DealerDB> dealers;
    private ArrayList<ActivityDB> activities;
    public static long meetingId;
    TextView scheduleComments;
    /**
     * keyfarmerid, subfarmerid, activityid and dealerid are written by spinner listeners, where 0
     * matches the "Select" entry that freshly fetched lists put first. villageid comes from
     * schedule data, and the crop and product ids are written while the submit payload is built.
     */
    long crop1id,crop2Id,crop3Id,product1Id,product2Id,product3Id, activityid,keyfarmerid,villageid, subfarmerid,dealerid;
    /**
     * Taken from the "submit" extra; a value of "1" in any letter case disables the submit button
     * in onCreate.
     */
    String isSubmit;
    TextView village_name;
    public static String villageName;
    /**
     * Holds the last rating parsed by getFaRating. The same field is halved on every successful
     * rating response, so its value depends on earlier responses too.
     */
    public float rating;
    RatingBar ratingBar;
    EditText requrement;
    private ArrayList<PurchasingFromDB> adamaChecks;

    //Location
    private String TAG = "FormalMeetings";
    /**
     * INTERVAL is the 10000 ms (10 s) update interval that createLocationRequest puts on
     * mLocationRequest.
     */
    private long INTERVAL = 10000, FASTEST_INTERVAL = 5000; // = 5 seconds

    GoogleApiClient mGoogleApiClient;
    /**
     * Replaced by every onLocationChanged call and null until the first update arrives. While it
     * is null, submit sends 0.0 for both lat and long.
     */
    Location mCurrentLocation;
    /**
     * Copied from mCurrentLocation only once, in onCreate; the submit handler reads
     * mCurrentLocation itself.
     */
    double latitude, longitude;
    String mLastUpdateTime = "";
    private LocationRequest mLocationRequest;
    String farmername;
    /**
     * Each list gets one entry for each row added to linearFarmer or linearDealer, in the same
     * order, and submit serialises them. arrDealers is cleared together with the dealer rows when
     * purchasing moves off NON_ADAMA_DEALER; nothing in this class removes entries from
     * arrFarmers.
     */
    private ArrayList<Farmers> arrFarmers = new ArrayList<>();
    private ArrayList<Dealers> arrDealers = new ArrayList<>();

    /**
     * Reads the intent extras and binds the views, then starts location and data loading and wires
     * the buttons. getIds runs before goHome, so the key, sub and activity listeners exist before
     * any adapter arrives, and the purchasing listener is attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formal_farmer_meeting);
        // Bundle.getLong returns 0 for a missing key, so a missing meetingId or id extra gives 0
        // instead of failing.
        Bundle extras =getIntent().getExtras();
        userName=extras.getString("username");
        userId = extras.getLong("id");
        villageName = extras.getString("village_name");
        farmername=extras.getString("farmername");
        isSubmit=extras.getString("submit");
        Log.e("isSubmit","isSubmit: "+isSubmit);
        meetingId = extras.getLong("meetingId");
        submit = (Button) findViewById(R.id.submit);

        linearFarmer = (LinearLayout) findViewById(R.id.linearFarmer);
        btnAddFarmer = (Button) findViewById(R.id.btnAddFarmer);

        linearDealer = (LinearLayout) findViewById(R.id.linearDealer);
        btnAddDealer = (Button) findViewById(R.id.btnAddDealer);

        btnAddFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sub is assigned by getIds later in onCreate, before any click can reach this
                // listener. Position 0 is the "Select" entry with id 0 whenever the list came from
                // a response.
                sub.setSelection(0);
                showAddFarmerDialog();
            }
        });

        btnAddDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDealerDialog();
            }
        });

        // TextUtils.isEmpty guards against a null extra before equalsIgnoreCase is called on it.
        if(!TextUtils.isEmpty(isSubmit)){
            if (isSubmit.equalsIgnoreCase("1")){
                submit.setEnabled(false);
            }
        }

        spinCrops = (MultiSelectionSpinnerCrop) findViewById(R.id.spinCrops);
        spinProducts = (MultiSelectionSpinnerProduct) findViewById(R.id.spinProducts);
        adamas=(Button)findViewById(R.id.adamas);
        productInfo=(Button)findViewById(R.id.product);
        probality=(EditText)findViewById(R.id.probality);
        requrement=(EditText)findViewById(R.id.requrement);
        nonDealer=(EditText)findViewById(R.id.nonDealer) ;
        comment=(EditText)findViewById(R.id.comment);
        selectAdamaDealer=(Spinner)findViewById(R.id.selectAdamaDealer);
        ratingBar=(RatingBar)findViewById(R.id.ratingBar);
        village_name=(TextView)findViewById(R.id.village_name);
        scheduleFarmer=(TextView)findViewById(R.id.schedule_farmer);
        scheduleComments=(TextView)findViewById(R.id.scheduleComments);
        village_name.setText(villageName);

        purchasing = (Spinner) findViewById(R.id.purchasing);
        // The adapter lists every PurchasingFrom constant; the listener that reacts to a choice is
        // attached in goHome.
        purchasing.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, R.id.textView,PurchasingFrom.values()));
        ratingBar.setIsIndicator(true);
        // kick off the request to build GoogleApiClient
        createLocationRequest();
        if (requestPermissions()){
            if (mGoogleApiClient == null) {
                buildGoogleClient();
                mGoogleApiClient.connect();
            }
            // These copies are taken once, at creation; later updates only change
            // mCurrentLocation.
            if (mCurrentLocation != null) {
                latitude = mCurrentLocation.getLatitude();
                longitude = mCurrentLocation.getLongitude();
            }
        }

        // All four requests start without waiting for each other, so their responses can arrive in
        // any order; each one fills only its own spinner. A JSONException thrown while starting
        // one request skips the ones after it.
        try {
            weCallFaSchedules(meetingId);
            webCallProducts();
            webCallCrops();
            webCallActivities();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // When online, the dealer info screen always opens. When offline, it opens only if
        // TblDealerType holds at least one row; otherwise a toast is shown and nothing else
        // happens.
        adamas.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (checkInternetConenction()){
                    Intent in=new Intent(FormalFarmerMeetingActivity.this,AdamsDealersInfoActivity.class);
                    in.putExtra("username",userName);
                    in.putExtra("id", userId);
                    in.putExtra("village_name", villageName);
                    in.putExtra("meetingId", meetingId);
                    startActivity(in);
                }else {
                    int dealerCount =0;
                    dealerCount =TblDealerType.getDealerTypeCount();
                    if (dealerCount!=0){
                        Intent in=new Intent(FormalFarmerMeetingActivity.this,AdamsDealersInfoActivity.class);
                        in.putExtra("username",userName);
                        in.putExtra("id", userId);
                        in.putExtra("village_name", villageName);
                        in.putExtra("meetingId", meetingId);
                        startActivity(in);
                    }else {
                        Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        // Uses the same rule as the dealer button: offline, the product screen opens only when
        // TblMyProduct has rows.
        productInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (checkInternetConenction()){
                    Intent in=new Intent(FormalFarmerMeetingActivity.this,ProductInfoActivity.class);
                    in.putExtra("username",userName);
                    in.putExtra("id", userId);
                    in.putExtra("village_name", villageName);
                    in.putExtra("meetingId", meetingId);
                    startActivity(in);
                }else {
                    int productCount =0;
                    productCount =TblMyProduct.getCount();
                    if (productCount !=0){
                        Intent in=new Intent(FormalFarmerMeetingActivity.this,ProductInfoActivity.class);
                        in.putExtra("username",userName);
                        in.putExtra("id", userId);
                        in.putExtra("village_name", villageName);
                        in.putExtra("meetingId", meetingId);
                        startActivity(in);
                    }else {
                        Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // The listeners attached here stay on the spinners when later responses replace their
        // adapters, so the ids keep tracking selections from whichever list is current.
        getIds();
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fresh object on each tap keeps values from an earlier tap, such as removed
                // dealers, out of the new payload.
                postJson = new JSONObject();
                try {
                    // faid is read from shared preferences through Utils.getSp, with 0L as the
                    // default when nothing is stored.
                    postJson.put("faid", (long) Utils.getSp(FormalFarmerMeetingActivity.this, "faid", (long) 0));
                    postJson.put("fascheduleId", meetingId);
                    postJson.put("villageid", villageid);
                    postJson.put("keyfarmerid", keyfarmerid);
                    postJson.put("subfarmerid", subfarmerid);
                    postJson.put("activityid", activityid);
                    // Both spinners are sent twice: once as the text of every selection, and once
                    // as the ids at selection positions 0, 1 and 2 under crop1..crop3 and
                    // product1..product3. The assignments also keep those ids in the crop and
                    // product id fields.
                    postJson.put("crops", spinCrops.getSelectedItemsAsString());
                    postJson.put("products", spinProducts.getSelectedItemsAsString());
                    postJson.put("crop1", crop1id = spinCrops.getSelectedId(0));
                    postJson.put("product1", product1Id = spinProducts.getSelectedId(0));
                    postJson.put("crop2", crop2Id = spinCrops.getSelectedId(1));
                    postJson.put("product2", product2Id = spinProducts.getSelectedId(1));
                    postJson.put("crop3", crop3Id = spinCrops.getSelectedId(2));
                    postJson.put("product3", product3Id = spinProducts.getSelectedId(2));
                    String probalityReq = probality.getText().toString();
                    postJson.put("quantity", probalityReq);
                    // Sends the toString of the selected PurchasingFrom constant.
                    postJson.put("purchasing",purchasing.getSelectedItem().toString());
                    DealerDB selectedAdamaDealer = (DealerDB) selectAdamaDealer.getSelectedItem();
                    // dealerid is kept up to date by the dealer spinner listener. When the spinner
                    // has no selected item, as before any dealer list has loaded, 0 is sent
                    // instead.
                    if (selectedAdamaDealer!=null) {
                        postJson.put("adama_dealer_id", dealerid);
                    }
                    else {
                        postJson.put("adama_dealer_id", 0);
                    }
                    postJson.put("non_adama_dealer", nonDealer.getText());
                    String call=requrement.getText().toString();
                    postJson.put("num_of_days", call);
                    postJson.put("rating", ratingBar.getRating());
                    postJson.put("comments",comment.getText());
                    // Reads the most recent location at tap time; both coordinates fall back to
                    // 0.0 until the first update arrives.
                    postJson.put("lat",mCurrentLocation != null ? mCurrentLocation.getLatitude() : 0.0);
                    postJson.put("long",mCurrentLocation != null ? mCurrentLocation.getLongitude() : 0.0);

                    // Each farmer is written two ways: as flat keys such as "farmers[0][farmer]"
                    // and as an object in the "farmers" array. For example, two farmers give eight
                    // flat keys plus an array of two objects. Dealers are written only as the
                    // "dealers" array.
                    JSONArray farmerslist = new JSONArray();
                    for(int i=0; i< arrFarmers.size();i++){
                        postJson.put("farmers[" + i + "][farmer]", arrFarmers.get(i).farmer);
                        postJson.put("farmers[" + i + "][contactNo]", arrFarmers.get(i).contactNo);
                        postJson.put("farmers[" + i + "][acreage]", arrFarmers.get(i).acreage);
                        postJson.put("farmers[" + i + "][village]", arrFarmers.get(i).village);


                        JSONObject obj = new JSONObject();
                        obj.put("farmer",arrFarmers.get(i).farmer);
                        obj.put("contactNo",arrFarmers.get(i).contactNo);
                        obj.put("acreage",arrFarmers.get(i).acreage);
                        obj.put("village",arrFarmers.get(i).village);
                        farmerslist.put(obj);
                    }
                    postJson.put("farmers",farmerslist);

                    JSONArray dealerslist = new JSONArray();
                    for(int i=0; i< arrDealers.size();i++){
                        JSONObject obj = new JSONObject();
                        obj.put("company",arrDealers.get(i).company);
                        obj.put("contactName",arrDealers.get(i).contactName);
                        obj.put("contactNo",arrDealers.get(i).contactNo);
                        obj.put("location",arrDealers.get(i).location);
                        dealerslist.put(obj);
                    }
                    postJson.put("dealers",dealerslist);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // validate returns false in every case, so each tap opens the confirmation dialog.
                // If a put threw above, the dialog still opens, with the payload filled only up to
                // the failing key.
                if(!validate()){
                    goDialog();
                }
            }
        });




        goHome();

    }

    /**
     * Opens a dialog for adding a farmer by hand. Save only acts when all four fields are
     * non-blank after trimming; otherwise the tap does nothing and the dialog stays open. A
     * contact shorter than 10 characters gives a toast and also keeps the dialog open.
     */
    private void showAddFarmerDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_service_farmer);

        // Stretches the dialog window to full width while its height follows the content; the call
        // sits after setContentView, once the dialog has its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText editFarmer = (EditText) dialog.findViewById(R.id.editFarmerName);
        final EditText editVillage = (EditText) dialog.findViewById(R.id.editVillageName);
        final EditText editContact = (EditText) dialog.findViewById(R.id.editContact);
        final EditText editAcreage = (EditText) dialog.findViewById(R.id.editAcerage);

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!TextUtils.isEmpty(editFarmer.getText().toString().trim())
                        && !TextUtils.isEmpty(editContact.getText().toString().trim())
                        && !TextUtils.isEmpty(editAcreage.getText().toString().trim())
                        && !TextUtils.isEmpty(editVillage.getText().toString().trim()))
                {

                    // The length is measured before trimming, so " 12345678 " (10 characters)
                    // passes even though only 8 digits are stored. There is no upper limit and no
                    // digit check, so "12345678901" is also accepted.
                    if(editContact.getText().toString().length() < 10) {
                        Toast.makeText(FormalFarmerMeetingActivity.this, "Phone number should be 10 digit long.", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();

                        linearFarmer.setVisibility(View.VISIBLE);
                        // The row is inflated without a parent, so its root layout parameters are
                        // dropped and linearFarmer applies its own defaults when the row is added.
                        View child = LayoutInflater.from(view.getContext()).inflate(R.layout.row_farmer,null);
                        TextView txtName = (TextView) child.findViewById(R.id.txtName);
                        TextView txtVillageName = (TextView) child.findViewById(R.id.txtVillageName);
                        TextView txtPhone = (TextView) child.findViewById(R.id.txtPhone);
                        TextView txtAcerage = (TextView) child.findViewById(R.id.txtAcerage);


                        txtName.setText(editFarmer.getText().toString().trim());
                        txtVillageName.setText(editVillage.getText().toString().trim());
                        txtPhone.setText(editContact.getText().toString().trim());
                        txtAcerage.setText(editAcreage.getText().toString().trim());

                        linearFarmer.addView(child);


                        // The trimmed values stored here, rather than the text shown in the row,
                        // are what submit sends.
                        Farmers farmers = new Farmers();
                        farmers.farmer = editFarmer.getText().toString().trim();
                        farmers.village = editVillage.getText().toString().trim();
                        farmers.contactNo = editContact.getText().toString().trim();
                        farmers.acreage = editAcreage.getText().toString().trim();
                        arrFarmers.add(farmers);

                    }

                }
            }
        });

        dialog.show();

    }

    /**
     * Opens a dialog for adding a dealer by hand. Save checks company, contact name, contact
     * number and location in that order and shows a toast only for the first blank one. The
     * contact number then has to pass the same untrimmed 10-character minimum used for farmers.
     */
    private void showAddDealerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_nonadama_dealer);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText editCompanyName = (EditText) dialog.findViewById(R.id.editCompanyName);
        final EditText editContactName = (EditText) dialog.findViewById(R.id.editContactName);
        final EditText editContactNo = (EditText) dialog.findViewById(R.id.editContactNo);
        final EditText editLocation = (EditText) dialog.findViewById(R.id.editLocation);

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(TextUtils.isEmpty(editCompanyName.getText().toString().trim())){

                    Toast.makeText(FormalFarmerMeetingActivity.this, "Company Name cannot be Blank.", Toast.LENGTH_LONG).show();

                }else if(TextUtils.isEmpty(editContactName.getText().toString().trim())){
                    Toast.makeText(FormalFarmerMeetingActivity.this, "Contact Person Name cannot be Blank.", Toast.LENGTH_LONG).show();

                } else if(TextUtils.isEmpty(editContactNo.getText().toString().trim())){
                    Toast.makeText(FormalFarmerMeetingActivity.this, "Contact Person No. cannot be Blank.", Toast.LENGTH_LONG).show();

                }else if(TextUtils.isEmpty(editLocation.getText().toString().trim())){
                    Toast.makeText(FormalFarmerMeetingActivity.this, "Location cannot be Blank.", Toast.LENGTH_LONG).show();

                }else {
                    if(editContactNo.getText().toString().length() < 10) {
                        Toast.makeText(FormalFarmerMeetingActivity.this, "Phone number should be 10 digit long.", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();

                        linearDealer.setVisibility(View.VISIBLE);

                        // Reuses the farmer row layout: the company goes in txtName, the location
                        // in txtVillageName, the contact name in txtPhone and the contact number
                        // in txtAcerage.
                        View child = LayoutInflater.from(v.getContext()).inflate(R.layout.row_farmer,null);
                        TextView txtCompanyName = (TextView) child.findViewById(R.id.txtName);
                        TextView txtLocation = (TextView) child.findViewById(R.id.txtVillageName);
                        TextView txtContactName = (TextView) child.findViewById(R.id.txtPhone);
                        TextView txtContactNo = (TextView) child.findViewById(R.id.txtAcerage);

                        txtCompanyName.setText(editCompanyName.getText().toString().trim());
                        txtContactName.setText(editContactName.getText().toString().trim());
                        txtContactNo.setText(editContactNo.getText().toString().trim());
                        txtLocation.setText(editLocation.getText().toString().trim());

                        // The purchasing listener removes these added rows again, keeping only the
                        // child at index 0, when a purchasing value other than NON_ADAMA_DEALER is
                        // chosen.
                        linearDealer.addView(child);

                        Dealers dealers = new Dealers();
                        dealers.company = editCompanyName.getText().toString().trim();
                        dealers.contactName = editContactName.getText().toString().trim();
                        dealers.contactNo = editContactNo.getText().toString().trim();
                        dealers.location = editLocation.getText().toString().trim();
                        arrDealers.add(dealers);

                    }
                }

            }
        });

        dialog.show();

    }

    /**
     * The client is null until location permission is held, so nothing connects before then. On a
     * later start after onStop, this reconnects the client, and onConnected restarts updates.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart fired ..............");
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Disconnecting only when connected avoids a call on a client that is null or not yet
     * connected.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop fired ..............");
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            Log.d(TAG, "isConnected ...............: " + mGoogleApiClient.isConnected());
        }
    }

    /**
     * Updates stop whenever the screen leaves the foreground, but only a connected client gets the
     * remove call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    /**
     * Restarts updates only on a connected client. A client that is still connecting starts them
     * from onConnected instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    /**
     * Code 100 is the one sent by requestPermissions, where COARSE is requested first and FINE
     * second. Both entries must be granted; otherwise no client is built, no location arrives and
     * submit sends 0.0 coordinates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                buildGoogleClient();
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Unregisters this activity as the listener passed to requestLocationUpdates, and only while
     * the client is connected.
     */
    private void stopLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.d(TAG, "stopLocationUpdates.......................");
        }
    }

    /**
     * Registers this activity for connection success and failure; connect has to be called
     * separately, as onCreate and onRequestPermissionsResult do.
     */
    private void buildGoogleClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * Asks for high-accuracy updates every INTERVAL milliseconds; the request is used once the
     * client connects.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns true only when both location permissions are already granted. Otherwise it asks for
     * both and returns false, and the answer arrives in onRequestPermissionsResult with code 100.
     */
    private boolean requestPermissions() {

        String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }

        ActivityCompat.requestPermissions(this, PERMISSIONS, 100);
        return false;
    }

    /**
     * Besides the home button, this attaches the purchasing listener that switches between the
     * dealer spinner and the free-text and add-dealer inputs.
     */
    public void goHome(){
        homeClick = (ImageView) findViewById(R.id.home);
        homeClick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The dashboard gets only the username extra, not the id or meeting extras.
                Intent in = new Intent(FormalFarmerMeetingActivity.this,DashboardActivity.class);
                in.putExtra("username",userName);
                startActivity(in);

            }
        });


        purchasing = (Spinner) findViewById(R.id.purchasing);
        purchasing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position ,long id) {

                // Compares against the enum constant, because the purchasing adapter holds
                // PurchasingFrom values rather than strings.
                if(parent.getSelectedItem().equals( PurchasingFrom.NON_ADAMA_DEALER)){

                    nonDealer = (EditText) findViewById(R.id.nonDealer);
                    nonDealer.setEnabled(true);

                    selectAdamaDealer = (Spinner) findViewById(R.id.selectAdamaDealer);
                    selectAdamaDealer.setEnabled(false);
                    // Moving the dealer spinner to position 0 and clearing dealerid means submit
                    // sends dealer id 0 while NON_ADAMA_DEALER is chosen.
                    selectAdamaDealer.setSelection(0);

                    btnAddDealer.setEnabled(true);

                    dealerid = 0L;

                } else {

                    // The model list and the rows are cleared together, so the submitted dealers
                    // array matches what the screen shows.
                    arrDealers.clear();
                    // remove every added dealer row, keeping the first child
                    for(int i = linearDealer.getChildCount() - 1; i > 0; i--){
                        // Removing from the highest index downward keeps the indices of the views
                        // still to be removed valid.
                        linearDealer.removeViewAt(i);
                    }
                    linearDealer.setVisibility(View.GONE);

                    selectAdamaDealer.setEnabled(true);

                    btnAddDealer.setEnabled(false);

                    nonDealer = (EditText) findViewById(R.id.nonDealer);
                    nonDealer.setEnabled(false);

                    try {
                        selectAdamaDealer = (Spinner) findViewById(R.id.selectAdamaDealer);
                        selectAdamaDealer.setEnabled(true);
                        // Fetches the dealer list with userId each time this branch runs; each
                        // response installs a new adapter.
                        webCallDealers(userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // Each run of this branch replaces the previous listener. Choosing the
                    // "Select" entry sets dealerid back to 0.
                    selectAdamaDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position ,long id) {
                            DealerDB dealer = (DealerDB) parent.getItemAtPosition(position);
                            dealerid = dealer.getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Fills the crop multi-select. On success the list is "Select" followed by every crop in the
     * "crops" array, in response order. A null result is ignored, and a parse error leaves the
     * spinner as it was. On failure the list comes from TblMyCrop when that table has rows.
     */
    private void webCallCrops() throws JSONException {
        NetworkFetchService.getCrops(new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {
                        dropDownValues = new ArrayList<>();
                        CropDB cropDefault = new CropDB();
                        cropDefault.setName("Select");
                        cropDefault.setId(0);
                        dropDownValues.add(cropDefault);

                        JSONObject responseOBJ = new JSONObject(result);

                        JSONArray jsonArray = responseOBJ.getJSONArray("crops");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject responseFa = jsonArray.getJSONObject(i);
                            CropDB crop = new CropDB();
                            crop.setId(responseFa.getLong("id"));
                            crop.setName(responseFa.getString("name"));

                            // Inserts only ids that exists does not report, so a crop already
                            // stored keeps its stored name even if the response renames it.
                            if(!TblMyCrop.exists(crop.getId())){
                                TblMyCrop.insert(crop);
                            }

                            dropDownValues.add(crop);
                        }

                        spinCrops.setItems(dropDownValues);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                dropDownValues = new ArrayList<>();
                CropDB cropDefault = new CropDB();
                cropDefault.setName("Select");
                cropDefault.setId(0);
                dropDownValues.add(cropDefault);
                try {
                    // When the cache has rows, the cached list replaces the list holding the
                    // "Select" entry. Unlike the dealer fallback, no default is put back in front.
                    if(TblMyCrop.getCount() !=0){
                        dropDownValues = TblMyCrop.getCrops();
                        spinCrops.setItems(dropDownValues);
                    } else {
                        spinCrops.setItems(dropDownValues);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same flow as webCallCrops for the "products" array, but each product also carries
     * description, uses and image fields, and TblMyProduct is the fallback cache.
     */
    private void webCallProducts() throws JSONException {
        NetworkFetchService.getProducts(new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {
                        products = new ArrayList<>();
                        ProductDB productDB = new ProductDB();
                        productDB.setName("Select");
                        productDB.setId(0);
                        products.add(productDB);


                        JSONObject responseOBJ = new JSONObject(result);

                        JSONArray jsonArray = responseOBJ.getJSONArray("products");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject responseFa = jsonArray.getJSONObject(i);
                            ProductDB productDbs = new ProductDB();
                            productDbs.setId(responseFa.getLong("id"));
                            productDbs.setName(responseFa.getString("name"));
                            productDbs.setDescription(responseFa.getString("description"));
                            productDbs.setUse(responseFa.getString("uses"));
                            productDbs.setUrl(responseFa.getString("image"));

                            // Existing product ids are skipped, so changed descriptions or images
                            // in the response do not reach the stored rows.
                            if (!TblMyProduct.exists(productDbs.getId())) {
                                TblMyProduct.insert(productDbs);
                            }

                            products.add(productDbs);
                        }

                        spinProducts.setItems(products);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                products = new ArrayList<>();
                ProductDB productDB = new ProductDB();
                productDB.setName("Select");
                productDB.setId(0);
                products.add(productDB);
                try {
                    // As with crops, a non-empty cache replaces the list holding the "Select"
                    // entry.
                    if (TblMyProduct.getCount()!=0){
                        products = TblMyProduct.getProducts();
                        spinProducts.setItems(products);
                    } else {
                        spinProducts.setItems(products);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the schedule entries for meetingId, caches new ones, and sets the farmer label and
     * villageid from them. Both the success and the failure path start the village-dependent
     * requests through webCallVillageLists.
     */
    private void weCallFaSchedules(long meetingId) throws JSONException {
        NetworkFetchService.getFaSchedules(meetingId,new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {
                        scheduleFarmerDBs = new ArrayList<>();
                        JSONObject responseOBJ = new JSONObject(result);
                        JSONArray jsonArray = responseOBJ.getJSONArray("schedule");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject responseFa = jsonArray.getJSONObject(i);
                            FaScheduleFarmerDB faScheduleFarmerDB = new FaScheduleFarmerDB();
                            faScheduleFarmerDB.setVillageid(responseFa.getLong("villageid"));
                            faScheduleFarmerDB.setName(responseFa.getString("name"));
                            faScheduleFarmerDB.setComments(responseFa.getString("comments"));

                            // Schedules are cached by name within the village, not by id.
                            if (!TblFaScheduleFarmer.exists(faScheduleFarmerDB.getName(), faScheduleFarmerDB.getVillageid())){
                                TblFaScheduleFarmer.insert(faScheduleFarmerDB);
                            }


                            scheduleFarmerDBs.add(faScheduleFarmerDB);
                        }

                        // Every schedule entry sets the label and villageid and starts a full
                        // round of village requests. With two entries, the key-farmer, sub-farmer
                        // and rating requests run twice, and the label and villageid end up with
                        // the second entry's values. An empty array starts no village requests at
                        // all.
                        for (int i=0;i<scheduleFarmerDBs.size();i++){
                            FaScheduleFarmerDB schedule=scheduleFarmerDBs.get(i);
                            scheduleFarmer=(TextView)findViewById(R.id.schedule_farmer);
                            scheduleComments=(TextView)findViewById(R.id.scheduleComments);
                            scheduleFarmer.setText(schedule.getName());
                            villageid=schedule.getVillageid();
                            webCallVillageLists();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                try {
                    scheduleFarmerDBs = TblFaScheduleFarmer.getFaSchedules();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Offline, the label shows the farmername extra, and villageid comes from the
                // cached schedules, with the last entry winning. The key-farmer, sub-farmer and
                // rating requests then fall back to their caches and defaults.
                for (int i=0;i<scheduleFarmerDBs.size();i++){
                    FaScheduleFarmerDB schedule=scheduleFarmerDBs.get(i);
                    scheduleFarmer=(TextView)findViewById(R.id.schedule_farmer);
                    scheduleComments=(TextView)findViewById(R.id.scheduleComments);
                    scheduleFarmer.setText(farmername);
                    villageid=schedule.getVillageid();
                }
                // Runs once after the loop even when the cache is empty; villageid then keeps its
                // earlier value, which is 0 on the first run.
                webCallVillageLists();
            }
        });
    }

    /**
     * Loads the key farmers, sub farmers and FA rating of villageid.
     */
    private void webCallVillageLists() {
        // The three requests start together and answer independently. A JSONException from the
        // key-farmer call skips the sub-farmer and rating calls.
        try {
            webCallKeyFarmers(villageid);
            webCallSubFarmers(villageid);
            getFaRating(AdamaLoginActivity.fa,villageid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the dealer spinner. On success it shows "Select" followed by the "dealers" array,
     * caching ids that are not stored yet. On failure it shows the TblDealerType rows with
     * "Select" added in front, or only "Select" when that table is empty. The caller passes userId
     * as faId.
     */
    private void webCallDealers(long faId) throws JSONException {
        NetworkFetchService.getDealers(faId,new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {
                        dealers = new ArrayList<>();
                        DealerDB dealerDB = new DealerDB();
                        dealerDB.setName("Select");
                        dealerDB.setId(0);
                        dealers.add(dealerDB);


                        JSONObject responseOBJ = new JSONObject(result);

                        JSONArray jsonArray = responseOBJ.getJSONArray("dealers");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject responseFa = jsonArray.getJSONObject(i);
                            DealerDB dealer = new DealerDB();
                            dealer.setId(responseFa.getLong("id"));
                            dealer.setName(responseFa.getString("name"));
                            dealer.setAddress(responseFa.getString("address"));
                            dealer.setPhoneNo(responseFa.getString("mobile_num"));
                            dealer.setEmail(responseFa.getString("email"));
                            dealer.setOfficeNO(responseFa.getString("office_num"));
                            dealer.setWebsite(responseFa.getString("website"));
                            dealer.setWorkingHours(responseFa.getString("timings"));
                            dealer.setUrl(responseFa.getString("image"));

                            if (!TblDealerType.exists(dealer.getId())){
                                TblDealerType.insert(dealer);
                            }

                            dealers.add(dealer);
                        }


                        selectAdamaDealer = (Spinner) findViewById(R.id.selectAdamaDealer);
                        selectAdamaDealer.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,dealers));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                dealers = new ArrayList<>();
                DealerDB dealerDB = new DealerDB();
                dealerDB.setName("Select");
                dealerDB.setId(0);
                dealers.add(dealerDB);
                try {
                    int dealerCount =TblDealerType.getDealerTypeCount();
                    if ( dealerCount!=0){
                        dealers = TblDealerType.getDealerType();
                        // Putting the default back at index 0 keeps position 0 at id 0, which
                        // setSelection(0) in the purchasing listener relies on.
                        dealers.add(0, dealerDB);
                        selectAdamaDealer = (Spinner) findViewById(R.id.selectAdamaDealer);
                        selectAdamaDealer.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,dealers));

                    } else {
                        selectAdamaDealer = (Spinner) findViewById(R.id.selectAdamaDealer);
                        selectAdamaDealer.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,dealers));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the activity spinner from the "activity" array, using "fa_activity" as the display
     * name. On failure TblMyActivity is the fallback; a non-empty cache replaces the list holding
     * the "Select" entry.
     */
    private void webCallActivities() throws JSONException {
        NetworkFetchService.getActivities(new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {
                        activities = new ArrayList<>();
                        ActivityDB activityDb = new ActivityDB();
                        activityDb.setActivityName("Select");
                        activityDb.setId(0);
                        activities.add(activityDb);


                        JSONObject responseOBJ = new JSONObject(result);

                        JSONArray jsonArray = responseOBJ.getJSONArray("activity");


                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject responseFa = jsonArray.getJSONObject(i);
                            ActivityDB activity = new ActivityDB();
                            activity.setId(responseFa.getLong("id"));
                            activity.setActivityName(responseFa.getString("fa_activity"));


                            if (!TblMyActivity.exists(activity.getId())){
                                TblMyActivity.insert(activity);
                            }

                            activities.add(activity);
                        }


                        selectActivity = (Spinner) findViewById(R.id.selectActivity);
                        // Replacing the adapter keeps the listener from getIds, which reads
                        // activityid from the new list's items.
                        selectActivity.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,activities));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                activities = new ArrayList<>();
                ActivityDB activityDb = new ActivityDB();
                activityDb.setActivityName("Select");
                activityDb.setId(0);
                activities.add(activityDb);
                try {

                    if (TblMyActivity.getCount()!=0){

                        activities = TblMyActivity.getActivities();
                        selectActivity = (Spinner) findViewById(R.id.selectActivity);
                        selectActivity.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,activities));


                    } else {
                        selectActivity = (Spinner) findViewById(R.id.selectActivity);
                        selectActivity.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,activities));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fills the key-farmer spinner for one village from the "keyfarmers" array, caching new ids in
     * TblMyKeyFarmer. On failure the cached rows are shown, or only "Select" when the table is
     * empty. The cache lookup takes no village id.
     */
    private void webCallKeyFarmers(long villageId) throws JSONException {
        NetworkFetchService.getKeyFarmers(villageId,new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {
                        farmers = new ArrayList<>();
                        KeyFarmerDB keyFarmersDBs = new KeyFarmerDB();
                        keyFarmersDBs.setName("Select");
                        keyFarmersDBs.setId(0);
                        farmers.add(keyFarmersDBs);


                        JSONObject responseOBJ = new JSONObject(result);

                        JSONArray jsonArray = responseOBJ.getJSONArray("keyfarmers");


                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject responseFa = jsonArray.getJSONObject(i);
                            KeyFarmerDB keyfarmer = new KeyFarmerDB();
                            keyfarmer.setName(responseFa.getString("name"));
                            keyfarmer.setId(responseFa.getLong("id"));

                            if (!TblMyKeyFarmer.exists(keyfarmer.getId())){
                                TblMyKeyFarmer.insert(keyfarmer);
                            }

                            farmers.add(keyfarmer);
                        }


                        // Each response installs a new adapter, so when schedules start several
                        // rounds, each later response replaces the adapter set by an earlier one.
                        key = (Spinner) findViewById(R.id.key);
                        key.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,farmers));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                farmers = new ArrayList<>();
                KeyFarmerDB keyfarmer = new KeyFarmerDB();
                keyfarmer.setName("Select");
                keyfarmer.setId(0);
                farmers.add(keyfarmer);
                try {

                    if (TblMyKeyFarmer.getCount()!=0){

                        farmers= TblMyKeyFarmer.getKeyFarmers();
                        key = (Spinner) findViewById(R.id.key);
                        key.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,farmers));

                    } else {
                        key = (Spinner) findViewById(R.id.key);
                        key.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,farmers));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same pattern as webCallKeyFarmers, using the "subfarmers" array and TblMySubFarmer.
     */
    private void webCallSubFarmers(long villageId) throws JSONException {
        NetworkFetchService.getSubFarmers(villageId,new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {
                        subFarmers = new ArrayList<>();
                        SubFarmerDB subFarmerDBs = new SubFarmerDB();
                        subFarmerDBs.setName("Select");
                        subFarmerDBs.setId(0);
                        subFarmers.add(subFarmerDBs);


                        JSONObject responseOBJ = new JSONObject(result);

                        JSONArray jsonArray = responseOBJ.getJSONArray("subfarmers");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject responseFa = jsonArray.getJSONObject(i);

                            SubFarmerDB subFarmer = new SubFarmerDB();
                            subFarmer.setId(responseFa.getLong("id"));
                            subFarmer.setName(responseFa.getString("name"));

                            if (!TblMySubFarmer.exists(subFarmer.getId())){
                                TblMySubFarmer.insert(subFarmer);
                            }

                            subFarmers.add(subFarmer);
                        }


                        sub = (Spinner) findViewById(R.id.sub);
                        sub.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,subFarmers));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                subFarmers = new ArrayList<>();
                SubFarmerDB subFarmerDBs = new SubFarmerDB();
                subFarmerDBs.setName("Select");
                subFarmerDBs.setId(0);
                subFarmers.add(subFarmerDBs);

                try {

                    if (TblMySubFarmer.getCount()!=0){
                        subFarmers = TblMySubFarmer.getSubFarmers();
                        sub = (Spinner) findViewById(R.id.sub);
                        sub.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,subFarmers));


                    } else {
                        sub = (Spinner) findViewById(R.id.sub);
                        sub.setAdapter(new ArrayAdapter(FormalFarmerMeetingActivity.this, R.layout.spinner_item, R.id.textView,subFarmers));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }



    /**
     * Posts the meeting payload. A response that is not valid JSON is dropped silently, without
     * the success toast. On an error response, the payload is copied into a MeetingDB row in
     * TblMyMeeting.
     */
    public void postMeetingData(final  JSONObject jsonObject) throws JSONException {
        NetworkFetchService.postMeeting(jsonObject,new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {
                        JSONObject responseOBJ = new JSONObject(result);
                        Log.e("success", responseOBJ.toString());

                        Toast.makeText(getApplicationContext(),"Submitted Successfully",Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);

                try {
                    // building database record
                    MeetingDB meetingDBs = new MeetingDB();
                    // Only these keys are stored. The crop and product text lists, fascheduleId,
                    // the coordinates and the farmer and dealer arrays are not. If any getLong or
                    // getString throws, for example on a missing key, nothing is inserted.
                    meetingDBs.setVillageid(jsonObject.getLong("villageid"));
                    meetingDBs.setKeyfarmerid(jsonObject.getLong("keyfarmerid")); // id
                    meetingDBs.setSubfarmerid(jsonObject.getLong("subfarmerid")); // id
                    meetingDBs.setCrop1(jsonObject.getLong("crop1")); // id
                    meetingDBs.setProduct1(jsonObject.getLong("product1")); // id
                    meetingDBs.setCrop2(jsonObject.getLong("crop2")); // id
                    meetingDBs.setProduct2(jsonObject.getLong("product2")); // id
                    meetingDBs.setCrop3(jsonObject.getLong("crop3")); // id
                    meetingDBs.setProduct3(jsonObject.getLong("product3")); // id
                    meetingDBs.setActivityid(jsonObject.getLong("activityid"));// id
                    meetingDBs.setQuantity(jsonObject.getString("quantity"));
                    meetingDBs.setPurchasing(jsonObject.getString("purchasing"));
                    meetingDBs.setAdama_dealer_id(jsonObject.getLong("adama_dealer_id"));
                    meetingDBs.setNon_adama_dealer(jsonObject.getString("non_adama_dealer"));
                    meetingDBs.setNum_of_days(jsonObject.getString("num_of_days"));
                    meetingDBs.setRating(jsonObject.getDouble("rating"));
                    meetingDBs.setComments(jsonObject.getString("comments"));
                    meetingDBs.setFaid(jsonObject.getLong("faid"));

                    TblMyMeeting.insert(meetingDBs);

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        });
    }


    /**
     * Asks for confirmation before posting postJson as it stands; choosing Review cancels the
     * dialog and keeps the current entries.
     */
    public void goDialog(){
        Log.e("request", "req " + postJson.toString());
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        try {
                              // The post is only started here. The next screen opens at once
                              // without waiting, so the toast or the offline insert happens after
                              // navigation.
                              postMeetingData(postJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            }
                        // The new screen gets the username and id extras, and this activity is not
                        // finished.
                        Intent in = new Intent(FormalFarmerMeetingActivity.this, VillageVisitsActivity.class);
                        in.putExtra("username",userName);
                        in.putExtra("id", userId);
                        startActivity(in);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.cancel();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(FormalFarmerMeetingActivity.this);
        builder.setMessage("Are You Sure to Submit?").setPositiveButton("Confirm Submit", dialogClickListener)
                .setNegativeButton("Review", dialogClickListener).show();
    }


    /**
     * Looks up the two text fields and returns false in every case; submit opens the confirmation
     * dialog whenever the result is false.
     */
    public boolean validate(){
        probality = (EditText) findViewById(R.id.probality);
        requrement = (EditText) findViewById(R.id.requrement);
        return false;
    }

    /**
     * Attaches listeners that copy the selected key-farmer, sub-farmer and activity ids into
     * fields, before any adapter is set.
     */
    public void getIds(){

        sub = (Spinner) findViewById(R.id.sub);
        key = (Spinner) findViewById(R.id.key);

        selectActivity = (Spinner) findViewById(R.id.selectActivity);
        selectAdamaDealer = (Spinner) findViewById(R.id.selectAdamaDealer);

        key.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position ,long id) {
                // Every adapter set on key holds KeyFarmerDB items, so the cast matches the items
                // it receives.
                KeyFarmerDB keyFarmer=(KeyFarmerDB)parent.getItemAtPosition(position);
                keyfarmerid= keyFarmer.getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position ,long id) {
                SubFarmerDB subFarmer=(SubFarmerDB)parent.getItemAtPosition(position);
                subfarmerid= subFarmer.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        selectActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position ,long id) {
                ActivityDB activity=(ActivityDB)parent.getItemAtPosition(position);
                activityid= activity.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
    /**
     * super is not called, so Back does not finish this screen; it starts the village visits
     * screen with the username and id extras.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(FormalFarmerMeetingActivity.this, VillageVisitsActivity.class);
        i.putExtra("username",userName);
        i.putExtra("id", userId);
        startActivity(i);
    }


    /**
     * Returns true when the mobile or wifi network is connected or connecting; every other state
     * gives false.
     */
    private boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getBaseContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);


        // Check for network connections
        if (Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            return true;


        } else if (
                Utils.state(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                        Utils.state(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

            // This branch and the final return both give false, so only the first test decides the
            // result.
            return false;
        }
        return false;
    }


    /**
     * Shows the FA rating for a village on the indicator bar. The "rating" string of the last
     * array element is parsed and halved, so "8" becomes 8.0 and shows as 4.0. On an error
     * response the bar shows 5.0.
     */
    public void getFaRating(long id, long villageid){
        NetworkFetchService.faRating(id, villageid,new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                if(result != null){
                    try {


                        JSONObject responseOBJ = new JSONObject(result);

                        JSONArray jsonArray = responseOBJ.getJSONArray("rating");

                        // An empty array leaves the field unchanged, and it is still halved below.
                        // A previous 4.0 therefore becomes 2.0, and a first response with no rows
                        // gives 0.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject responseFa = jsonArray.getJSONObject(i);


                            rating = Float.valueOf(responseFa.getString("rating"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try{
                        rating = rating/2;
                    }
                    catch(ArithmeticException e){
                        e.printStackTrace();
                    }

                    // The bar was made indicator-only in onCreate, so the value set here is the
                    // rating that submit sends.
                    ratingBar.setRating(rating);

                }
            }

            @Override
            public void onError(String error) {
                ratingBar.setRating(5.0f);
            }
        });
    }

    /**
     * One hand-entered farmer from showAddFarmerDialog, holding trimmed strings; submit reads all
     * four fields.
     */
    class Farmers {
        String farmer, village, contactNo, acreage;
    }

    /**
     * One hand-entered dealer from showAddDealerDialog; submit writes all four fields into the
     * dealers array.
     */
    class Dealers {
        String company, location, contactName, contactNo;
    }





    /*Location Service */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs after every successful connect, including the reconnect in onStart, so updates
        // restart without onResume.
        Log.d(TAG, "onConnected ..............: ");
        startLocationUpdates();

    }
    @Override
    public void onConnectionSuspended(int i) {
        // Only logs; mCurrentLocation keeps its last value until updates arrive again.
        Log.d(TAG, "onConnectionSuspended..............: ");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the error code; the client stays unconnected, so coordinates stay at their
        // last value, or 0.0 if no update ever arrived.
        Log.i(TAG, "onConnectionFailed = " + connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged.......................");
        // Each update replaces the previous one, and submit reads whichever is current at tap
        // time. The formatted time is stored in mLastUpdateTime only.
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
    }

    private void startLocationUpdates() {
        // Needs a connected client and the request built by createLocationRequest. The callers are
        // onConnected and onResume, and onResume checks the connection first.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        Log.d(TAG, "startLocationUpdates..............: ");
    }
}
