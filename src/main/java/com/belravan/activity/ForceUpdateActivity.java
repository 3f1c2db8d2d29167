package com.belravan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells the teacher this version must be updated. It is the end of the road: back leaves the app.
 */
public class ForceUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belravan.R.layout.activity_force_update);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
