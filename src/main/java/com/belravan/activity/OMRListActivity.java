/*
 * Keeps a Realm-backed list of OMR sheet photos for one class and uploads each new photo. The add
 * button launches ImagePickerActivity. Its result creates a sheet row in state 0, refreshes the
 * list and starts uploadSheet. Each upload callback writes state 1 with the server's key, or state
 * 2, and reloads. A retry from the adapter finds the row by local_id and timeStamp and uploads it
 * again. The optional week filters the list and is also the week given to new sheets.
 */
package com.belravan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.R;
import com.belravan.adapter.OMRListAdapter;
import com.belravan.helper.ImagePickerActivity;
import com.belravan.helper.SharedPref;
import com.belravan.interfaces.OMRRetryListener;
import com.belravan.model.OMRUploadModel;
import com.belravan.network.Api;
import com.belravan.network.RetrofitClientInstance;
import com.belravan.realm.RealmOMRListModel;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The OMR sheets of the "class_id" class (of the "omr_week" week when given), newest first. The
 * add button photographs a sheet, stores it and uploads it; a failed upload can be retried.
 */
public class OMRListActivity extends AppCompatActivity implements OMRRetryListener {

    /**
     * Request code that ties onActivityResult to the picker launch.
     */
    public static final int REQUEST_IMAGE = 101;

    Realm realm;
    String classId;
    /**
     * Null when no omr_week extra came. It is boxed so null can mean every week in loadSheets and
     * the current day for new sheets.
     */
    Integer week;
    /**
     * The adapter holds this same instance, and loadSheets refills it in place.
     */
    List<RealmOMRListModel> sheets = new ArrayList<>();
    OMRListAdapter adapter;
    TextView txtEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        realm = Realm.getDefaultInstance();
        classId = getIntent().getStringExtra("class_id");
        // hasExtra is checked first, since getIntExtra alone cannot tell a missing extra from a
        // real week 0.
        week = getIntent().hasExtra("omr_week") ? getIntent().getIntExtra("omr_week", 0) : null;
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.omr_list_title);
        txtEmpty = findViewById(R.id.txt_empty);
        txtEmpty.setText(R.string.no_omr_sheets);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OMRListAdapter(sheets, this, this);
        recyclerView.setAdapter(adapter);
        View fabAdd = findViewById(R.id.fab_add);
        fabAdd.setVisibility(View.VISIBLE);
        fabAdd.setOnClickListener(v -> {
            // Option 0 takes a picture with the camera.
            Intent intent = new Intent(this, ImagePickerActivity.class);
            intent.putExtra("image_picker_option", 0);
            startActivityForResult(intent, REQUEST_IMAGE);
        });
        loadSheets();
    }

    private void loadSheets() {
        RealmQuery<RealmOMRListModel> query = realm.where(RealmOMRListModel.class).equalTo("class_id", classId);
        // Without a week, every sheet of the class is listed.
        if (week != null) {
            query.equalTo("week", week);
        }
        sheets.clear();
        // addAll copies the managed rows into a plain list. The list therefore changes only when
        // loadSheets runs again, which happens after every write in this class.
        sheets.addAll(query.sort("timeStamp", Sort.DESCENDING).findAll());
        adapter.notifyDataSetChanged();
        txtEmpty.setVisibility(sheets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code does nothing.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker answers a file Uri in the "path" extra.
            File file = new File(((Uri) data.getParcelableExtra("path")).getPath());
            // The same millisecond value becomes both local_id and timeStamp. For example, a sheet
            // made at 1700000000000 gets both fields set to 1700000000000, the pair the retry
            // lookup matches.
            long now = System.currentTimeMillis();
            realm.beginTransaction();
            RealmOMRListModel sheet = realm.createObject(RealmOMRListModel.class);
            sheet.setLocal_id(now);
            sheet.setTimeStamp(now);
            sheet.setClass_id(classId);
            // Without a week extra, the sheet is filed under the day SharedPref holds as current.
            sheet.setWeek(week != null ? week : SharedPref.getCurrentDay(getApplicationContext()));
            sheet.setFile_name(file.getName());
            sheet.setFile_local_path(file.getAbsolutePath());
            // 0 marks a sheet not yet uploaded; the upload callbacks move it to 1 or 2.
            sheet.setSyncedState(0);
            realm.commitTransaction();
            // Reloading before the upload shows the new sheet at once, at the top as the newest.
            loadSheets();
            // The managed object itself is passed on, and the callback writes through it with this
            // activity's Realm.
            uploadSheet(sheet);
        }
    }

    @Override
    public void onOMRRetryListener(long localId, long timeStamp) {
        // Both fields must match, and a sheet that is no longer stored is ignored.
        RealmOMRListModel sheet = realm.where(RealmOMRListModel.class).equalTo("local_id", localId)
                .equalTo("timeStamp", timeStamp).findFirst();
        if (sheet != null) {
            uploadSheet(sheet);
        }
    }

    /**
     * Sends the sheet's file; success stores the server's key and state 1, anything else state 2.
     */
    private void uploadSheet(RealmOMRListModel sheet) {
        // Class id and week go as text/plain parts beside the file part named "file". The week is
        // sent as its decimal string, so week 3 is sent as "3".
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", sheet.getFile_name(),
                RequestBody.create(MediaType.parse("image/jpeg"), new File(sheet.getFile_local_path())));
        Call<OMRUploadModel> call = RetrofitClientInstance.getRetrofitInstance().create(Api.class).uploadOMR(
                SharedPref.getToken(getApplicationContext()), RequestBody.create(text, sheet.getClass_id()),
                RequestBody.create(text, String.valueOf(sheet.getWeek())), file);
        call.enqueue(new Callback<OMRUploadModel>() {
            @Override
            public void onResponse(Call<OMRUploadModel> call, Response<OMRUploadModel> response) {
                // Retrofit on Android delivers callbacks on the main thread, the thread that owns
                // realm, so the managed sheet can be written directly.
                realm.beginTransaction();
                if (response.isSuccessful() && response.body() != null) {
                    sheet.setSyncedState(1);
                    sheet.setS3key(response.body().getS3key());
                } else {
                    // An HTTP error or an empty body is recorded exactly like a network failure.
                    sheet.setSyncedState(2);
                }
                realm.commitTransaction();
                loadSheets();
            }

            @Override
            public void onFailure(Call<OMRUploadModel> call, Throwable t) {
                realm.beginTransaction();
                sheet.setSyncedState(2);
                realm.commitTransaction();
                loadSheets();
            }
        });
    }
}
