/*
 * Lays out the leave status screen and adds an AppliedFragment, ApprovedFragment and
 * RejectedFragment into their three containers in one transaction.
 */
package com.evtanex.adama.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evtanex.adama.R;

/**
 * Shows the applied, approved and rejected leaves, one fragment under each heading.
 */
public class LeaveStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_status);
        // Fragments are added only on a fresh start. After recreation the fragment manager
        // restores them itself, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.appliedList, new AppliedFragment())
                    .add(R.id.approvedList, new ApprovedFragment())
                    .add(R.id.rejectedList, new RejectedFragment())
                    .commit();
        }
    }
}
