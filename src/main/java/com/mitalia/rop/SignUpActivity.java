/*
 * Checks that name, email and password are filled, then sends them to the sign-up endpoint. On a
 * 200 whose status reads success, it stores the returned profile in AppSettings, keeps the token
 * in UserSession, sets the login_status preference and opens MainActivity as a fresh task. Every
 * other outcome shows a toast and leaves the form as it is.
 */
package com.mitalia.rop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import api.LoginApi;
import database.AppSettings;
import model.ProfileResponse;
import network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ToastHelper;
import util.UserSession;

/** Creates an account on the server and signs in with it, as the email sign-in does. */
public class SignUpActivity extends AppCompatActivity {
    private EditText nameField, emailField, passwordField;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        nameField = findViewById(R.id.name);
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.signup).setOnClickListener(this::signUp);
    }

    private void signUp(View view) {
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        String password = passwordField.getText().toString();
        ToastHelper prompt = new ToastHelper(this);
        // A field holding only spaces counts as empty for name and email, because they were
        // trimmed above.
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            prompt.showMessage("Please fill in every field");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().create(LoginApi.class).signUp("YOUR_API_KEY", name, email, password).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                progressBar.setVisibility(View.GONE);
                // The HTTP code is checked first. The status check then accepts "success" in any
                // letter case, and otherwise the server's message is shown.
                if (response.code() != 200) {
                    prompt.showMessage(getString(R.string.something_went_wrong));
                } else if (!response.body().getStatus().equalsIgnoreCase("success")) {
                    prompt.showMessage(response.body().getMessage());
                } else {
                    ProfileResponse profile = response.body();
                    AppSettings store = new AppSettings(SignUpActivity.this);
                    // clearUserData deletes both the user row and the plan row, so a previous
                    // account's plan cannot carry over to the new one.
                    store.clearUserData();
                    store.saveUserData(profile);
                    // The token is kept in a static field for this process, while the stored
                    // profile keeps it across restarts.
                    UserSession.token = profile.getToken();
                    getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).apply();
                    Intent i = new Intent(SignUpActivity.this, MainActivity.class);
                    // Clearing the task means Back from MainActivity exits the app instead of
                    // returning to the sign-up form or the sign-in screens.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                prompt.showMessage(getString(R.string.error_toast));
            }
        });
    }
}
