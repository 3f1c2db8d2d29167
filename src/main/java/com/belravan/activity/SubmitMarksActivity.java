/*
 * Builds an editable marks grid with one column per ticked topic that is stored with type 2, and
 * one row per student. Topics come from TableTodayAdapter's static map, and the row count comes
 * from the class strength in SharedPref. Each student is a map from "s_no" and topic ids to mark
 * strings, given to MarksAdapter. Save checks every map and only then replaces the static marks
 * list.
 */
package com.belravan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.MarksAdapter;
import com.belravan.adapter.MarksDynamicAdapter;
import com.belravan.adapter.MarksDynamicHeadAdapter;
import com.belravan.adapter.TableTodayAdapter;
import com.belravan.helper.SharedPref;
import com.belravan.realm.RealmUpcomingScheduleDataModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Marks table for the ticked weekly-test topics: a column per topic, a row per student. Save fills
 * MarksDynamicAdapter.studentListOfMarks and closes; it is refused while any field is empty.
 */
public class SubmitMarksActivity extends AppCompatActivity {
    List<String> topicIds = new ArrayList<>();
    List<Map<String, String>> students = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_marks);
        Realm realm = Realm.getDefaultInstance();
        List<String> topicNames = new ArrayList<>();
        // A ticked topic with no stored type 2 row is skipped in both lists, so topicIds and
        // topicNames stay aligned as head and body columns.
        for (String topicId : TableTodayAdapter.checkedSelectedReport.values()) {
            RealmUpcomingScheduleDataModel row = realm.where(RealmUpcomingScheduleDataModel.class)
                    .equalTo("topic_id", topicId).equalTo("type", 2).findFirst();
            if (row != null) {
                topicIds.add(topicId);
                topicNames.add(row.getTopic_name());
            }
        }
        // The stored strength must be a decimal integer string, or parseInt throws. A strength of
        // 0 or less gives no rows, and then save always succeeds with an empty list.
        int strength = Integer.parseInt(SharedPref.getCurrentClassStrength(getApplicationContext()));
        for (int i = 1; i <= strength; i++) {
            // LinkedHashMap keeps s_no first and the topics in column order. For example, strength
            // 2 and topics A and B give {s_no=1, A="", B=""} and {s_no=2, A="", B=""}.
            Map<String, String> marks = new LinkedHashMap<>();
            marks.put("s_no", String.valueOf(i));
            for (String topicId : topicIds) marks.put(topicId, "");
            students.add(marks);
        }
        RecyclerView recyclerHead = findViewById(R.id.recycler_marks_head);
        recyclerHead.setAdapter(new MarksDynamicHeadAdapter(topicNames));
        RecyclerView recyclerMarks = findViewById(R.id.recycler_marks);
        MarksAdapter adapter = new MarksAdapter(students, topicIds);
        recyclerMarks.setAdapter(adapter);

        findViewById(R.id.btn_save_marks).setOnClickListener(v -> {
            for (int i = 0; i < students.size(); i++) {
                // Any empty topic slot blocks saving, while s_no is never empty. Errors are shown,
                // and the first incomplete student is scrolled into view.
                if (students.get(i).containsValue("")) {
                    adapter.showEmptyErrors();
                    recyclerMarks.scrollToPosition(i);
                    return;
                }
            }
            // The static list is replaced only on a complete save, so leaving by back keeps its
            // earlier content.
            MarksDynamicAdapter.studentListOfMarks.clear();
            MarksDynamicAdapter.studentListOfMarks.addAll(students);
            finish();
        });
    }
}
