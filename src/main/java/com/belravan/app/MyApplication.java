/*
 * Prepares process-wide services as the app starts: CrashReporterHelper setup, OneSignal push
 * notifications, the default Realm configuration and a RetrofitClientInstance, then stores itself
 * for getInstance. The Realm file is opened once at start; if that throws
 * RealmMigrationNeededException, the file is deleted and the process restarts at SignInActivity. A
 * process lifecycle observer posts an OnAppResumeEvent on the default EventBus whenever the app
 * comes to the foreground, and the JobManager is built on first request.
 */
package com.belravan.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.belravan.activity.SignInActivity;
import com.belravan.events.OnAppResumeEvent;
import com.belravan.helper.CrashReporterHelper;
import com.belravan.helper.LogsHelper;
import com.belravan.helper.SharedPref;
import com.belravan.network.RetrofitClientInstance;
import com.belravan.realm.RealmMigrations;
import com.onesignal.OneSignal;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application implements LifecycleObserver {

    private static MyApplication instance;
    private JobManager jobManager;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Built lazily on the first call and reused afterwards.
     */
    public JobManager getJobManager() {
        if (jobManager == null) {
            configureJobManager();
        }

        return jobManager;
    }

    private void configureJobManager() {
        Configuration configuration = new Configuration.Builder(this)
                .build();
        this.jobManager = new JobManager(configuration);
    }

    public final static String UNNNAYAN_DATABSE = "unnyan_db.realm";

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReporterHelper.setUp(this);

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        Realm.init(this);
        final RealmConfiguration configuration = new RealmConfiguration.Builder()
                .name(UNNNAYAN_DATABSE)
                .schemaVersion(3)
                .migration(new RealmMigrations())
                .build();
        Realm.setDefaultConfiguration(configuration);
        // Opening and closing at once makes any schema mismatch surface here, not at a later
        // query.
        try {
            Realm.getInstance(configuration).close();
        } catch (RealmMigrationNeededException e) {
            e.printStackTrace();
            // Every stored record is lost; the fresh file is opened again before the restart.
            Realm.deleteRealm(configuration);
            Realm.getInstance(configuration).close();
            restartApp();
        }

        // Set only after database setup, so getInstance returns null before this point, and in the
        // delete branch it is never reached because restartApp exits.
        MyApplication.instance = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        new RetrofitClientInstance(getApplicationContext());
    }

    private void restartApp() {
        Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
        // Both flags are cleared before exit so the relaunched app starts signed out.
        SharedPref.setAuth(getApplicationContext(), false);
        SharedPref.setIsLoginSuccessful(getApplicationContext(), false);

        final int PENDING_INTENT_RESTART_APP = 10001;

        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code before
        // this one is made.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                PENDING_INTENT_RESTART_APP, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // The alarm fires 100 ms from now, after System.exit below has ended this process, and
        // launches SignInActivity in a new one.
        alarmManager
                .set(AlarmManager.RTC,
                        System.currentTimeMillis() + 100, pendingIntent);

        System.exit(0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onAppResume() {
        LogsHelper.logInfo("MyApp", "App in foreground");
        EventBus.getDefault().post(new OnAppResumeEvent("onResume"));
    }

}
