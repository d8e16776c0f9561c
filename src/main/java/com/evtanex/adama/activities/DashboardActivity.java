/*
 * Builds the home screen. It greets the user with the "name" stored in shared preferences, shown
 * as just "Welcome, " when none is stored, and wires five buttons through open. Nothing starts
 * until a button is tapped. Each start passes on the username this screen itself received.
 */
package com.evtanex.adama.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evtanex.adama.R;
import com.evtanex.adama.utils.Utils;

/**
 * Home of the signed-in user: every report screen returns here. Each button opens its screen with
 * the "username" and "id" extras, the id being the signed-in user's, AdamaLoginActivity.fa.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Taken from the launching intent. It is null when that intent has no "username" extra, and is
     * then passed on as null.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        userName = getIntent().getStringExtra("username");
        TextView greeting = (TextView) findViewById(R.id.greeting);
        greeting.setText("Welcome, " + Utils.getSp(this, "name", ""));

        open(R.id.villageVisits, VillageVisitsActivity.class);
        open(R.id.dealerVisits, DealerVisitsActivity.class);
        open(R.id.campaign, CampaignActivity.class);
        open(R.id.emergencyLeave, EmergencyLeaveActivity.class);
        open(R.id.leaveStatus, LeaveStatusActivity.class);
    }

    /**
     * The listener keeps only the target class. AdamaLoginActivity.fa is read at each tap, not
     * when the button is wired, so a later change to it reaches the next screen opened.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, screen);
                intent.putExtra("username", userName);
                intent.putExtra("id", AdamaLoginActivity.fa);
                startActivity(intent);
            }
        });
    }
}
