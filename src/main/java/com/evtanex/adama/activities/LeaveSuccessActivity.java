package com.evtanex.adama.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evtanex.adama.R;

/**
 * Tells the user that today's leave is marked.
 */
public class LeaveSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_success);
    }
}
