package com.belravan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.belravan.activity.HomeActivity;
import com.belravan.app.MyApplication;
import com.belravan.helper.SharedPref;
import com.belravan.model.SignInModel;
import com.belravan.network.Api;
import com.belravan.network.RetrofitClientInstance;
import com.belravan.realm.RealmClassModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared set-up for the app's tests: the backend stand-in on 127.0.0.1, whose address reaches the
 * app through the setting RetrofitClientInstance reads, and a fresh in-memory database per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("belravan.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void startHost() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.belravan.androidx-startup");
        Realm.deleteRealm(new RealmConfiguration.Builder().name(MyApplication.UNNNAYAN_DATABSE).build());
    }

    /**
     * A device starts each run in a new process; this host reuses one, so the process-wide state
     * that the app's libraries keep is made new for the next test: the foreground lifecycle, the
     * start-up initializer, the event bus and the click debouncer (whose re-enabling message the
     * host drops with the test's main looper queue).
     */
    @After
    public void resetProcess() throws Exception {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "registry", new LifecycleRegistry(owner));
        set(ProcessLifecycleOwner.class, owner, "startedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "resumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "pauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "stopSent", true);
        set(AppInitializer.class, null, "sInstance", null);
        set(EventBus.class, null, "defaultInstance", null);
        set(DebouncingOnClickListener.class, null, "enabled", true);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs the seed's first teacher in through the Api and stores the session as sign-in does. */
    protected static void signIn() throws Exception {
        SignInModel model = RetrofitClientInstance.getRetrofitInstance().create(Api.class)
                .signIn("9000000001", "teach123").execute().body();
        SharedPref.setToken(context(), model.token);
        SharedPref.setTeacherInfo(context(), model.name, model.contact, model.school, model.school_id, model.session_id);
        SharedPref.setLoginTime(context(), System.currentTimeMillis());
        SharedPref.setAuth(context(), true);
        SharedPref.setIsLoginSuccessful(context(), true);
    }

    /** Signs in and opens Home, which syncs the schedule from the backend into the database. */
    protected static ActivityController<HomeActivity> signInAndSync() throws Exception {
        signIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> Realm.getDefaultInstance().where(RealmClassModel.class).findFirst() != null);
        return home;
    }
}
