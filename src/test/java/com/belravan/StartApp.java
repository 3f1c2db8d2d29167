/*
 * Drives the app from launch to Home the way a user would. It fills the sign-in form with the
 * contact and password system properties, falling back to the seeded teacher, and taps sign-in. It
 * then waits until the form finishes or shows a password error, and builds Home from the intent
 * the form started. Once Home's sync dialog has closed and Home has resumed, it prints every
 * visible non-empty text and writes a PNG of the window.
 */
package com.belravan;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belravan.activity.HomeActivity;
import com.belravan.activity.SignInActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command, `mvn -B test -Dtest=StartApp` (-Dcontact=... -Dpassword=...): the backend
 * stand-in on 127.0.0.1, the launcher's sign-in, then Home's visible texts and target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        // Starts from the package's launcher intent, so the form opens as the app's entry screen
        // would.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        ActivityController<SignInActivity> form = Robolectric.buildActivity(SignInActivity.class, launch).setup();
        SignInActivity s = form.get();
        TextInputLayout password = s.findViewById(R.id.til_password);
        ((TextInputLayout) s.findViewById(R.id.til_contact)).getEditText().setText(System.getProperty("contact", "9000000001"));
        password.getEditText().setText(System.getProperty("password", "teach123"));
        s.findViewById(R.id.btn_sign_in).performClick();
        // Either outcome ends the wait. Finishing means sign-in went through; a password error
        // means it was refused, and the next assertion then fails.
        waitFor(() -> s.isFinishing() || password.getError() != null);
        assertNull("Sign-in refused", password.getError());
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, shadowOf(s).getNextStartedActivity()).setup();
        form.close();   // the system ends the finished form; Home syncs behind a progress dialog
        Dialog sync = ShadowDialog.getLatestDialog();
        waitFor(() -> !sync.isShowing());
        View root = c.pause().resume().get().getWindow().getDecorView();   // the list reads the database on resume
        waitFor(() -> true);   // lays the list out
        print(root);
        // The bitmap takes the decor view's laid-out size, and drawing it into real pixels relies
        // on the native graphics mode set on the class.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File f = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("Screenshot: " + f.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, skipping any view that is not shown along with all of its
     * children, and prints only TextViews with non-empty text.
     */
    private static void print(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
