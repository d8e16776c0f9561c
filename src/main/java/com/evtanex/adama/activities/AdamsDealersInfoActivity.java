/*
 * Shows details of one dealer chosen from a spinner, filling the list from the network and falling
 * back to dealers stored in TblDealerType. onCreate reads the caller's extras and starts
 * webCallDealerInfo with the id. It then has getData attach the spinner's selection listener and
 * goHome the home-button listener. The fetch callbacks build DealerDB objects, store those whose
 * id is not yet saved and install the spinner adapter; on a fetch error or bad JSON the stored
 * dealers are shown instead. Each selection copies the dealer's fields into the text views and
 * queues a Volley request for its picture.
 */
package com.evtanex.adama.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.evtanex.adama.R;
import com.evtanex.adama.classes.NetworkFetchService;
import com.evtanex.adama.classes.VolleyImpl;
import com.evtanex.adama.classes.VolleySingleton;
import com.evtanex.adama.dbClasses.DealerDB;
import com.evtanex.adama.dbConnection.TblDealerType;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdamsDealersInfoActivity extends AppCompatActivity {

    /**
     * Backs the spinner; each callback replaces it with a new list rather than adding to the old
     * one.
     */
    private ArrayList<DealerDB> dealers;
    private String userName;
    private String villageName;
    private TextView dealer_address,email,phoneNo,officeNo,website,workingHours,dealerName;
    /**
     * Read from the extras, passed to getDealers, and handed back with meetingId, userName and
     * villageName when the home image is tapped.
     */
    private long id;
    private Spinner dealer_spinner;
    private ImageView homeClick;
    private ImageView dealer_image;
    private long meetingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adams_dealers_info);

        // Bundle.getString gives null and getLong gives 0 for a key the caller did not put, and
        // those values are later sent on by the home button.
        Bundle b = getIntent().getExtras();
        userName=b.getString("username");
        villageName=b.getString("village_name");
        id=b.getLong("id");
        meetingId=b.getLong("meetingId");

        dealer_address=(TextView) findViewById(R.id.dealer_address);
        dealerName=(TextView) findViewById(R.id.dealer_name);
        officeNo=(TextView) findViewById(R.id.office);
        phoneNo=(TextView) findViewById(R.id.mobile);
        email=(TextView) findViewById(R.id.email);
        website=(TextView) findViewById(R.id.website);
        workingHours=(TextView) findViewById(R.id.mon_sart);

        // The catch only covers a JSONException raised while starting the fetch; the callbacks
        // handle their own parse errors, so getData and goHome still run either way.
        try {
            webCallDealerInfo(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener sits on the spinner itself, not on an adapter, so it keeps working
        // whichever adapter the callbacks install later.
        getData();
        // The view argument is ignored, so null is enough here.
        goHome(null);
    }

    /**
     * Registers the listener on the home image; onCreate calls it, so the first tap goes back to
     * the meeting.
     */
    public void goHome(View view){
        homeClick=(ImageView) findViewById(R.id.home);
        homeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent farmers=new Intent(AdamsDealersInfoActivity.this,FormalFarmerMeetingActivity.class);
                farmers.putExtra("username", userName);
                farmers.putExtra("id", id);
                farmers.putExtra("meetingId",meetingId);
                farmers.putExtra("village_name", villageName);
                startActivity(farmers);
            }
        });
    }

    private void webCallDealerInfo(long id) throws JSONException {
        NetworkFetchService.getDealers(id, new VolleyImpl() {
            @Override
            public void onSuccess(String result) {
                // A null result does nothing: no adapter is set and there is no fallback to stored
                // dealers.
                if (result != null) {
                    try {
                        dealers=new ArrayList<DealerDB>();
                        JSONObject jo=new JSONObject(result);
                        JSONArray dealer = jo.getJSONArray("dealers");
                        for (int i = 0; i < dealer.length(); i++){
                            JSONObject innerObject = dealer.getJSONObject(i);
                            DealerDB dealersDB= new DealerDB();
                            dealersDB.setId(innerObject.getLong("id"));
                            dealersDB.setName(innerObject.getString("name"));
                            dealersDB.setAddress(innerObject.getString("address"));
                            dealersDB.setPhoneNo(innerObject.getString("mobile_num"));
                            dealersDB.setEmail(innerObject.getString("email"));
                            dealersDB.setOfficeNO(innerObject.getString("office_num"));
                            dealersDB.setWebsite(innerObject.getString("website"));
                            dealersDB.setWorkingHours(innerObject.getString("timings"));
                            dealersDB.setUrl(innerObject.getString("image"));

                            // Only unseen ids are inserted, so a dealer already in the table keeps
                            // its stored fields even when the server sends new ones; the spinner
                            // still shows the fresh values because it uses the parsed object.
                            if (!TblDealerType.exists(dealersDB.getId())) {
                                TblDealerType.insert(dealersDB);
                            }
                            dealers.add(dealersDB);
                        }
                        // The adapter is set only after the whole array parses. A JSONException
                        // part-way shows the stored dealers instead, those stored before the bad
                        // entry among them. ArrayAdapter labels each entry with DealerDB.toString().
                        dealer_spinner=(Spinner) findViewById(R.id.dealerspinner);
                        dealer_spinner.setAdapter(new ArrayAdapter<DealerDB>(AdamsDealersInfoActivity.this,android.R.layout.simple_spinner_dropdown_item,dealers));
                    }
                    catch (JSONException e){
                        e.printStackTrace();
                        onError(e.toString());
                    }
                }
            }

            @Override
            public void onError(String result) {
                try {
                    // Starts empty so that, with no stored dealers, the spinner gets an empty
                    // adapter, nothing is selected and the text views keep their current text.
                    dealers = new ArrayList<DealerDB>();
                    if(TblDealerType.getDealerTypeCount()!=0){
                        dealers = TblDealerType.getDealerType();
                        dealer_spinner=(Spinner) findViewById(R.id.dealerspinner);
                        dealer_spinner.setAdapter(new ArrayAdapter<DealerDB>(AdamsDealersInfoActivity.this,android.R.layout.simple_spinner_dropdown_item,dealers));
                    }
                    else{
                        dealer_spinner=(Spinner) findViewById(R.id.dealerspinner);
                        dealer_spinner.setAdapter(new ArrayAdapter<DealerDB>(AdamsDealersInfoActivity.this,android.R.layout.simple_spinner_dropdown_item,dealers));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the URL's content as a stream and decodes it into a Drawable; any exception, from a
     * bad URL to a failed decode, is printed and becomes a null return, so a caller must check for
     * null.
     */
    private Drawable loadImageFromWeb(String url)
    {
        try
        {
            InputStream is = (InputStream) new URL(url).getContent();
            Drawable d = Drawable.createFromStream(is, "src name");
            return d;
        }catch (Exception e) {
            System.out.println("Exc="+e);
            return null;
        }
    }

    /**
     * Each selection reads its item from the current adapter, so the fields shown come from
     * whichever list, parsed or stored, the latest callback installed.
     */
    public void getData(){
        dealer_spinner=(Spinner) findViewById(R.id.dealerspinner);
        dealer_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                DealerDB dealersdb= (DealerDB) adapterView.getSelectedItem();
                dealerName.setText(dealersdb.getName());
                dealer_address.setText(dealersdb.getAddress());
                // Office, mobile, email and website get a label prefix, while name, address and
                // working hours are shown bare.
                officeNo.setText("Office : "+dealersdb.getOfficeNO());
                phoneNo.setText("Mobile No : "+dealersdb.getPhoneNo());
                email.setText("Email : "+dealersdb.getEmail());
                website.setText("Website : "+dealersdb.getWebsite());
                workingHours.setText(dealersdb.getWorkingHours());

                String url = dealersdb.getUrl();
                dealer_image=(ImageView) findViewById(R.id.dealer_image);
                // The dealer's url field is appended to a fixed path on NetworkFetchService.HOST,
                // so it is treated as a path under that folder; the 0, 0 sizes ask Volley not to
                // scale the bitmap.
                VolleySingleton.addToRequestQueue( new ImageRequest("http://" + NetworkFetchService.HOST + "/dealerui/admin/"+url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    dealer_image.setImageBitmap(bitmap);
                }
            }, 0, 0, null,null));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
