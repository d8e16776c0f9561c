/*
 * Runs the launch screen: it sets the default font, opens the SQLite file through DbHelper and
 * publishes it in a static field, then waits on a worker thread and routes onward. After the 3
 * second sleep, getLogin reads the stored id from Utils.getSp; any stored id other than -1 opens
 * OnLeaveOrOnDutyActivity with the username and id, and otherwise the login screen opens. In both
 * cases the launch screen then finishes itself. checkInternetConenction separately reports mobile
 * and wifi state with a toast.
 */
package com.evtanex.adama;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evtanex.adama.activities.AdamaLoginActivity;
import com.evtanex.adama.activities.OnLeaveOrOnDutyActivity;
import com.evtanex.adama.classes.VolleySingleton;
import com.evtanex.adama.dbConnection.DbHelper;
import com.evtanex.adama.utils.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AdamaHomeActivity extends AppCompatActivity {
    VolleySingleton volleysingleton;
    ProgressBar progressBar;
    DbHelper dbHelper;
    /**
     * Static so other classes can reach the open database via AdamaHomeActivity.database; it stays
     * null until this onCreate has run.
     */
    public static SQLiteDatabase database;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy is what lets views inflated by this activity
        // get the configured font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default font is set before setContentView so the views of activity_adama_home are
        // inflated with it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/brown.otf")
                .build()
        );
        setContentView(R.layout.activity_adama_home);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        dbHelper = new DbHelper(AdamaHomeActivity.this,"adama.sqlite");
        volleysingleton = VolleySingleton.getInstance(AdamaHomeActivity.this);
        // The database is opened on the main thread before the delay thread starts, so it is ready
        // when routing happens.
        database = dbHelper.openDataBase();

            // Splash delay before routing to login or the main screen
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int visibility = progressBar.getVisibility();
                    try {
                        // The launch screen stays up for 3000 ms; if the thread is interrupted,
                        // getLogin is skipped and no other screen opens.
                        Thread.sleep(3000);
                        getLogin();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();

    }

    public void getLogin(){

        // The default is passed as a long so that, when no id is stored, the cast gets -1 and the
        // login branch is taken.
        long id = (long)Utils.getSp(this, "id", (long) -1);
        if(id != -1){
            // The stored id is also copied into the static AdamaLoginActivity.fa before the next
            // screen starts.
            AdamaLoginActivity.fa = id;
            Intent intent = new Intent(AdamaHomeActivity.this, OnLeaveOrOnDutyActivity.class);
            intent.putExtra("username", (String)Utils.getSp(this,"username",""));
            intent.putExtra("id", (long)Utils.getSp(this, "id", (long) -1));
            startActivity(intent);
        }else {
            Intent intent = new Intent(AdamaHomeActivity.this, AdamaLoginActivity.class);
            startActivity(intent);
        }
        // Finishing here removes the launch screen, so pressing back from the next screen does not
        // return to it.
        finish();
    }




    /**
     * Checks the mobile and wifi networks. Connecting counts as connected, and a toast reports
     * either result.
     */
    public boolean checkInternetConenction() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager)getBaseContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if ( Utils.state(connec, ConnectivityManager.TYPE_MOBILE) ==
                NetworkInfo.State.CONNECTED ||
                Utils.state(connec, ConnectivityManager.TYPE_MOBILE) ==
                        NetworkInfo.State.CONNECTING ||
                Utils.state(connec, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.CONNECTING ||
                Utils.state(connec, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.CONNECTED ) {

            // if connected with internet
            Toast.makeText(this, " Connected ", Toast.LENGTH_LONG).show();
            // Any one network that is connected or connecting wins: for example mobile
            // DISCONNECTED with wifi CONNECTED still lands here and returns true.
            return true;

        } else if (
                Utils.state(connec, ConnectivityManager.TYPE_MOBILE) ==
                        NetworkInfo.State.DISCONNECTED ||
                        Utils.state(connec, ConnectivityManager.TYPE_WIFI) ==
                                NetworkInfo.State.DISCONNECTED  ) {
            // Reached when neither network is connected or connecting and at least one reports
            // DISCONNECTED, as with both DISCONNECTED.
            Toast.makeText(this, " Not Connected ", Toast.LENGTH_LONG).show();
            return false;
        }
        // Other states for both networks, such as both SUSPENDED, return false with no toast.
        return false;
    }


    }
