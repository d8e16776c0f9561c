/*
 * Records a dealer visit. The dealer spinner and product multi-select are filled from network
 * fetches, and each fetched item is cached in a local table; on a fetch error the cached rows are
 * shown instead. The submit button reads the spinners, checkboxes, radio choice and text fields
 * into one shared JSON object, then a confirm dialog posts it. If the post fails, the same values
 * are stored locally as a visit row. The spinner listener and radio handler keep the shared dealer
 * id and advisory value current until submit reads them.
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.evtanex.adama.R;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.dbClasses.DealerDB;
import com.evtanex.adama.dbClasses.DealerVisitDB;
import com.evtanex.adama.dbClasses.ProductDB;
import com.evtanex.adama.dbConnection.TblDealerType;
import com.evtanex.adama.dbConnection.TblMyDealer;
import com.evtanex.adama.dbConnection.TblMyProduct;
import com.evtanex.adama.utils.MultiSelectionSpinnerProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealerVisitsActivity extends AppCompatActivity {

    private Button submit;
    private CheckBox visitOptionCheck1, visitOptionCheck2, visitOptionCheck3, visitOptionCheck4;
    private CheckBox productDisplayCheck1, productDisplayCheck2, productDisplayCheck3, productDisplayCheck4, productDisplayCheck5;
    private CheckBox popDisplayCheck1, popDisplayCheck2, popDisplayCheck3, popDisplayCheck4;
    private EditText comments, ifOther;
    private MultiSelectionSpinnerProduct spinProducts;
    private ArrayList<ProductDB> products;
    private ArrayList<DealerDB> dealers;
    String userName;
    /**
     * Taken from the launching intent's "id" extra and only passed on to the dashboard after a
     * confirmed submit.
     */
    long id;
    private Spinner selectDealer;
    String dealerData, farmerData;
    private CheckBox dealer, farmer;
    String b1Data,b2Data,b3Data,b4Data,b5Data;
    String c1Data, c2Data,c3Data,c4Data;
    /**
     * Advisory label set by onRadioButtonClicked; it stays null until a radio button is checked,
     * and submit then sends an empty string instead.
     */
    public String radioValue;
    private ImageView homeClick;
    /**
     * Built by the submit click and read by goDialog when the user confirms, so a confirm always
     * posts the values from the latest click.
     */
    JSONObject postData;
    /**
     * Id of the dealer selected in the spinner, written by the listener from ifOther(): the
     * "Select" entry gives -1 and "Other" gives 0.
     */
    long dealerid;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_visits);
        // The launching intent must carry extras: getExtras() returns null without them and the
        // next line would then throw.
        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("username");
        id = bundle.getLong("id");
        ifOther = (EditText) findViewById(R.id.ifOther);
        comments = (EditText) findViewById(R.id.comments);
        spinProducts = (MultiSelectionSpinnerProduct) findViewById(R.id.spinProducts);

        // Both fetches are asynchronous and return at once; the spinners are filled later inside
        // their callbacks, so nothing here can read dealers or products yet.
        try {
            webCallDealers(AdamaLoginActivity.fa);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            webCallProducts();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The selection listener is attached now, before any adapter exists; it keeps working once
        // a callback sets an adapter on the same Spinner.
        ifOther();

        goHome();
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh object on each click, so a submit still pending from an earlier confirm
                // keeps the object it was given.
                postData = new JSONObject();
                try {
                    postData.put("faid", AdamaLoginActivity.fa);
                    postData.put("dealerid", dealerid);
                    postData.put("products", spinProducts.getSelectedItemsAsString());
                    String otherText = ifOther.getText().toString();
                    if (otherText == null) postData.put("other", "");
                    else postData.put("other", ifOther.getText().toString());

                    // Each box contributes its label only when ticked, else an empty string; with
                    // only the second ticked, "product_detail" is two spaces followed by that
                    // label.
                    dealer = (CheckBox)findViewById(R.id.dealer);
                    dealerData = dealer.isChecked() ? String.valueOf(dealer.getText()) : "";
                    farmer = (CheckBox)findViewById(R.id.farmer);
                    farmerData = farmer.isChecked() ? String.valueOf(farmer.getText()) : "";

                    postData.put("product_detail",dealerData + "  " + farmerData);

                    // Sends the last checked duration, or an empty string if none was ever
                    // checked.
                    if (radioValue != null)
                    postData.put("advisory",radioValue);
                    else postData.put("advisory","");

                    productDisplayCheck1 = (CheckBox)findViewById(R.id.b1);
                    b1Data = productDisplayCheck1.isChecked() ? String.valueOf(productDisplayCheck1.getText()) : "";
                    productDisplayCheck2 = (CheckBox)findViewById(R.id.b2);
                    b2Data = productDisplayCheck2.isChecked() ? String.valueOf(productDisplayCheck2.getText()) : "";
                    productDisplayCheck3 = (CheckBox)findViewById(R.id.b3);
                    b3Data = productDisplayCheck3.isChecked() ? String.valueOf(productDisplayCheck3.getText()) : "";
                    productDisplayCheck4 = (CheckBox)findViewById(R.id.b4);
                    b4Data = productDisplayCheck4.isChecked() ? String.valueOf(productDisplayCheck4.getText()) : "";
                    productDisplayCheck5 = (CheckBox)findViewById(R.id.b5);
                    b5Data = productDisplayCheck5.isChecked() ? String.valueOf(productDisplayCheck5.getText()) : "";

                    // The ticked product display boxes, joined like "product_detail" by two spaces.
                    postData.put("productdisplay",b1Data + "  " + b2Data + "  " + b3Data + "  " + b4Data + "  " + b5Data);

                    popDisplayCheck1 = (CheckBox)findViewById(R.id.c1);
                    c1Data = popDisplayCheck1.isChecked() ? String.valueOf(popDisplayCheck1.getText()) : "";
                    popDisplayCheck2 = (CheckBox)findViewById(R.id.c2);
                    c2Data = popDisplayCheck2.isChecked() ? String.valueOf(popDisplayCheck2.getText()) : "";
                    popDisplayCheck3 = (CheckBox)findViewById(R.id.c4);
                    c3Data = popDisplayCheck3.isChecked() ? String.valueOf(popDisplayCheck3.getText()) : "";
                    popDisplayCheck4 = (CheckBox)findViewById(R.id.c5);
                    c4Data = popDisplayCheck4.isChecked() ? String.valueOf(popDisplayCheck4.getText()) : "";

                    postData.put("popdisplay",c1Data + "  " + c2Data + " " + c3Data + "  " + c4Data);

                    // Comments are sent as typed, including an empty string.
                    postData.put("comments",comments.getText().toString());


                }
                catch(JSONException e){
                    e.printStackTrace();
                }
                // The dialog opens even if a put above threw, in which case postData holds only
                // the keys put before the failure.
                goDialog();

            }
        });
    }
   public void ifOther()
    {

        // Updates dealerid on every selection and enables the free-text field only for the "Other"
        // entry.
        selectDealer = (Spinner)findViewById(R.id.selectDealer);
        selectDealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter set in webCallDealers holds DealerDB objects, so every item can be
                // cast back here.
                DealerDB selectDealer = (DealerDB)parent.getItemAtPosition(position);
                dealerid = selectDealer.getId();
                // The test goes by name, so any entry named "Other", including one from the
                // server, enables the field.
                if (selectDealer.getName().equals("Other")) {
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
     * Builds the dealer list as "Select", the fetched or cached dealers, then "Other", and sets it
     * as the spinner's adapter.
     */
    private void webCallDealers(long faid) throws JSONException {
        NetworkFetchService.getDealers(faid,new VolleyImpl(){

            @Override
            public void onSuccess(String result) {
                JSONObject dealerList = null;
                // A null result changes nothing, leaving the spinner as it was.
                if (result != null) {
                    try {
                        dealers = new ArrayList<DealerDB>();
                        DealerDB dealerSelect = new DealerDB();
                        dealerSelect.setId(-1);
                        dealerSelect.setName("Select");
                        dealers.add(dealerSelect);
                        dealerList = new JSONObject(result);

                        JSONArray dealerArray = dealerList.getJSONArray("dealers");
                        // The response must carry a "dealers" array; without one getJSONArray
                        // throws a JSONException and the spinner is left as it was.
                        for(int i=0; i<dealerArray.length(); i++)
                        {
                            JSONObject dealerObj = dealerArray.getJSONObject(i);
                            DealerDB dealerDb = new DealerDB();
                            dealerDb.setId(dealerObj.getLong("id"));
                            dealerDb.setName(dealerObj.getString("name"));
                            dealerDb.setAddress(dealerObj.getString("address"));
                            dealerDb.setPhoneNo(dealerObj.getString("mobile_num"));
                            dealerDb.setEmail(dealerObj.getString("email"));
                            dealerDb.setOfficeNO(dealerObj.getString("office_num"));
                            dealerDb.setWebsite(dealerObj.getString("website"));
                            dealerDb.setWorkingHours(dealerObj.getString("timings"));
                            dealerDb.setUrl(dealerObj.getString("image"));
                            // Only dealers whose id is not yet in the table are inserted, so rows
                            // already cached are not refreshed from the response.
                            if(!TblDealerType.exists(dealerDb.getId()))
                                TblDealerType.insert(dealerDb);


                            dealers.add(dealerDb);
                        }

                        // Closing entry with id 0; with two fetched dealers A and B the spinner
                        // shows Select, A, B, Other.
                        DealerDB dealerOther = new DealerDB();
                        dealerOther.setId(0);
                        dealerOther.setName("Other");
                        dealers.add(dealerOther);
                        selectDealer = (Spinner)findViewById(R.id.selectDealer);
                        // ArrayAdapter shows each item's toString() in R.id.textView of the
                        // spinner_item layout.
                        ArrayAdapter<DealerDB> dataAdapter = new ArrayAdapter<DealerDB>(DealerVisitsActivity.this, R.layout.spinner_item, R.id.textView, dealers);
                        selectDealer.setAdapter(dataAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Fetch failure: falls back to the dealers cached by earlier successful fetches.
            @Override
            public void onError(String result) {
                Log.e("error", " error= " + result);


                dealers = new ArrayList<DealerDB>();
                DealerDB dealerSelect = new DealerDB();
                dealerSelect.setId(-1);
                dealerSelect.setName("Select");
                dealers.add(dealerSelect);

                try {
                    if (TblDealerType.getDealerTypeCount() != 0) {
                        // When the fetch fails and the table holds dealers, the cached list
                        // replaces the placeholder list, between "Select" and "Other" as online.
                        dealers = TblDealerType.getDealerType();

                        dealers.add(0, dealerSelect);
                        DealerDB dealerOther = new DealerDB();
                        dealerOther.setId(0);
                        dealerOther.setName("Other");
                        dealers.add(dealerOther);

                        selectDealer = (Spinner)findViewById(R.id.selectDealer);
                        ArrayAdapter<DealerDB> dataAdapter = new ArrayAdapter<DealerDB>(DealerVisitsActivity.this, R.layout.spinner_item, R.id.textView, dealers);
                        selectDealer.setAdapter(dataAdapter);
                    }
                    else {

                        // With an empty table the spinner gets only "Select", so there is no
                        // "Other" entry to enable the free-text field.
                        selectDealer = (Spinner)findViewById(R.id.selectDealer);
                        ArrayAdapter<DealerDB> dataAdapter = new ArrayAdapter<DealerDB>(DealerVisitsActivity.this, R.layout.spinner_item, R.id.textView, dealers);
                        selectDealer.setAdapter(dataAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }
    /**
     * Fills the product multi-select with "Select" followed by the fetched products, caching new
     * ones in the product table, or with cached products on error.
     */
    private void webCallProducts() throws JSONException {
        NetworkFetchService.getProducts(new VolleyImpl(){

            @Override
            public void onSuccess(String result) {
                JSONObject productList = null;
                try {
                    // Placeholder with id 0, placed first in the list.
                    products = new ArrayList<ProductDB>();
                    ProductDB productDb = new ProductDB();
                    productDb.setName("Select");
                    productDb.setId(0);
                    products.add(productDb);
                    productList = new JSONObject(result);

                    JSONArray productArray = productList.getJSONArray("products");
                    for(int i=0; i<productArray.length(); i++)
                    {
                        JSONObject productObj = productArray.getJSONObject(i);
                        ProductDB productdb = new ProductDB();
                        productdb.setId(productObj.getLong("id"));
                        productdb.setName(productObj.getString("name"));
                        productdb.setDescription(productObj.getString("description"));
                        productdb.setUse(productObj.getString("uses"));
                        productdb.setUrl(productObj.getString("image"));
                        // As with dealers, only product ids not yet stored are inserted.
                        if(!TblMyProduct.exists(productdb.getId()))
                            TblMyProduct.insert(productdb);


                        products.add(productdb);
                    }
                    spinProducts.setItems(products);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String result) {


                products = new ArrayList<ProductDB>();
                ProductDB productSelect = new ProductDB();
                productSelect.setName("Select");
                productSelect.setId(0);
                products.add(productSelect);

                try {
                    // A non-empty table replaces the placeholder list wholesale, so the cached
                    // list has no "Select" entry added.
                    if (TblMyProduct.getCount() != 0) {
                        products = TblMyProduct.getProducts();

                        spinProducts.setItems(products);
                    }
                    else {

                        spinProducts.setItems(products);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

        });

    }
    /**
     * Opens the dashboard with the username only; this screen is not finished, so it stays below
     * the dashboard.
     */
    public void goHome()
    {
        homeClick = (ImageView)findViewById(R.id.home);
        homeClick.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(DealerVisitsActivity.this, DashboardActivity.class);
                homeIntent.putExtra("username",userName);
                startActivity(homeIntent);
            }
        });
    }
    /**
     * The parameter shadows the field, so both callbacks read the object passed in even if a later
     * click replaces the field.
     */
    private void submitDealer(final JSONObject postData) throws JSONException {
        NetworkFetchService.postDealer(postData, new VolleyImpl(){

            @Override
            public void onSuccess(String result) {
                JSONObject callback = null;

                // A null result, or a body that is not a JSON object, ends silently with no toast.
                if (result != null) {
                    try{
                        callback = new JSONObject(result);
                        Log.e("success",callback.toString());
                        // Uses the application context, not the activity's.
                        Toast.makeText(getApplicationContext(),"Submitted Successfully",Toast.LENGTH_SHORT).show();
                    }catch (JSONException e) {

                    }

                }
            }

            @Override
            public void onError(String result) {
                Log.e("error", " error= " + result);
                try {
                    // Post failure: the submitted values are copied key by key into a visit row
                    // and saved; if any key is missing, getLong/getString throws and nothing is
                    // saved.
                    DealerVisitDB dealerDb = new DealerVisitDB();
                    dealerDb.setDealer(postData.getLong("dealerid"));
                    dealerDb.setOther(postData.getString("other"));
                    dealerDb.setProducts(postData.getString("products"));
                    dealerDb.setProduct_detail(postData.getString("product_detail"));
                    dealerDb.setAdvisory(postData.getString("advisory"));
                    dealerDb.setPop_display(postData.getString("popdisplay"));
                    dealerDb.setProduct_display(postData.getString("productdisplay"));
                    dealerDb.setComments(postData.getString("comments"));
                    dealerDb.setFaid(postData.getLong("faid"));

                    TblMyDealer.insert(dealerDb);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }
    /**
     * Asks for confirmation; "Confirm Submit" posts postData and leaves for the dashboard,
     * "Review" only closes the dialog so the form can be edited and submitted again.
     */
    public void goDialog()
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            submitDealer(postData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Navigation starts right after the post is queued and does not wait for
                        // its result, so the callbacks run after this screen is covered.
                        Intent prIntent = new Intent(DealerVisitsActivity.this, DashboardActivity.class);
                        prIntent.putExtra("id", id);
                        prIntent.putExtra("username", userName);
                        startActivity(prIntent);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        // Review button clicked
                        dialog.cancel();

                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are You Sure to Submit?").setPositiveButton("Confirm Submit", dialogClickListener)
                .setNegativeButton("Review", dialogClickListener).show();

    }

    /**
     * super is not called, so Back never closes this screen; a new dashboard is started over it
     * with the username but no "id" extra.
     */
    @Override
    public void onBackPressed() {

        Intent homeIntent = new Intent(DealerVisitsActivity.this, DashboardActivity.class);
        homeIntent.putExtra("username", userName);
        startActivity(homeIntent);

    }
    /**
     * Maps each duration radio button to the label sent as "advisory"; a click that leaves a
     * button unchecked keeps the previous value.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.hr1:
                if (checked)
                    radioValue = "30 mins";
                break;
            case R.id.hrs:
                if (checked)
                    radioValue = "1 Hr";
                break;
            case R.id.hrs2:
                if (checked)
                    radioValue = "1.5 Hrs";
                break;
            case R.id.min30:
                if (checked)
                    radioValue = "2 Hrs";
                break;

        }
    }

}
