/*
 * Lists a class's stored report submissions and lets the teacher queue one again. onCreate hands
 * the backDateList field to the adapter once, and loadReports refills that same list from Realm
 * and notifies the adapter, so the adapter is never replaced. A retry click looks the report up
 * and adds a JobSubmitReport to the app's job manager. The screen is rebuilt whenever a
 * SubmitEvent arrives on the main thread, which it can receive only between onStart and onStop.
 */
package com.belravan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.BackDateListAdapter;
import com.belravan.app.MyApplication;
import com.belravan.events.SubmitEvent;
import com.belravan.interfaces.BackReportRetryClickListener;
import com.belravan.jobs.JobSubmitReport;
import com.belravan.model.BackDateListModel;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;

import io.realm.Realm;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The reports submitted for the class in the "class_id" extra, newest first, with their sync
 * state. A retry queues the report's upload again; the list is rebuilt when a job ends.
 */
public class BackDateListActivity extends AppCompatActivity implements BackReportRetryClickListener {

    Realm realm;
    String classId;
    /**
     * The adapter holds this same instance, and loadReports clears and refills it in place, so the
     * field must not be reassigned.
     */
    List<BackDateListModel> backDateList = new ArrayList<>();
    BackDateListAdapter adapter;
    TextView txtEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Opened once and used for the list query and the retry lookup for the activity's whole
        // life.
        realm = Realm.getDefaultInstance();
        classId = getIntent().getStringExtra("class_id");
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.back_date_title, getIntent().getStringExtra("class_name")));
        txtEmpty = findViewById(R.id.txt_empty);
        txtEmpty.setText(R.string.no_back_reports);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BackDateListAdapter(backDateList, this, this);
        recyclerView.setAdapter(adapter);
        loadReports();
    }

    private void loadReports() {
        // Clearing first makes each reload a rebuild rather than an append, since every
        // SubmitEvent calls this again.
        backDateList.clear();
        // The row's date is the local day of submission, e.g. "2024-03-05".
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        for (RealmJobReportSubmitSuccessModel report : realm.where(RealmJobReportSubmitSuccessModel.class)
                .equalTo("classId", classId).sort("submittedUnixDate", Sort.DESCENDING).findAll()) {
            BackDateListModel model = new BackDateListModel();
            // Date takes epoch milliseconds, so submittedUnixDate is read as milliseconds, and the
            // formatted day follows the device's default time zone.
            model.date = dayFormat.format(new Date(report.getSubmittedUnixDate()));
            model.class_id = report.getClassId();
            model.day = report.getDay();
            // The raw timestamp is kept for the row's retry, which finds the report again by
            // classId and this exact value.
            model.submittedUnixDate = report.getSubmittedUnixDate();
            model.status = report.getStatus();
            backDateList.add(model);
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when the class has no stored reports.
        txtEmpty.setVisibility(backDateList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks the report up with the classId passed by the click, not the field. Nothing is queued
     * if the row no longer exists. The job gets plain values read from the row rather than the
     * Realm object.
     */
    @Override
    public void onBackReportRetryClick(Integer day, String classId, long submittedUnixDate) {
        // The submission time identifies the report, as in the job and the submitted JSON.
        RealmJobReportSubmitSuccessModel report = realm.where(RealmJobReportSubmitSuccessModel.class)
                .equalTo("classId", classId).equalTo("submittedUnixDate", submittedUnixDate).findFirst();
        if (report != null) {
            // Queuing returns at once, and the row's shown status stays as it is until loadReports
            // runs again.
            MyApplication.getInstance().getJobManager().addJobInBackground(new JobSubmitReport(report.getFile_url(),
                    report.getFile_name(), report.getSubmitJSON(), report.isClassHeld(), report.getClassId(),
                    report.getDay(), report.getSubmittedUnixDate()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so this must stay paired with
        // the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEvent submitEvent) {
        // MAIN mode runs this on the UI thread, so the adapter can be notified directly. Events
        // posted while the activity is stopped are not received.
        loadReports();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
