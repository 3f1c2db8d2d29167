package com.belravan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.JustOnceAdapter;
import com.belravan.helper.SharedPref;
import com.belravan.realm.RealmClassModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * First visit of a class: the teacher picks the week (schedule day) the class is on, which becomes
 * the current day before the daily report opens.
 */
public class JustOnceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_just_once);
        Realm realm = Realm.getDefaultInstance();
        String classId = getIntent().getStringExtra("class_id");
        // Topic names of the class's upcoming rows, grouped by day in day order.
        TreeMap<Integer, List<String>> topicsByDay = new TreeMap<>();
        for (RealmUpcomingScheduleDataModel row : realm.where(RealmUpcomingScheduleDataModel.class)
                .equalTo("class_id", classId).isNotNull("day").findAll()) {
            topicsByDay.computeIfAbsent(row.getDay(), day -> new ArrayList<>()).add(row.getTopic_name());
        }
        JustOnceAdapter adapter = new JustOnceAdapter(topicsByDay, this);
        ((RecyclerView) findViewById(R.id.recycler_weeks)).setAdapter(adapter);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (adapter.selectedDay == null) {
                Toast.makeText(this, "Please pick a week", Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPref.setCurrentDay(this, adapter.selectedDay);
            // The sync may store a class more than once.
            realm.beginTransaction();
            for (RealmClassModel model : realm.where(RealmClassModel.class).equalTo("_id", classId).findAll()) {
                model.setIs_first_time(false);
            }
            realm.commitTransaction();
            startActivity(new Intent(this, DailyReportActivity.class).putExtras(getIntent()));
            finish();
        });
    }
}
