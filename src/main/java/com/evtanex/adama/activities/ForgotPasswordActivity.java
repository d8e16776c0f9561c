package com.evtanex.adama.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evtanex.adama.R;

/**
 * Tells the user how a password is reset: the app has no way to do it itself.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }
}
