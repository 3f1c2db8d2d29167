/*
 * Uploads one saved report as a job in the queue and records the outcome in the matching Realm
 * row. onRun builds the multipart request from the fields captured at construction and sends it
 * synchronously. A non-2xx answer throws, so the queue reruns the job with exponential backoff.
 * When the queue gives up, onCancel records the failure. Rows are matched on classId, day and
 * submittedUnixDate, so all three must equal the stored values.
 */
package com.belravan.jobs;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravan.events.OnTwoZeroOneResponseEvent;
import com.belravan.events.SubmitEvent;
import com.belravan.helper.SharedPref;
import com.belravan.network.Api;
import com.belravan.network.RetrofitClientInstance;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

import io.realm.Realm;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads one queued report (JSON and, when the class was held, its photo). Marks its Realm row
 * 1 on success, 2 once the retries are used up, posting SubmitEvent either way.
 */
public class JobSubmitReport extends Job {
    /**
     * Everything the upload needs is copied in at construction; at run time only the token is read
     * again.
     */
    private final String fileUrl, fileName, submitJSON, classId;
    private final boolean isClassHeld;
    private final Integer day;
    private final long submittedUnixDate;

    public JobSubmitReport(String fileUrl, String fileName, String submitJSON, boolean isClassHeld, String classId, Integer day, long submittedUnixDate) {
        // Priority 1; requireNetwork makes the queue hold the job until a network is available.
        super(new Params(1).requireNetwork());
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.submitJSON = submitJSON;
        this.isClassHeld = isClassHeld;
        this.classId = classId;
        this.day = day;
        this.submittedUnixDate = submittedUnixDate;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // A null part is left out of the request by Retrofit, so a report without a photo is sent
        // as JSON only.
        MultipartBody.Part image = null;
        // The stored URI may be a file:// URI or a plain path; getPath gives the path for both.
        File file = fileUrl == null ? null : new File(Uri.parse(fileUrl).getPath());
        // The photo is attached only when the class was held and the file still exists; if the
        // file is missing, the JSON is still sent.
        if (isClassHeld && file != null && file.exists())
            image = MultipartBody.Part.createFormData("image", fileName, RequestBody.create(MediaType.get("image/jpeg"), file));
        // The call runs synchronously on the job thread, and the token is read on each run, so a
        // retry uses the current token.
        Response<okhttp3.ResponseBody> response = RetrofitClientInstance.getRetrofitInstance().create(Api.class)
                .submitReport(SharedPref.getToken(getApplicationContext()), RequestBody.create(MediaType.get("application/json"), submitJSON), image)
                .execute();
        // Any other answer is retried by the queue.
        if (!response.isSuccessful()) throw new IOException("Report upload failed: HTTP " + response.code());
        // Any 2xx answer, for example 200 or 201, marks the row 1; only 201 also posts the success
        // event.
        setStatus(1);
        if (response.code() == 201) EventBus.getDefault().post(new OnTwoZeroOneResponseEvent("Report submitted"));
    }

    private void setStatus(int status) {
        Realm realm = Realm.getDefaultInstance();
        // The lookup uses the same three values the report was queued with; if several rows match,
        // only the first one found is updated.
        RealmJobReportSubmitSuccessModel row = realm.where(RealmJobReportSubmitSuccessModel.class).equalTo("classId", classId)
                .equalTo("day", day).equalTo("submittedUnixDate", submittedUnixDate).findFirst();
        // Realm allows writes to a managed object only inside a transaction.
        realm.beginTransaction();
        row.setStatus(status);
        realm.commitTransaction();
        // Closing here balances getDefaultInstance, since each call opens its own instance on the
        // job thread.
        realm.close();
        EventBus.getDefault().post(new SubmitEvent(classId, status));
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Runs when the queue stops retrying, and the row is then marked failed.
        setStatus(2);
    }

    @Override
    protected int getRetryLimit() {
        // After this many runs the queue stops retrying and calls onCancel.
        return 3;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every throwable is retried; the delay doubles from 200 ms, so the first rerun waits 200
        // ms and the second 400 ms.
        return RetryConstraint.createExponentialBackoff(runCount, 200);
    }
}
