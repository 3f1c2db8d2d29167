/*
 * Hosts the main screen behind a navigation drawer, where each content item swaps a new
 * FragmentClasses into the main container and stores a visit-type code in SharedPref. On each
 * resume it registers a connectivity receiver, asks the server about a forced update when online,
 * and logs out once at least four whole days have passed since the stored login time. EventBus
 * events received between onStart and onStop trigger a schedule sync into Realm, run only when
 * online with no pending or failed reports. The drawer header shows user details and a
 * pending-report count, with a retry that queues those reports.
 */
package com.belravan.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.birbit.android.jobqueue.JobManager;
import com.belravan.R;
import com.belravan.app.MyApplication;
import com.belravan.events.OnAppResumeEvent;
import com.belravan.events.OnTwoZeroOneResponseEvent;
import com.belravan.events.SubmitEvent;
import com.belravan.fragment.FragmentClasses;
import com.belravan.helper.CrashReporterHelper;
import com.belravan.helper.ImagePickerActivity;
import com.belravan.helper.LogsHelper;
import com.belravan.helper.SharedPref;
import com.belravan.helper.UnnayanHelper;
import com.belravan.interfaces.DrawerListener;
import com.belravan.jobs.JobSubmitReport;
import com.belravan.model.ForceUpdateModel;
import com.belravan.model.SyncScheduleSuccessModel;
import com.belravan.network.Api;
import com.belravan.network.RetrofitClientInstance;
import com.belravan.realm.RealmBulkPreviousModel;
import com.belravan.realm.RealmJobReportSubmitSuccessModel;
import com.belravan.realm.RealmSyncScheduleDataModel;
import com.belravan.realm.RealmSyncScheduleSuccessModel;
import com.belravan.realm.RealmUpcomingScheduleDataModel;
import com.belravan.receiver.NetworkStateChangeReceiver;
import com.belravan.utils.TimestampUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements DrawerListener {

    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.layout_progress_bar)
    RelativeLayout layoutProgressBar;
    @BindView(R.id.txtBottomInfo)
    TextView txtBottomInfo;

    /**
     * Shown only by updateCurrentSchedule, and dismissProgressDialog checks it for null, so the
     * dismiss calls in onPause and onDestroy do nothing before any sync has started.
     */
    ProgressDialog progressDialog;

    /**
     * Created and registered anew on every onResume, and unregistered in onPause when set.
     */
    NetworkStateChangeReceiver broadcastReceiver;
    /** Registered in onCreate and unregistered in onDestroy. */
    BroadcastReceiver networkAvailableReceiver;

    private DrawerLayout dl;
    private ActionBarDrawerToggle t;
    private NavigationView nv;
    /**
     * Default Realm opened in onCreate and closed in onDestroy; all report queries and the async
     * schedule write go through it, which is why the schedule callback returns early once the
     * activity is destroyed.
     */
    Realm realm;
    JobManager jobManager;

    /**
     * Set when the retry button queues reports and cleared by a SubmitEvent; setNavUserInfo reads
     * it to show the progress bar instead of the retry button.
     */
    boolean isJobInProgress = false;
    /**
     * Lets a forced-update answer open ForceUpdateActivity at most once per activity instance,
     * even if several checks come back true.
     */
    boolean navigateToForceUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Passing the same value as flags and mask turns FLAG_LAYOUT_NO_LIMITS on, so the window
        // may lay out past the screen's edges.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Must follow setContentView, because ButterKnife looks the bound views up in the inflated
        // layout; the receiver below writes to txtBottomInfo.
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();
        jobManager = MyApplication.getInstance().getJobManager();

        CrashReporterHelper.setUp(this);

        // Registered through LocalBroadcastManager, so only in-process broadcasts sent through
        // that manager with this exact action reach it.
        IntentFilter intentFilter = new IntentFilter("com.gdm.retailalfageek.NetworkAvailable");
        networkAvailableReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Get extra data included in the Intent
                boolean isNetworkAvailable = intent.getBooleanExtra("isNetworkAvailable",false);
                // A missing extra counts as offline, so the bar turns red with the no-connection
                // text and icon.
                String message = (isNetworkAvailable)?getResources().getString(R.string.internet_online):getResources().getString(R.string.no_internet_connection);
                int bgColor = (isNetworkAvailable)?R.color.color_green:R.color.color_red;
                int drawableRes = (isNetworkAvailable)?R.drawable.ic_internet:R.drawable.ic_no_internet_connection;
                txtBottomInfo.setBackgroundColor(getResources().getColor(bgColor));
                txtBottomInfo.setCompoundDrawablesWithIntrinsicBounds(drawableRes,0,0,0);
                txtBottomInfo.setText(message);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(networkAvailableReceiver, intentFilter);

        clearCacheTempDirectory();

        dl = findViewById(R.id.activity_main);
        // This toggle is the one onOptionsItemSelected consults for the home button; slideActivity
        // adds a second toggle that refreshes the header while sliding.
        t = new ActionBarDrawerToggle(this, dl,R.string.open, R.string.close);

        nv = findViewById(R.id.nv);

        dl.addDrawerListener(t);
        t.syncState();

        slideActivity();

        // The starting fragment and visit code are the same as for the todays_checklist item, so
        // the screen opens as if that item had been chosen.
        switchFragmentToFrame(new FragmentClasses());
        SharedPref.setVisitType(getApplicationContext(), 111);

        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item)
            {
                // Each content item closes the drawer first, then replaces the container with a
                // fresh FragmentClasses and stores its visit code; every branch, unknown ids
                // included, returns true, which marks the item as selected.
                switch(item.getItemId())
                {
                    case R.id.todays_checklist:
                        if(dl.isDrawerOpen(Gravity.START)) {
                            dl.closeDrawer(Gravity.START);
                        }
                        switchFragmentToFrame(new FragmentClasses());
                        SharedPref.setVisitType(getApplicationContext(), 111);
                        return true;
                    case R.id.back_stage_report:
                        if(dl.isDrawerOpen(Gravity.START)) {
                            dl.closeDrawer(Gravity.START);
                        }
                        switchFragmentToFrame(new FragmentClasses());
                        SharedPref.setVisitType(getApplicationContext(), 222);
                        return true;
                    case R.id.nav_omr:
                        if(dl.isDrawerOpen(Gravity.START)) {
                            dl.closeDrawer(Gravity.START);
                        }
                        switchFragmentToFrame(new FragmentClasses());
                        SharedPref.setVisitType(getApplicationContext(), 333);
                        return true;
                    case R.id.nav_logout:
                        doLogout();
                        return true;
                }
                return true;
            }
        });
    }

    private void clearCacheTempDirectory() {
        ImagePickerActivity.clearCache(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers an onPause that comes before any receiver was registered.
        if(broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);

        // Only the dialog is closed here; a schedule request already sent keeps running and its
        // callback may still write to Realm.
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver per resume pairs with the unregister in onPause.
        broadcastReceiver = new NetworkStateChangeReceiver ();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiver, intentFilter);
        // Online, the server decides asynchronously whether an update is forced; offline, the last
        // stored answer is used, so a forced update recorded earlier still blocks the app without
        // a network.
        if(UnnayanHelper.isNetworkAvailable((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)))
            checkIfForceUpdateRequired();
        else if(SharedPref.isAppUpdateRequired(getApplicationContext()))
                showAppUpdateRequiredScreen();

        // A stored login time of 0 means none was recorded, and the automatic logout check is
        // skipped.
        if(SharedPref.getLoginTime(getApplicationContext())!=0 ) {
            // toDays truncates: 3 days and 23 hours gives 3 and keeps the session, while 4 days
            // gives 4 and logs out.
            Long alarm = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - (SharedPref.getLoginTime(getApplicationContext())));
            Log.d("AutomaticLogout", String.valueOf(alarm));
            if (alarm > 3) {
                // Marks the logout as a token expiry before doLogout sends the user to
                // SignInActivity.
                SharedPref.setTokenExpireResponse(getApplicationContext(),true);
                doLogout();
            }
        }
    }

    /**
     * A schedule sync runs only with a network connection and with no report rows still waiting to
     * be sent.
     */
    private void checkIfUpdateSchedulePossible() {
        if (!UnnayanHelper.isNetworkAvailable((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            return;
        }

        if(isPendingJobsCount()) {
            return;
        }

        updateCurrentSchedule();
    }

    private void updateCurrentSchedule() {
        // This dialog cannot be cancelled. It is dismissed when the database write ends, on an
        // error code, on a failure, or in onPause/onDestroy.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.progress_text));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The request carries the stored token as x-access-token, the teacher's school id and
        // session id from SharedPref, and today's ISO 8601 date in a map.
        Api api = RetrofitClientInstance.getRetrofitInstance().create(Api.class);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Accept", "charset=utf-8");
        headerMap.put("x-access-token", SharedPref.getToken(getApplicationContext()));

        Map<String, String> map = new HashMap<>();
        map.put("date", TimestampUtils.getCurrentISO8601Date());

        Call<SyncScheduleSuccessModel> call = api.fetchCurrentScheduleSync(headerMap, SharedPref.getTeacherSchoolID(getApplicationContext()), SharedPref.getSessionId(getApplicationContext()), map);

        // Retrofit on Android delivers these callbacks on the main thread, so the dialog and
        // activity can be used directly.
        call.enqueue(new Callback<SyncScheduleSuccessModel>() {
            @Override
            public void onResponse(Call<SyncScheduleSuccessModel> call, Response<SyncScheduleSuccessModel> response) {
                // The database is closed once this screen is destroyed.
                if (isDestroyed())
                    return;
                // On success the dialog stays up until the Realm write below finishes or fails.
                if (response.isSuccessful()) {
                    addCurrentScheduleSyncToDatabase(response.body());
                    LogsHelper.logInfo("fetchCurrentScheduleSync",response.toString());
                    LogsHelper.logInfo("HomeActivity", "UpcomingScheduleDataModel : "+new Gson().toJson(response.body()));
                } else {
                    // A 401 clears the auth flags and replaces this screen with sign-in. Other
                    // error codes only close the dialog.
                    dismissProgressDialog();
                    if(response.code()==401)
                    {
                        SharedPref.setAuth(getApplicationContext(), false);
                        SharedPref.setIsLoginSuccessful(getApplicationContext(), false);
                        // Handle unsuccessful
                        startActivity(new Intent(HomeActivity.this, SignInActivity.class));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<SyncScheduleSuccessModel> call, Throwable t) {
                // Network or parsing failures only close the dialog, leaving the stored schedule
                // as it was.
                dismissProgressDialog();
            }
        });
    }

    /**
     * The response is serialized with Gson and read back through Realm's JSON import, so the JSON
     * field names have to match RealmSyncScheduleSuccessModel; Realm runs the transaction on a
     * background thread and calls the success and error callbacks back on this thread.
     */
    private void addCurrentScheduleSyncToDatabase(SyncScheduleSuccessModel scheduleSuccessModel) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // All four schedule tables are cleared in the same transaction as the insert, so
                // they keep their rows if the insert fails.
                bgRealm.delete(RealmBulkPreviousModel.class);
                bgRealm.delete(RealmUpcomingScheduleDataModel.class);
                bgRealm.delete(RealmSyncScheduleDataModel.class);
                bgRealm.delete(RealmSyncScheduleSuccessModel.class);
                bgRealm.createObjectFromJson(RealmSyncScheduleSuccessModel.class, new Gson().toJson(scheduleSuccessModel));
            }
        }, () -> dismissProgressDialog(), error -> {
            // Transaction failed and was automatically canceled.
            dismissProgressDialog();
        });
    }

    private void dismissProgressDialog() {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Clears both auth flags, then starts SignInActivity and finishes this screen, the same steps
     * as the 401 branch of the schedule request.
     */
    private void doLogout() {
        SharedPref.setAuth(getApplicationContext(), false);
        SharedPref.setIsLoginSuccessful(getApplicationContext(), false);
        startActivity(new Intent(HomeActivity.this, SignInActivity.class));
        finish();
    }

    /**
     * Runs on every drawer slide step and after each SubmitEvent, so it re-reads SharedPref,
     * recounts the waiting reports and re-attaches the retry listener on each call.
     */
    private void setNavUserInfo() {
        View view = nv.getHeaderView(0);
        TextView tvUserName = view.findViewById(R.id.nav_user_name);
        TextView tvMobile = view.findViewById(R.id.nav_user_mob);
        TextView tvSchoolName = view.findViewById(R.id.nav_user_school);

        TextView tvPendingJobCount = view.findViewById(R.id.pendingJobsCount);
        RelativeLayout layoutPendingJob = view.findViewById(R.id.layoutPendingJobHolder);
        MaterialButton mbtnRetry = view.findViewById(R.id.btnPendingRetry);
        ProgressBar pbarPending = view.findViewById(R.id.progressbar_pending);

        tvUserName.setText(SharedPref.getTeacherName(getApplicationContext()));
        tvMobile.setText(SharedPref.getTeacherContact(getApplicationContext()));
        tvSchoolName.setText(SharedPref.getTeacherSchool(getApplicationContext()));

        // Keeps the retry button and spinner in step with isJobInProgress across repeated header
        // refreshes.
        if(isJobInProgress) {
            mbtnRetry.setVisibility(View.GONE);
            pbarPending.setVisibility(View.VISIBLE);
        }else{
            mbtnRetry.setVisibility(View.VISIBLE);
            pbarPending.setVisibility(View.GONE);
        }

        // Count reports that are pending (0) or failed (2)
        int pendingJobsCount = 0;
        for(RealmJobReportSubmitSuccessModel model : realm.where(RealmJobReportSubmitSuccessModel.class).equalTo("status", 0).or().equalTo("status", 2).findAll()) {
            pendingJobsCount++;
        }

        // The section is hidden when nothing is waiting; otherwise it shows the total, e.g. two
        // rows with status 0 and one with status 2 show 3.
        if(pendingJobsCount == 0) {
            layoutPendingJob.setVisibility(View.GONE);
        }else{
            layoutPendingJob.setVisibility(View.VISIBLE);
            tvPendingJobCount.setText(String.valueOf(pendingJobsCount));
        }

        mbtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a snackbar is shown and nothing is queued, so the button stays visible.
                if(!UnnayanHelper.isNetworkAvailable((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    UnnayanHelper.showErrorSnackBarBottom(HomeActivity.this, getResources().getString(R.string.no_internet_connection));
                    return;
                }

                mbtnRetry.setVisibility(View.GONE);
                pbarPending.setVisibility(View.VISIBLE);

                // Set before queuing so header refreshes during later slides keep the spinner
                // until a SubmitEvent clears it.
                isJobInProgress = true;
                sendPendingOrFailedSubmitReportsToJobQueue();
            }
        });
    }

    /**
     * Queues one JobSubmitReport per row with status 0 or 2, copying its file location, JSON
     * payload and class details out of Realm; addJobInBackground returns at once and the job queue
     * runs the jobs later.
     */
    private void sendPendingOrFailedSubmitReportsToJobQueue() {
        for (RealmJobReportSubmitSuccessModel realmJobReportSubmitSuccessModel : realm.where(RealmJobReportSubmitSuccessModel.class).equalTo("status", 0).or().equalTo("status", 2).findAll()) {
            jobManager.addJobInBackground(new JobSubmitReport(realmJobReportSubmitSuccessModel.getFile_url(), realmJobReportSubmitSuccessModel.getFile_name(), realmJobReportSubmitSuccessModel.getSubmitJSON(), realmJobReportSubmitSuccessModel.isClassHeld(), realmJobReportSubmitSuccessModel.getClassId(), realmJobReportSubmitSuccessModel.getDay(), realmJobReportSubmitSuccessModel.getSubmittedUnixDate()));
        }
    }

    /**
     * Replaces whatever is in main_container without adding to the back stack, so Back leaves the
     * activity rather than returning to the previous fragment.
     */
    private void switchFragmentToFrame(Fragment frag)
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.replace(R.id.main_container, frag);
        fragmentTransaction.commit();
    }

    /**
     * Adds a second drawer listener whose onDrawerSlide refreshes the header, so user details and
     * the pending count are current while the drawer opens.
     */
    private void slideActivity()
    {
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,dl,R.string.open, R.string.close)
        {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                setNavUserInfo();
            }
        };
        dl.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toggle consumes the home button click and opens or closes the drawer.
        if(t.onOptionsItemSelected(item))
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDrawerMenuClick() {
        if(dl.isDrawerOpen(Gravity.START))
            dl.closeDrawer(Gravity.START);
        else
            dl.openDrawer(Gravity.START);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a press with the drawer closed reaches the
        // default handling.
        if(dl.isDrawerOpen(GravityCompat.START)) {
            dl.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    /**
     * Marks the retry run finished and redraws the header with the new count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(SubmitEvent submitEvent) {
        isJobInProgress = false;
        setNavUserInfo();
    }

    /**
     * Asks for a schedule sync; checkIfUpdateSchedulePossible decides whether it runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppResumeEvent(OnAppResumeEvent appResumeEvent) {
        checkIfUpdateSchedulePossible();
    }

    /**
     * Attempts a schedule sync only when no report rows are waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTwoZeroOneResponseEvent(OnTwoZeroOneResponseEvent twoZeroOneResponseEvent) {
        if(!isPendingJobsCount()) {
            checkIfUpdateSchedulePossible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and unregisters the local receiver before closing Realm; the
        // schedule callback's isDestroyed check keeps it from writing through the closed instance.
        dismissProgressDialog();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkAvailableReceiver);
        realm.close();
        super.onDestroy();
    }

    /**
     * True when at least one report row has status 0 or 2, false for an empty table.
     */
    private boolean isPendingJobsCount() {
        boolean isPendingJob = false;
        for(RealmJobReportSubmitSuccessModel model : realm.where(RealmJobReportSubmitSuccessModel.class).equalTo("status", 0).or().equalTo("status", 2).findAll()) {
            isPendingJob = true;
        }

        return isPendingJob;
    }

    /**
     * Sends the installed versionName and versionCode; the answer is stored in SharedPref so
     * onResume can enforce it while offline.
     */
    private void checkIfForceUpdateRequired() {
        String appVersionName = "";
        int appVersionCode = 0;
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionName = pInfo.versionName;
            appVersionCode = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Api api = RetrofitClientInstance.getRetrofitInstance().create(Api.class);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
        headerMap.put("Accept", "charset=utf-8");
        headerMap.put("x-access-token", SharedPref.getToken(getApplicationContext()));

        Call<ForceUpdateModel> call = api.checkForForceUpdate(headerMap, appVersionName, appVersionCode);

        call.enqueue(new Callback<ForceUpdateModel>() {
            @Override
            public void onResponse(Call<ForceUpdateModel> call, Response<ForceUpdateModel> response) {
                if (response.isSuccessful()) {
                    Log.d("ForceUpdate ", response.toString());
                    ForceUpdateModel model = response.body();
                    // A null body or a false flag clears the stored requirement, so a later server
                    // answer can lift the block.
                    if(model != null && model.getForceUpdate()) {
                        SharedPref.setAppUpdateRequired(getApplicationContext(), true);
                        if(navigateToForceUpdate) {
                            navigateToForceUpdate = false;
                            showAppUpdateRequiredScreen();
                        }
                    } else {
                        SharedPref.setAppUpdateRequired(getApplicationContext(), false);
                    }

                }
            }

            @Override
            public void onFailure(Call<ForceUpdateModel> call, Throwable t) {
                // A failed check leaves the stored flag as it was.
                Log.d("ForceUpdate", String.valueOf(t.getMessage()));
            }
        });
    }

    private void showAppUpdateRequiredScreen() {
        Intent intent = new Intent(this, ForceUpdateActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
