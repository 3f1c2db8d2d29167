/*
 * Shows the earlier rows of one class for a single day, read once from Realm when the screen is
 * created. The yyyy-MM-dd day string both becomes the title, through TimestampUtils, and filters
 * the rows.
 */
package com.belravan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.TablePreviousAdapter;
import com.belravan.realm.RealmBulkPreviousModel;
import com.belravan.utils.TimestampUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The report of one date: the earlier rows of the "class_id" class whose ISO date-time lies on
 * the "back_date" day (yyyy-MM-dd).
 */
public class BackDateViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        String backDate = getIntent().getStringExtra("back_date");
        ((TextView) findViewById(R.id.txt_title)).setText(TimestampUtils.getDMYofYDM(backDate));
        // contains matches the day as a substring of the stored ISO date-time, so every time on
        // that day is picked. Copying into an ArrayList means later Realm changes do not add or
        // remove rows here.
        List<RealmBulkPreviousModel> rows = new ArrayList<>(Realm.getDefaultInstance().where(RealmBulkPreviousModel.class)
                .equalTo("class_id", getIntent().getStringExtra("class_id")).contains("date", backDate).findAll());
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TablePreviousAdapter(rows, this));
        TextView txtEmpty = findViewById(R.id.txt_empty);
        txtEmpty.setText(R.string.no_rows_for_date);
        // With no matching rows, only the empty text shows.
        txtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
