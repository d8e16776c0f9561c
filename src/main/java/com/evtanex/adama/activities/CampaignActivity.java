/*
 * Activity for recording one field campaign report, which returns to DashboardActivity carrying
 * the username and id it received in its intent extras. onCreate starts four fetches through
 * NetworkFetchService: crops, products, campaign types and higher authorities. Each success
 * callback caches new rows in a local table and fills a spinner, and each error callback fills the
 * spinner from that table instead. The submit button builds the shared postData JSON from every
 * widget, checks that the farmer count is not blank, and then asks for confirmation. On confirm,
 * the report is posted and a network error saves it into TblMyCampaign instead.
 */
package com.evtanex.adama.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.dbClasses.CampaignDB;
import com.evtanex.adama.dbClasses.CampaignTypeDB;
import com.evtanex.adama.dbClasses.CropDB;
import com.evtanex.adama.dbClasses.HigherAuthorityDB;
import com.evtanex.adama.dbClasses.ProductDB;
import com.evtanex.adama.dbConnection.TblMyCampaign;
import com.evtanex.adama.dbConnection.TblMyCampaignType;
import com.evtanex.adama.dbConnection.TblMyCrop;
import com.evtanex.adama.dbConnection.TblMyHigherAuthority;
import com.evtanex.adama.dbConnection.TblMyProduct;
import com.evtanex.adama.utils.MultiSelectionSpinnerCrop;
import com.evtanex.adama.utils.MultiSelectionSpinnerProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignActivity extends AppCompatActivity {

    //spinners
    private Spinner campaignSpinner;
    /**
     * Filled only by webCallHigherAuthority, and unlike the other lists it gets no "Select" entry,
     * so it can hold no items at all.
     */
    private Spinner higerAthority;
    //fields
    String userName;
    /**
     * Taken from the "id" extra and passed back unchanged, with userName, on every trip to
     * DashboardActivity: the home icon, the back key and a confirmed submit.
     */
    long id;
    /**
     * These ids are posted as crop1..crop5 and product1..product5, besides the comma lists taken
     * from the multi-select spinners. They are the ids of the first five crops and products chosen.
     */
    long crop1Id,crop2Id,crop3Id,crop4Id,crop5Id;
    long product1Id,product2Id,product3Id,product4Id,product5Id;
    /**
     * Enabled only while the chosen campaign type is named exactly "Other", but its text is posted
     * as if_other on every submit whether or not it is enabled.
     */
    private EditText ifOther;
    private EditText nof,comment,anyOther;
    private CheckBox
            pamphlet,
            poster,
            paper,
            banner,
            villageVisit,
            eveningMeeting,
            groupMeeting,
            individualMeeting,
            other;

    private Button submit;
    /**
     * Rebuilt from scratch on each submit click and read later by the confirm button in goDialog.
     * Choosing Review and then submitting again sends freshly read values.
     */
    JSONObject postData;
    /**
     * Each holds the label text of its checkbox when checked, or an empty string, and is set only
     * inside the submit click handler.
     */
    String pamphletData,posterData,paperData,bannerData,villageVisitData,eveningMeetingData,groupMeetingData,individualMeetingData,otherData;
    private JSONObject jsonObj;
    /**
     * Its value is posted as "rating" and saved as a double in the offline record.
     */
    private RatingBar ratingBar;
    /**
     * getSelectedId(n) gives the id for the n-th selection slot; submit reads slots 0 to 4.
     */
    private MultiSelectionSpinnerCrop spinCrops;
    private MultiSelectionSpinnerProduct spinProducts;
    /**
     * Each list is replaced as a whole by its fetch callback, never merged, so it holds whatever
     * the latest success or fallback produced.
     */
    private ArrayList<CropDB> crops;
    private ArrayList<ProductDB> products;
    private ArrayList<CampaignTypeDB> campaignTypes;
    private ArrayList<HigherAuthorityDB> highers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);

        // The calling activity has to supply "username" and "id" extras; both are only stored here
        // and handed back on navigation.
        Bundle b = getIntent().getExtras();
        userName=b.getString("username");
        id=b.getLong("id");

        //initialization of objects with layout
        ifOther=(EditText)findViewById(R.id.ifOther);
        nof = (EditText) findViewById(R.id.nof);
        comment = (EditText) findViewById(R.id.comments);
        anyOther = (EditText) findViewById(R.id.anyOther);
        campaignSpinner = (Spinner) findViewById(R.id.campaignSpinner);
        higerAthority = (Spinner) findViewById(R.id.higerAthority);
        spinCrops =(MultiSelectionSpinnerCrop) findViewById(R.id.spinCrops);
        spinProducts =(MultiSelectionSpinnerProduct) findViewById(R.id.spinProducts);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // Indicator mode ignores touch, so the rating posted is whatever value the bar already
        // holds.
        ratingBar.setIsIndicator(true);


        //load spinner data
        try {
            // These calls only start the fetches. The spinners stay empty until each callback
            // runs, and the catch covers only the exception the methods declare.
            webCallCrops();
            webCallProducts();
            webCallCampaignTypes();
            webCallHigherAuthority();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Wires the home icon and the campaign type selection listener; the listener stays
        // attached when the fetch callbacks later swap in an adapter.
        goHome();

        submit();
    }
    /**
     * Attaches the submit click handler, which reads every widget at click time into postData and
     * then either shows the blank-count toast or the confirmation dialog.
     */
    public void submit(){
        // calling submit button

        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData = new JSONObject();
                try {
                    // The field agent id is read from AdamaLoginActivity's static field at click
                    // time, not from this activity's extras.
                    postData.put("faid",AdamaLoginActivity.fa);
                    // Until a list arrives a spinner has no selection, and an empty value is sent.
                    postData.put("type",campaignSpinner.getSelectedItem() == null ? "" : campaignSpinner.getSelectedItem().toString());
                    postData.put("if_other",ifOther.getText().toString());
                    postData.put("products",spinProducts.getSelectedItemsAsString());
                    postData.put("crops",spinCrops.getSelectedItemsAsString());
                    // Each assignment both stores the slot's id in its field and posts it; slots
                    // are 0-based, so crop1 comes from slot 0 and crop5 from slot 4.
                    postData.put("crop1",crop1Id = spinCrops.getSelectedId(0));
                    postData.put("product1",product1Id = spinProducts.getSelectedId(0));
                    postData.put("crop2",crop2Id = spinCrops.getSelectedId(1));
                    postData.put("product2",product2Id = spinProducts.getSelectedId(1));
                    postData.put("crop3",crop3Id = spinCrops.getSelectedId(2));
                    postData.put("product3",product3Id = spinProducts.getSelectedId(2));
                    postData.put("crop4",crop4Id = spinCrops.getSelectedId(3));
                    postData.put("product4",product4Id = spinProducts.getSelectedId(3));
                    postData.put("crop5",crop5Id = spinCrops.getSelectedId(4));
                    postData.put("product5",product5Id = spinProducts.getSelectedId(4));
                    // Sent as text. The blank check in validate runs only after the whole object
                    // is built.
                    postData.put("num_farmers_met",String.valueOf(nof.getText()));
                    // Checkboxes are looked up again on every click rather than once in onCreate.
                    pamphlet = (CheckBox) findViewById(R.id.pamphlet);
                    pamphletData = (pamphlet.isChecked())? String.valueOf(pamphlet.getText()) : "";
                    poster = (CheckBox) findViewById(R.id.poster);
                    posterData = (poster.isChecked())? String.valueOf(poster.getText()): "";
                    paper = (CheckBox) findViewById(R.id.paper);
                    paperData = (paper.isChecked())? String.valueOf(paper.getText()): "";
                    banner = (CheckBox) findViewById(R.id.banner);
                    bannerData = (banner.isChecked())? String.valueOf(banner.getText()): "";
                    // Separators stay even when a box is unchecked. If only poster is checked, the
                    // value is three spaces, the poster label, then five spaces.
                    postData.put("pop",pamphletData + "   "  +  posterData + "  " +  paperData +  "   " + bannerData);
                    // With no items, as after a failed fetch and an empty cache, getSelectedItem
                    // is null and an empty string is posted.
                    postData.put("higher_authority",higerAthority.getSelectedItem() == null ? "" : higerAthority.getSelectedItem().toString());
                    postData.put("others",anyOther.getText());
                    villageVisit = (CheckBox) findViewById(R.id.villageVisit);
                    villageVisitData = (villageVisit.isChecked())? String.valueOf(villageVisit.getText()): "";
                    eveningMeeting = (CheckBox) findViewById(R.id.eveningMeeting);
                    eveningMeetingData = (eveningMeeting.isChecked())? String.valueOf(eveningMeeting.getText()): "";
                    groupMeeting = (CheckBox) findViewById(R.id.groupmeeting);
                    groupMeetingData = (groupMeeting.isChecked())? String.valueOf(groupMeeting.getText()): "";
                    individualMeeting = (CheckBox) findViewById(R.id.individual_meeting);
                    individualMeetingData = (individualMeeting.isChecked())? String.valueOf(individualMeeting.getText()): "";
                    other = (CheckBox) findViewById(R.id.other);
                    otherData = (other.isChecked())? String.valueOf(other.getText()): "";
                    // Built the same way as pop: the labels of the checked activity boxes, with
                    // three spaces between each slot whether filled or not.
                    postData.put("activity",villageVisitData + "   " + eveningMeetingData + "   "+
                            groupMeetingData + "   "+ individualMeetingData + "   "+otherData);
                    postData.put("rating",ratingBar.getRating());
                    postData.put("comments",comment.getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // validate returns true when the count is blank, so the dialog appears only when a
                // value is present. Otherwise postData is built but nothing is sent.
                if(!validate()){
                    goDialog();
                }
            }
        });
    }

    /**
     * Despite its name, this method also sets up the campaign type listener that toggles the
     * ifOther field.
     */
    public void goHome(){
        homeClick = (ImageView) findViewById(R.id.home);
        homeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CampaignActivity.this,DashboardActivity.class);
                i.putExtra("username",userName);
                i.putExtra("id",id);
                startActivity(i);
            }
        });
        campaignSpinner = (Spinner) findViewById(R.id.campaignSpinner);
        // Each selection change, including one caused by a new adapter, re-decides whether ifOther
        // can be edited.
        campaignSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CampaignTypeDB campaignType = (CampaignTypeDB) parent.getItemAtPosition(position);
                // The comparison is exact and case-sensitive, so the "Select" placeholder and any
                // other name leave ifOther disabled.
                if (campaignType.getCampaignName().equals("Other")) {
                    ifOther = (EditText) findViewById(R.id.ifOther);
                    ifOther.setEnabled(true);
                }
                else {
                    ifOther = (EditText) findViewById(R.id.ifOther);
                    ifOther.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches crops, caches unseen ids in TblMyCrop and gives the multi-select spinner a list that
     * starts with a "Select" entry of id 0.
     */
    private void webCallCrops() throws JSONException {

        NetworkFetchService.getCrops(new VolleyImpl() {
            @Override
            public void onSuccess(final String jsonData) {
                // A null response leaves crops and the spinner untouched.
                if (jsonData != null) {
                    try {

                        crops = new ArrayList<>();
                        CropDB selectCrop = new CropDB();
                        selectCrop.setName("Select");
                        selectCrop.setId(0);
                        crops.add(selectCrop);
                        jsonObj = new JSONObject(jsonData);
                        JSONArray json = jsonObj.getJSONArray("crops");

                        for (int i = 0; i < json.length(); i++)
                        {

                            JSONObject jsonobject = json.getJSONObject(i);
                            CropDB crop = new CropDB();
                            crop.setId(jsonobject.getLong("id"));
                            crop.setName(jsonobject.getString("name"));
                            // A crop already cached under this id keeps its stored row, so later
                            // name changes from the server do not reach the table.
                            if (!TblMyCrop.exists(crop.getId())) {
                                TblMyCrop.insert(crop);
                            }
                            crops.add(crop);
                        }
                        // Called only after the whole array parses. A JSONException partway
                        // through leaves the spinner unset, though rows before it were already
                        // inserted.
                        spinCrops.setItems(crops);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onError(String error) {
                // The "Select"-only list built next is used only when the cache is empty.
                Log.e("error", " error= " + error);
                    crops = new ArrayList<>();
                    CropDB selectCrop = new CropDB();
                    selectCrop.setName("Select");
                    selectCrop.setId(0);
                    crops.add(selectCrop);
                    try {
                       int details;
                        details = TblMyCrop.getCount();
                        // With cached rows, the table's list replaces the placeholder list
                        // entirely, so the spinner shows exactly what TblMyCrop.getCrops returns.
                        if (details != 0) {
                            crops =TblMyCrop.getCrops();
                            spinCrops.setItems(crops);
                        } else {
                            spinCrops.setItems(crops);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
        });
    }


    /**
     * Same flow as webCallCrops, for products. Each product also carries its description, uses and
     * image URL into the cache.
     */
    private void webCallProducts() throws JSONException {

        NetworkFetchService.getProducts(new VolleyImpl() {
            @Override
            public void onSuccess(final String jsonData) {
                try {

                    products = new ArrayList<>();
                    ProductDB selectProduct = new ProductDB();
                    selectProduct.setName("Select");
                    selectProduct.setId(0);
                    products.add(selectProduct);

                    // Unlike the crop fetch, there is no null check on the response before it is
                    // parsed.
                    JSONArray json = new JSONObject(jsonData).getJSONArray("products");
                    for (int i = 0; i < json.length(); i++)
                    {
                        JSONObject jsonobject = json.getJSONObject(i);

                        ProductDB pb = new ProductDB();
                        pb.setId(jsonobject.getLong("id"));
                        pb.setName(jsonobject.getString("name"));
                        pb.setDescription(jsonobject.getString("description"));
                        pb.setUse(jsonobject.getString("uses"));
                        pb.setUrl(jsonobject.getString("image"));
                        // Insert only when the id is new, so an existing product row keeps its
                        // earlier description, uses and image.
                        if(!TblMyProduct.exists(pb.getId())) {
                            TblMyProduct.insert(pb);
                        }
                        products.add(pb);
                    }
                    spinProducts.setItems(products);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
               // Offline fallback: use TblMyProduct's rows if there are any, else a list holding
               // only the "Select" entry.
               products = new ArrayList<>();
                ProductDB selectProduct = new ProductDB();
                selectProduct.setName("Select");
                selectProduct.setId(0);
                products.add(selectProduct);
                try {
                   int details = TblMyProduct.getCount();
                    if (details != 0) {
                        products =TblMyProduct.getProducts();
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
     * Loads campaign types into a plain spinner, with the cached table as the fallback when the
     * request fails.
     */
    private void webCallCampaignTypes() throws JSONException {

        NetworkFetchService.getCampaignTypes(new VolleyImpl() {
            @Override
            public void onSuccess(final String jsonData) {
                if (jsonData != null) {
                    try {
                        JSONArray json;
                        campaignTypes = new ArrayList<>();
                        CampaignTypeDB cpt = new CampaignTypeDB();
                        cpt.setCampaignName("Select");
                        cpt.setId(0);
                        campaignTypes.add(cpt);
                        json = new JSONObject(jsonData).getJSONArray("campaign_type");


                        // The campaign type id is the position in the server array, not a value
                        // from the response. exists() skips the insert when that position is already
                        // cached, so the first name stored for each position is kept.
                        for (long i = 0; i < json.length(); i++) {
                            JSONObject jsonobject = json.getJSONObject((int) i);
                            CampaignTypeDB pb = new CampaignTypeDB();
                            pb.setId(i);
                            pb.setCampaignName(jsonobject.getString("type"));
                            if (!TblMyCampaignType.exists(pb.getId())) {
                                TblMyCampaignType.insert(pb);
                            }
                            campaignTypes.add(pb);

                        }
                        campaignSpinner = (Spinner) findViewById(R.id.campaignSpinner);
                        // The adapter shows each item's toString in the view R.id.textView inside
                        // R.layout.spinner_item.
                        ArrayAdapter adapter = new ArrayAdapter(CampaignActivity.this, R.layout.spinner_item, R.id.textView, campaignTypes);
                        campaignSpinner.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(String error) {
                // Builds the "Select"-only list first; it survives only when TblMyCampaignType has
                // no rows.
                Log.e("error", " error= " + error);
                try {
                    int details;
                    campaignTypes = new ArrayList<>();
                    CampaignTypeDB cpt = new CampaignTypeDB();
                    cpt.setCampaignName("Select");
                    cpt.setId(0);
                    campaignTypes.add(cpt);
                    details = TblMyCampaignType.getCount();
                    if(details !=0){
                        // With cached rows, the spinner shows only what getCampaignType returns,
                        // and the placeholder list is dropped.
                        campaignTypes = TblMyCampaignType.getCampaignType();
                        campaignSpinner = (Spinner) findViewById(R.id.campaignSpinner);
                        ArrayAdapter adapter = new ArrayAdapter(CampaignActivity.this, R.layout.spinner_item, R.id.textView, campaignTypes);
                        campaignSpinner.setAdapter(adapter);
                    }
                    else {
                        campaignSpinner = (Spinner) findViewById(R.id.campaignSpinner);
                        ArrayAdapter adapter = new ArrayAdapter(CampaignActivity.this, R.layout.spinner_item, R.id.textView, campaignTypes);
                        campaignSpinner.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads higher authorities; as with campaign types, each id is the entry's position in the
     * server array.
     */
    private void webCallHigherAuthority() throws JSONException {

        NetworkFetchService.higerAutority(new VolleyImpl() {
            @Override
            public void onSuccess(final String jsonData) {
                if (jsonData != null) {
                    try {
                        JSONArray json;
                        // No placeholder is added, so the first authority is selected as soon as
                        // the adapter is set.
                        highers = new ArrayList<>();

                        json = new JSONObject(jsonData).getJSONArray("higher_authority");


                        for (long i = 0; i < json.length(); i++) {
                            JSONObject jsonobject = json.getJSONObject((int) i);
                            HigherAuthorityDB pb = new HigherAuthorityDB();
                            pb.setId(i);
                            pb.setAuthority(jsonobject.getString("authority"));
                            // A cached position keeps its first stored authority text.
                            if (!TblMyHigherAuthority.exists(pb.getId())) {
                                TblMyHigherAuthority.insert(pb);
                            }
                            highers.add(pb);
                        }

                        higerAthority = (Spinner) findViewById(R.id.higerAthority);
                        // Uses the platform dropdown layout, so each HigherAuthorityDB is shown by
                        // its toString.
                        ArrayAdapter adapter = new ArrayAdapter(CampaignActivity.this, android.R.layout.simple_spinner_dropdown_item, highers);
                        higerAthority.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                try {
                    int details;
                    highers = new ArrayList<>();
                    // highers starts empty here, so when the table has no rows the spinner gets an
                    // empty adapter and submit posts an empty higher_authority.
                    details = TblMyHigherAuthority.getCount();

                    if (details != 0){
                        highers = TblMyHigherAuthority.getAuthorities();
                        higerAthority = (Spinner) findViewById(R.id.higerAthority);
                        ArrayAdapter adapter = new ArrayAdapter(CampaignActivity.this, android.R.layout.simple_spinner_dropdown_item, highers);
                        higerAthority.setAdapter(adapter);
                    }
                    else{
                        higerAthority = (Spinner) findViewById(R.id.higerAthority);
                        ArrayAdapter adapter = new ArrayAdapter(CampaignActivity.this, android.R.layout.simple_spinner_dropdown_item, highers);
                        higerAthority.setAdapter(adapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Posts the report. On success the response is only parsed and logged. On error the same JSON
     * is copied into a CampaignDB row in TblMyCampaign.
     */
    public void submitCampaign(final JSONObject jsonObject) throws JSONException {
        NetworkFetchService.postCampaign(jsonObject,new VolleyImpl() {
            @Override
            public void onSuccess(String jsonData) {
                // A null or unparsable success body is ignored, and nothing is stored locally in
                // either case.
                if (jsonData!=null) {
                    try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                        Log.e("success",jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("error", " error= " + error);
                // Every key read here was put by the submit handler. If any key is absent or
                // cannot be coerced, the first failing getter throws and no row is inserted.
                CampaignDB cb = new CampaignDB();
                try {
                    cb.setType(jsonObject.getString("type"));
                    cb.setIf_other(jsonObject.getString("if_other"));
                    cb.setCrop1(jsonObject.getLong("crop1"));
                    cb.setProduct1(jsonObject.getLong("product1"));
                    cb.setCrop2(jsonObject.getLong("crop2"));
                    cb.setProduct2(jsonObject.getLong("product2"));
                    cb.setCrop3(jsonObject.getLong("crop3"));
                    cb.setProduct3(jsonObject.getLong("product3"));
                    cb.setCrop4(jsonObject.getLong("crop4"));
                    cb.setProduct4(jsonObject.getLong("product4"));
                    cb.setCrop5(jsonObject.getLong("crop5"));
                    cb.setProduct5(jsonObject.getLong("product5"));
                    cb.setNum_farmers(jsonObject.getString("num_farmers_met"));
                    cb.setPop(jsonObject.getString("pop"));
                    cb.setHigher_authority(jsonObject.getString("higher_authority"));
                    cb.setOthers(jsonObject.getString("others"));
                    cb.setActivity(jsonObject.getString("activity"));
                    // The float from getRating is read back as a double.
                    cb.setRating(jsonObject.getDouble("rating"));
                    cb.setComments(jsonObject.getString("comments"));
                    // faid has to coerce to a long for the record to be saved.
                    cb.setFaid(jsonObject.getLong("faid"));
                    TblMyCampaign.insert(cb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a confirmation with two buttons that share one listener, and the listener switches on
     * which button was pressed.
     */
    public void goDialog(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        try {
                            // Posts whatever postData holds now. The dashboard is then started
                            // straight away, and the outcome of the post is handled only in
                            // submitCampaign's callbacks.
                            submitCampaign(postData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent i = new Intent(CampaignActivity.this,DashboardActivity.class);
                        i.putExtra("id",id);
                        i.putExtra("username",userName);
                        startActivity(i);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.cancel();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(CampaignActivity.this);
        builder.setMessage("Are You Sure to Submit?").setPositiveButton("Confirm Submit", dialogClickListener)
                .setNegativeButton("Review", dialogClickListener).show();
    }

    /**
     * Returns true when the form is invalid, which is the opposite of what the name suggests. Only
     * the farmer count is checked, and it is not trimmed, so a single space counts as filled.
     */
    public boolean validate(){
        nof = (EditText) findViewById(R.id.nof);
        if(nof.getText().toString().isEmpty()){
            Toast.makeText(CampaignActivity.this,"No. of Farmers  met cannot be Blank.",Toast.LENGTH_LONG).show();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Set in goHome; the home icon leads to the dashboard with the same extras as the back key.
     */
    private ImageView homeClick;
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(CampaignActivity.this,DashboardActivity.class);
        i.putExtra("username",userName);
        i.putExtra("id",id);
        startActivity(i);
    }
}
