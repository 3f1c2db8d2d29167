package com.belravan.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Skeleton: completed by its issue.
 */
public class DailyReportActivity extends AppCompatActivity {

}
