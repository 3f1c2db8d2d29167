package com.belravan.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.WeeksAdapter;
import com.belravan.helper.AutoFitGridLayoutManager;
import com.belravan.realm.RealmOMRListModel;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * One card per week that has OMR sheets for the "class_id" class; a card opens that week's list.
 */
public class OMRWeekActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.omr_weeks_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        // Same grid as the classes list (column width in pixels).
        recyclerView.setLayoutManager(new AutoFitGridLayoutManager(this, 500));
        recyclerView.setAdapter(new WeeksAdapter(new ArrayList<>(Realm.getDefaultInstance().where(RealmOMRListModel.class)
                .equalTo("class_id", getIntent().getStringExtra("class_id")).distinct("week").sort("week").findAll()), this));
    }
}
