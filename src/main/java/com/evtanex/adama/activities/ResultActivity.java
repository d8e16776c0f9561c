/*
 * Shows the result_activity layout only; it reads no extras and holds no state or listeners.
 */
package com.evtanex.adama.activities;

import android.app.Activity;
import android.os.Bundle;

import com.evtanex.adama.R;

public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);

    }
}
