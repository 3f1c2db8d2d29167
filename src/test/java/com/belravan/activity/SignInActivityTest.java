/*
 * Tests sign-in and session handling. Covered are the launcher skipping straight to Home when
 * signed in, a correct login leading to Home with three synced classes and the teacher's details
 * in the drawer, refusals for empty fields and a wrong password, and Home sending the user back to
 * sign-in for a rejected token or a four-day-old login. Every controller a test opens is recorded
 * and closed afterwards. The main looper then idles for a second so work posted by the closed
 * screens runs before the next test.
 */
package com.belravan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belravan.BackendTest;
import com.belravan.R;
import com.belravan.helper.SharedPref;
import com.belravan.realm.RealmClassModel;
import com.google.android.material.textfield.TextInputLayout;

import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends BackendTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup takes the screen through create, start and resume before it is recorded for closing.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        opened.add(a);
        return a;
    }

    /** Closes what the test opened, so the next test starts with no screen, as after a restart. */
    @After
    public void closeAll() {
        opened.forEach(ActivityController::close);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ActivityController<SignInActivity> launcher() {
        // Opens sign-in with the package's launcher intent, so it starts from the real entry
        // intent.
        return open(SignInActivity.class, context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /**
     * Errors are set on the TextInputLayout, so the layout is returned rather than its EditText.
     */
    private static TextInputLayout field(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void submit(Activity a, String contact, String password) {
        field(a, R.id.til_contact).getEditText().setText(contact);
        field(a, R.id.til_password).getEditText().setText(password);
        a.findViewById(R.id.btn_sign_in).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void launcherGoesStraightHomeWhenSignedIn() throws Exception {
        signIn();
        SignInActivity a = launcher().get();
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void signInOpensHomeWithTeacherAndSyncedClasses() {
        ActivityController<SignInActivity> form = launcher();
        submit(form.get(), "9000000001", "teach123");
        // The form finishes once the login response has been handled.
        waitFor(form.get()::isFinishing);
        ActivityController<HomeActivity> home = open(HomeActivity.class, next(form.get()));
        form.close();   // the system ends the finished form once Home shows
        waitFor(() -> Realm.getDefaultInstance().where(RealmClassModel.class).findFirst() != null);
        // The list reads the database when the screen resumes.
        HomeActivity h = home.pause().resume().get();
        RecyclerView list = h.findViewById(R.id.recycler_classes);
        // The sign-in account has three classes after sync.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ((DrawerLayout) h.findViewById(R.id.activity_main)).openDrawer(GravityCompat.START, false);
        assertEquals("Asha Verma", text(h, R.id.nav_user_name));
        assertEquals("9000000001", text(h, R.id.nav_user_mob));
        assertEquals("Belravan Public School", text(h, R.id.nav_user_school));
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() {
        SignInActivity a = launcher().get();
        String required = a.getString(R.string.signin_field_required);
        submit(a, "", "teach123");
        assertEquals(required, field(a, R.id.til_contact).getError());
        // A hidden progress bar shows no request went out for the empty contact.
        assertFalse(a.findViewById(R.id.progress_sign_in).isShown());   // nothing sent
        submit(a, "9000000001", "");
        assertEquals(required, field(a, R.id.til_password).getError());
        submit(a, "9000000001", "wrong");
        // The server's refusal text is shown on the password field, so it is polled.
        waitFor(() -> "Invalid contact or password".equals(String.valueOf(field(a, R.id.til_password).getError())));
        assertNull(next(a));
        assertFalse(SharedPref.isAuth(context()));
    }

    @Test
    public void rejectedTokenAndFourDayOldLoginLandOnSignIn() throws Exception {
        signIn();
        // A token the server does not know makes Home finish, open sign-in and clear the auth
        // flag.
        SharedPref.setToken(context(), "unknown");
        HomeActivity h = open(HomeActivity.class, null).get();
        waitFor(h::isFinishing);
        assertEquals(SignInActivity.class.getName(), next(h).getComponent().getClassName());
        assertFalse(SharedPref.isAuth(context()));

        signIn();
        // A login time four days back is refused before any network reply, since Home is already
        // finishing right after setup.
        SharedPref.setLoginTime(context(), System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4));
        h = open(HomeActivity.class, null).get();
        assertTrue(h.isFinishing());
        SignInActivity a = open(SignInActivity.class, next(h)).get();
        assertNotNull(a.findViewById(R.id.btn_sign_in));
        assertEquals(a.getString(R.string.signin_session_expired), ShadowToast.getTextOfLatestToast());
        // Showing the session-expired toast also clears the expired-token flag.
        assertFalse(SharedPref.isTokenExpireResponse(context()));
    }
}
