/*
 * Decides at launch between Home and the sign-in form, and runs the form. A session is reused only
 * when both the auth and login-successful flags are set. signIn checks both fields, calls the
 * server asynchronously, and on success writes the token, teacher details, login time and flags
 * before opening Home. The signedIn flag carries that success to onDestroy, which posts the resume
 * event after this screen is gone.
 */
package com.belravan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belravan.R;
import com.belravan.events.OnAppResumeEvent;
import com.belravan.helper.SharedPref;
import com.belravan.model.SignInModel;
import com.belravan.network.Api;
import com.belravan.network.RetrofitClientInstance;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher. A signed-in teacher goes straight to Home; otherwise the form signs in against the
 * server and stores the session in SharedPref.
 */
public class SignInActivity extends AppCompatActivity {

    private TextInputLayout tilContact, tilPassword;
    private View progress, btnSignIn;
    /**
     * Set only after a successful response, and read in onDestroy.
     */
    private boolean signedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either flag alone is not enough; both must be true to skip the form.
        if (SharedPref.isAuth(this) && SharedPref.isLoginSuccessful(this)) {
            // This path returns before setContentView, and signedIn stays false, so onDestroy
            // posts nothing.
            openHome();
            return;
        }
        setContentView(R.layout.activity_sign_in);
        tilContact = findViewById(R.id.til_contact);
        tilPassword = findViewById(R.id.til_password);
        progress = findViewById(R.id.progress_sign_in);
        btnSignIn = findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(v -> signIn());
        // Set by HomeActivity before an automatic logout; shown once.
        if (SharedPref.isTokenExpireResponse(this)) {
            Toast.makeText(this, R.string.signin_session_expired, Toast.LENGTH_LONG).show();
            SharedPref.setTokenExpireResponse(this, false);
        }
    }

    /**
     * Sets the required-field error on an empty field or clears an earlier error, then returns the
     * trimmed text, so whitespace-only input counts as empty.
     */
    private String text(TextInputLayout til) {
        String s = til.getEditText().getText().toString().trim();
        til.setError(s.isEmpty() ? getString(R.string.signin_field_required) : null);
        return s;
    }

    private void signIn() {
        // Both fields are read before the test, so each empty field shows its error after a single
        // tap.
        String contact = text(tilContact), password = text(tilPassword);
        if (contact.isEmpty() || password.isEmpty()) return;
        showProgress(true);
        RetrofitClientInstance.getRetrofitInstance().create(Api.class).signIn(contact, password)
                .enqueue(new Callback<SignInModel>() {
                    @Override
                    public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                        showProgress(false);
                        SignInModel m = response.body();
                        if (response.isSuccessful() && m != null) {
                            // Every session value is written before openHome, so Home starts with
                            // a complete session and the expiry flag cleared.
                            SharedPref.setToken(getApplicationContext(), m.token);
                            SharedPref.setTeacherInfo(getApplicationContext(), m.name, m.contact, m.school, m.school_id, m.session_id);
                            SharedPref.setLoginTime(getApplicationContext(), System.currentTimeMillis());
                            SharedPref.setAuth(getApplicationContext(), true);
                            SharedPref.setIsLoginSuccessful(getApplicationContext(), true);
                            SharedPref.setTokenExpireResponse(getApplicationContext(), false);
                            signedIn = true;
                            openHome();
                            return;
                        }
                        // The server explains a refusal in the error body's "message".
                        String message;
                        try {
                            // errorBody is null on a successful response with an empty body. That
                            // NullPointerException, or unparseable JSON, falls back to the HTTP
                            // reason phrase. If the JSON has no message, setError receives null
                            // and no error shows.
                            message = new Gson().fromJson(response.errorBody().charStream(), SignInModel.class).message;
                        } catch (RuntimeException e) {
                            message = response.message();
                        }
                        tilPassword.setError(message);
                    }

                    @Override
                    public void onFailure(Call<SignInModel> call, Throwable t) {
                        showProgress(false);
                        // Every call that ends in onFailure, such as a timeout or no connection,
                        // shows the same no-internet text.
                        Toast.makeText(SignInActivity.this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The app-level resume fired for this form, before Home existed. Home has started by now:
        // it syncs the schedule on this event as on an app resume.
        if (signedIn) EventBus.getDefault().post(new OnAppResumeEvent("signIn"));
    }

    private void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        // A disabled button is what keeps a second sign-in request from starting while one is
        // pending; both callbacks enable it again.
        btnSignIn.setEnabled(!show);
    }

    private void openHome() {
        // finish takes this screen off the back stack, so pressing back in Home does not return to
        // the form.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
