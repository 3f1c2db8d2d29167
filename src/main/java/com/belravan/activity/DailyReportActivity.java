/*
 * Lets the teacher work on today's report for one class. Two static collections outlive this
 * screen: the ticked topics in TableTodayAdapter and the marks in MarksDynamicAdapter.
 * SubmitMarksActivity reads the first and fills the second, so onCreate empties both before
 * anything else. onResume builds fresh adapters from Realm, filtering today's rows by the day
 * SharedPref holds as current.
 */
package com.belravan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.MarksDynamicAdapter;
import com.belravan.adapter.TablePreviousAdapter;
import com.belravan.adapter.TableTodayAdapter;
import com.belravan.dialogs.SheetContentType;
import com.belravan.helper.SharedPref;
import com.belravan.realm.RealmBulkPreviousModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;

import io.realm.Realm;

/**
 * A class's report for the current day: today's rows to tick, earlier rows, adding content and
 * going on to submit.
 */
public class DailyReportActivity extends AppCompatActivity {

    RecyclerView recyclerToday, recyclerPrevious;
    String classId;
    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_report);
        // A visit starts with no topic ticked and no marks.
        TableTodayAdapter.checkedSelectedReport.clear();
        MarksDynamicAdapter.studentListOfMarks.clear();
        realm = Realm.getDefaultInstance();
        classId = getIntent().getStringExtra("class_id");
        ((TextView) findViewById(R.id.txt_class_name)).setText("Class " + getIntent().getStringExtra("class_name"));
        recyclerToday = findViewById(R.id.recycler_today);
        recyclerPrevious = findViewById(R.id.recycler_previous);
        findViewById(R.id.btn_add_content).setOnClickListener(v -> new SheetContentType().show(getSupportFragmentManager(), SheetContentType.TAG));
        // The submit screen is opened without the class extras this screen received.
        findViewById(R.id.btn_submit_report).setOnClickListener(v -> startActivity(new Intent(this, SubmitReportActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so rows TopicFragment added show.
        recyclerToday.setAdapter(new TableTodayAdapter(realm.where(RealmUpcomingScheduleDataModel.class).equalTo("class_id", classId)
                .equalTo("day", SharedPref.getCurrentDay(this)).findAll(), this, this));
        // Earlier rows are all of the class's stored rows, with no date filter. Because new
        // adapters are set on each resume, both lists return to their top.
        recyclerPrevious.setAdapter(new TablePreviousAdapter(realm.where(RealmBulkPreviousModel.class).equalTo("class_id", classId).findAll(), this));
    }
}
