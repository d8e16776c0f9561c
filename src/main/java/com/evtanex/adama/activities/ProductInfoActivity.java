/*
 * Shows details for a product chosen from a spinner. onCreate reads user, village and meeting
 * extras and starts getProducts. getData then registers the spinner's selection listener, and
 * goHome wires the home icon. getProducts fills the spinner from the server's "products" array,
 * caching each new product in TblMyProduct, and shows the cached products when the request fails.
 * Selecting an item shows its description and usage text and loads its image with Volley.
 */
package com.evtanex.adama.activities;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.evtanex.adama.dbClasses.ProductDB;
import com.evtanex.adama.dbConnection.TblMyProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoActivity extends AppCompatActivity {
    ImageView home;
    Spinner productSpinner;
    TextView description;
    TextView howtouse;
    ImageView productImage;
    /**
     * Backing list for the spinner adapter; each success or error callback replaces it with a new
     * list rather than appending.
     */
    ArrayList<ProductDB> products;

    /**
     * villageName and meetingId are only carried through to FormalFarmerMeetingActivity by the
     * home button.
     */
    private String userName,villageName;

    private long id,meetingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_product_info);

        Bundle bundle = getIntent().getExtras();
        userName = bundle.getString("username");
        villageName = bundle.getString("village_name");
        id = bundle.getLong("id");
        meetingId = bundle.getLong("meetingId");

        description = (TextView)findViewById(R.id.description);
        howtouse = (TextView)findViewById(R.id.howtouse);
        productImage = (ImageView)findViewById(R.id.product_image);


        try {

            getProducts();
        } catch (JSONException e) {
            e.printStackTrace();
        }


       // The listener is set on the spinner itself, so it applies to whichever adapter a callback
       // installs, server or cached.
       getData();
        goHome();
    }


    public void goHome(){
        home = (ImageView)findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the meeting screen with the same four extras this screen was started
                // with.
                Intent intent = new Intent(ProductInfoActivity.this, FormalFarmerMeetingActivity.class);
                intent.putExtra("username", userName);
                intent.putExtra("id", id);
                intent.putExtra("meetingId", meetingId);
                intent.putExtra("village_name", villageName);
                startActivity(intent);
            }
        });
    }

    public void getData(){

        productSpinner = (Spinner) findViewById(R.id.productSpinner);
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are the ProductDB objects from products, so the cast holds for both the
                // server and cached lists.
                ProductDB data = (ProductDB) adapterView.getItemAtPosition(i);
                description.setText(data.getDescription());
                howtouse.setText(data.getUse());
                String url = data.getUrl();
                productImage = (ImageView) findViewById(R.id.product_image);

                VolleySingleton.addToRequestQueue(new ImageRequest("http://" + NetworkFetchService.HOST + "/portal/admin/"+url, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        productImage.setImageBitmap(bitmap);
                    }
                }, 0, 0, null, null));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    public void getProducts() throws JSONException {


        NetworkFetchService.getProducts(new VolleyImpl() {
            @Override
            public void onSuccess(String jsonString) {
                // A null reply skips everything, leaving the spinner without an adapter.
                if (jsonString != null) {
                    try {
                        // If a later entry throws, the products before it are already inserted
                        // into TblMyProduct, but this list is then dropped because onError builds
                        // its own.
                        products = new ArrayList<ProductDB>();
                        JSONObject responseObj = new JSONObject(jsonString);
                        JSONArray jsonArray = responseObj.getJSONArray("products");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ProductDB product = new ProductDB();
                            product.setId(jsonObject.getLong("id"));
                            product.setName(jsonObject.getString("name"));
                            product.setDescription(jsonObject.getString("description"));
                            // The server's "uses" and "image" keys map to use and url; url is
                            // later appended to the image path.
                            product.setUse(jsonObject.getString("uses"));
                            product.setUrl(jsonObject.getString("image"));

                            // Only ids not yet stored are inserted, so repeated loads add no
                            // duplicate rows; an existing row keeps its old text.
                            if(!TblMyProduct.exists(product.getId())) {
                                TblMyProduct.insert(product);
                            }

                            products.add(product);

                        }
                        productSpinner = (Spinner) findViewById(R.id.productSpinner);

                        // ArrayAdapter shows each item's toString() in the dropdown.
                        ArrayAdapter<ProductDB> productAdapter = new ArrayAdapter<ProductDB>(ProductInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, products);
                        productSpinner.setAdapter(productAdapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be read shows the stored products instead.
                        onError(e.toString());
                    }

                }
            }

            @Override
            public void onError(String message) {
                // Both branches set an adapter, so with an empty cache the spinner gets an empty
                // list and nothing can be selected.
                products = new ArrayList<ProductDB>();
                try {
                    if(TblMyProduct.getCount() != 0){
                        products = TblMyProduct.getProducts();

                        productSpinner = (Spinner) findViewById(R.id.productSpinner);

                        ArrayAdapter<ProductDB> productAdapter = new ArrayAdapter<ProductDB>(ProductInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, products);
                        productSpinner.setAdapter(productAdapter);
                    }else
                    {
                        productSpinner = (Spinner) findViewById(R.id.productSpinner);
                        ArrayAdapter<ProductDB> productAdapter = new ArrayAdapter<ProductDB>(ProductInfoActivity.this, android.R.layout.simple_spinner_dropdown_item, products);
                        productSpinner.setAdapter(productAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }
}
