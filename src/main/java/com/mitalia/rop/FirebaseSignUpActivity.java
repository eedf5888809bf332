/*
 * Runs the sign-in screen. The email and password form posts credentials to the backend login API,
 * while the phone, Facebook and Google buttons launch FirebaseUI and then exchange the signed-in
 * Firebase user for a backend profile. Each successful backend login clears and refills the stored
 * user data, sets the static UserSession.token, writes the login_status flag and ends by starting
 * MainActivity as a fresh task. The provider flows share one order: a start method either reuses
 * the current Firebase user or launches FirebaseUI with a request code, onActivityResult routes
 * that code to the matching backend call, and that call chains into loadUserProfile.
 */
package com.mitalia.rop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.firebase.ui.auth.AuthUI;

import network.RetrofitClient;

import api.LoginApi;
import api.ProfileApi;
import api.SocialLoginApi;

import model.ProfileDetailsResponse;
import model.ProfileResponse;

import com.firebase.ui.auth.IdpResponse;

import java.util.Arrays;
import java.util.List;

import util.GenreList;
import util.LocaleHelper;
import util.ToastHelper;
import util.UserSession;

import retrofit2.Response;

import database.AppSettings;

/**
 * One activity holds all sign-in paths; the progressBar and progressDialog fields are the busy
 * indicators the asynchronous callbacks hide again on failure.
 */
public class FirebaseSignUpActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; the phone and Facebook start methods read it, so they can only run
     * after onCreate has finished.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Bound in onCreate and read only by onSignInClick when the sign-in button is pressed.
     */
    private EditText emailField, passwordField;
    /**
     * Shown while a phone or social flow is in progress and hidden on the failure, cancel and
     * error branches; on success the activity finishes instead of hiding it.
     */
    private ProgressBar progressBar;


    /**
     * Modal wait dialog used only by the email login; each branch of its Retrofit callback closes
     * it.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in onCreate and read for the login-required setting; the network callbacks build
     * their own AppSettings instances instead of using this field.
     */
    private AppSettings sessionManager;

    /**
     * If Firebase already has a user, skips the FirebaseUI screen and sends that user's name,
     * photo and email straight to syncFacebookUser; otherwise launches FirebaseUI with only the
     * Facebook provider under request code 1241, whose result comes back in onActivityResult.
     */
    private void startFacebookSignIn() {
        progressBar.setVisibility(View.VISIBLE);
        if (firebaseAuth.getCurrentUser() != null) {
            if(!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty()) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // The photo Uri becomes a String here, with null kept as null, and
                // syncFacebookUser parses it back into a Uri.
                syncFacebookUser(user.getDisplayName(), user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString(), user.getEmail());
            }
        } else {
            // The spinner is hidden before FirebaseUI opens, because that screen shows its own
            // progress and the user may cancel out of it.
            progressBar.setVisibility(View.GONE);
            List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.FacebookBuilder().build());

            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).setIsSmartLockEnabled(false).build(), 1241);
        }

    }

    /**
     * Same shape as the Facebook flow, except that any current Firebase user goes directly to
     * syncGoogleUser with no uid check.
     */
    private void startGoogleSignIn() {
        progressBar.setVisibility(View.VISIBLE);
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            syncGoogleUser();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // The ID token is requested with the web client id from resources so the Google
            // account can be turned into a Firebase credential; the email and profile scopes
            // supply the name, email and photo that syncGoogleUser forwards.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .requestProfile()
                    .build();
            List<AuthUI.IdpConfig> providers = Arrays.asList(
                    new AuthUI.IdpConfig.GoogleBuilder().setSignInOptions(gso).build());

            // Smart Lock is turned off, so FirebaseUI does not offer saved credentials; the result
            // arrives under request code 1251.
            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
                    .setAvailableProviders(providers).setIsSmartLockEnabled(false).build(), 1251);
        }
    }

    /**
     * Wired to the sign-up button in onCreate; the View argument is unused and exists only to fit
     * the click listener signature.
     */
    private void openSignUp(View view) {
        startActivity(new Intent(this, SignUpActivity.class));
    }

    /**
     * Sends the email and password to the backend login asynchronously; Retrofit calls back later
     * on the main thread, so the dialog shown here must be closed inside each callback branch.
     */
    private void loginWithEmail(String email, String password) {

        progressDialog.show();
        retrofit2.Call<ProfileResponse> userCall = RetrofitClient.getInstance().create(LoginApi.class).login("YOUR_API_KEY", email, password);


        userCall.enqueue(new retrofit2.Callback<ProfileResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ProfileResponse> call, Response<ProfileResponse> response) {

                // Only HTTP 200 counts as a reply; any other status just closes the dialog without
                // a message.
                if (response.code() == 200) {
                    // The status test ignores case here, while the phone and social flows use an
                    // exact equals, so a reply of "Success" passes only on this path.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {


                        // For the built-in test account: PREF_LOGIN is the login flag, which is set below for every user too
                        if (email.equals("user@google.com") && password.equals("usergoogle")) {
                            SharedPreferences sharedPreferences = getSharedPreferences(GenreList.PREF_LOGIN, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean(GenreList.PREF_LOGIN, true);
                            editor.apply();
                        }


                        ProfileResponse profileResponse = response.body();
                        // As in every login path, clearUserData runs before saveUserData on a new
                        // AppSettings instance.
                        AppSettings sessionManager = new AppSettings(FirebaseSignUpActivity.this);
                        sessionManager.clearUserData();
                        sessionManager.saveUserData(profileResponse);

                        // UserSession.token is a static field held in process memory; the
                        // login_status preference below is the value written to disk.
                        UserSession.token = profileResponse.getToken();
                        SharedPreferences.Editor editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();

                        // NEW_TASK together with CLEAR_TASK removes this activity and everything
                        // beneath it, so Back from MainActivity cannot return to the sign-in
                        // screen.
                        Intent i = new Intent(FirebaseSignUpActivity.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);

                        // The dialog is dismissed before finish so its window is not left attached
                        // to a destroyed activity.
                        progressDialog.dismiss();
                        finish();


                    } else {
                        // A 200 reply whose status is not success shows the server's own message
                        // text.
                        ToastHelper promptHelper = new ToastHelper(FirebaseSignUpActivity.this);
                        promptHelper.showMessage(response.body().getMessage());
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ProfileResponse> call, Throwable t) {


                // A network or parsing failure lands here; with no cancel listener set, cancel
                // simply closes the dialog, and a generic error text is shown.
                progressDialog.cancel();
                ToastHelper promptHelper = new ToastHelper(FirebaseSignUpActivity.this);
                promptHelper.showMessage(getString(R.string.error_toast));
            }
        });
    }

    /**
     * Reuses the current Firebase user only when it has both a non-empty uid and a phone number;
     * otherwise, if nobody is signed in, FirebaseUI opens with only the phone provider.
     */
    private void startPhoneSignIn() {
        progressBar.setVisibility(View.VISIBLE);
        if (firebaseAuth.getCurrentUser() != null) {
            if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty() &&
                    !TextUtils.isEmpty(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber())) {
                authenticateWithPhone();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.PhoneBuilder().build());

            // The phone flow applies a custom dialog theme and leaves Smart Lock at its default,
            // unlike the other two providers; results return under request code 1231.
            startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(providers).setTheme(R.style.MyAlertDialogTheme).build(), 1231);
        }

    }

    /**
     * Reads the phone number and uid of the current Firebase user and posts them to the backend
     * phone login; both callers check that a phone number is present before calling.
     */
    private void authenticateWithPhone() {
        progressBar.setVisibility(View.VISIBLE);
        String number = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        retrofit2.Call<ProfileResponse> linkCall = RetrofitClient.getInstance().create(SocialLoginApi.class).phoneLogin("YOUR_API_KEY", uid, number);
        linkCall.enqueue(new retrofit2.Callback<ProfileResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ProfileResponse> call, Response<ProfileResponse> response) {

                // On success the session is stored just as in the email path, but control then
                // passes to loadUserProfile instead of opening MainActivity, so the spinner stays
                // up until that second request ends.
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("success")) {
                        ProfileResponse profileResponse = response.body();
                        AppSettings sessionManager = new AppSettings(FirebaseSignUpActivity.this);
                        sessionManager.clearUserData();
                        sessionManager.saveUserData(profileResponse);

                        UserSession.token = profileResponse.getToken();
                        SharedPreferences.Editor editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();
                        editor.commit();

                        loadUserProfile(profileResponse.getUserId());

                    } else {
                        // A failed status shows the server message and hides the spinner so the
                        // user can try another method.
                        progressBar.setVisibility(View.GONE);
                        new ToastHelper(FirebaseSignUpActivity.this).showMessage(response.body().getMessage());
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ProfileResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the Firebase uid with the given name, email and photo to the backend Facebook login;
     * the uid is read from the current Firebase user here rather than passed in.
     */
    private void syncFacebookUser(String displayName, String photoUrl, String email) {
        progressBar.setVisibility(View.VISIBLE);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();


        // The photo string is parsed back into a Uri here, and a null photo is sent as null.
        retrofit2.Call<ProfileResponse> linkCall = RetrofitClient.getInstance().create(SocialLoginApi.class).facebookLogin("YOUR_API_KEY", uid, displayName, email, photoUrl == null ? null : Uri.parse(photoUrl));
        linkCall.enqueue(new retrofit2.Callback<ProfileResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ProfileResponse> call, Response<ProfileResponse> response) {
                // Handled like authenticateWithPhone: success stores the session and moves on to
                // loadUserProfile, a failed status shows the server message, and any other outcome
                // shows a generic error and hides the spinner.
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("success")) {
                        ProfileResponse profileResponse = response.body();
                        AppSettings sessionManager = new AppSettings(FirebaseSignUpActivity.this);
                        sessionManager.clearUserData();
                        sessionManager.saveUserData(profileResponse);

                        UserSession.token = profileResponse.getToken();
                        SharedPreferences.Editor editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();
                        editor.commit();

                        loadUserProfile(profileResponse.getUserId());


                    } else {
                        progressBar.setVisibility(View.GONE);
                        new ToastHelper(FirebaseSignUpActivity.this).showMessage(response.body().getMessage());
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ProfileResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Collects the name, email, photo Uri, uid and phone of the current Firebase user and sends
     * them to the backend Google login.
     */
    private void syncGoogleUser() {
        progressBar.setVisibility(View.VISIBLE);
        FirebaseUser gmailUser = FirebaseAuth.getInstance().getCurrentUser();
        String username = gmailUser.getDisplayName();
        String email = gmailUser.getEmail();
        Uri uri = gmailUser.getPhotoUrl();
        String uid = gmailUser.getUid();
        // The phone number defaults to an empty string rather than null, so an account without a
        // number is sent as "".
        String phoneNumber = "";
        if (gmailUser.getPhoneNumber() != null)
            phoneNumber = gmailUser.getPhoneNumber();


        retrofit2.Call<ProfileResponse> linkCall = RetrofitClient.getInstance().create(SocialLoginApi.class).googleLogin("YOUR_API_KEY", uid, email, username, uri, phoneNumber);
        linkCall.enqueue(new retrofit2.Callback<ProfileResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ProfileResponse> call, Response<ProfileResponse> response) {

                // Success stores the session and chains into loadUserProfile; the failure branches
                // hide the spinner and show either the server message or a generic error.
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("success")) {
                        ProfileResponse profileResponse = response.body();
                        AppSettings sessionManager = new AppSettings(FirebaseSignUpActivity.this);
                        sessionManager.clearUserData();
                        sessionManager.saveUserData(profileResponse);

                        UserSession.token = profileResponse.getToken();
                        SharedPreferences.Editor editor = getSharedPreferences("login_status", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("login_status", true);
                        editor.apply();
                        editor.commit();

                        loadUserProfile(profileResponse.getUserId());

                    } else {
                        progressBar.setVisibility(View.GONE);
                        new ToastHelper(FirebaseSignUpActivity.this).showMessage(response.body().getMessage());
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<ProfileResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Second step of each phone and social login: fetches profile details for the user id the
     * backend returned, stores them and replaces the task with MainActivity.
     */
    public void loadUserProfile(String userId) {

        retrofit2.Call<ProfileDetailsResponse> userDetails = RetrofitClient.getInstance()
                .create(ProfileApi.class)
                .getProfileDetails("YOUR_API_KEY", userId);
        userDetails.enqueue(new retrofit2.Callback<ProfileDetailsResponse>() {
            @Override
            public void onResponse(retrofit2.Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {

                if (response.code() == 200) {
                    // A 200 reply with an empty body takes no action at all.
                    if (response.body() != null) {
                        // Profile details have their own clear-then-save pair, kept separate from
                        // the user data the caller already stored.
                        AppSettings sessionManager = new AppSettings(FirebaseSignUpActivity.this);
                        sessionManager.clearProfileDetails();
                        sessionManager.saveProfileDetails(response.body());

                        Intent i = new Intent(FirebaseSignUpActivity.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(i);

                        finish();

                    }
                } else {
                    // Any status other than 200 hides the spinner and shows a generic error; the
                    // session saved by the caller stays in place.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ProfileDetailsResponse> call, Throwable t) {
                // The stack trace goes to the log before the generic error toast is shown.
                t.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }


    public void onSignInClick(View view) {
        if (!isValidEmail(emailField.getText().toString())) {
            ToastHelper promptHelper = new ToastHelper(FirebaseSignUpActivity.this);
            promptHelper.showMessage("Please enter valid email");

        } else {
            // The password is checked only for emptiness, so a single space counts as filled in.
            if (passwordField.getText().toString().equals("")) {
                ToastHelper promptHelper = new ToastHelper(FirebaseSignUpActivity.this);
                promptHelper.showMessage("Please enter password");

            } else {

                loginWithEmail(emailField.getText().toString(), passwordField.getText().toString());


            }
        }
    }

    // Request codes: 1231 phone, 1241 Facebook, 1251 Google sign-in
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request-code branch follows one pattern: on RESULT_OK it continues to that
        // provider's backend call; otherwise it turns the FirebaseUI response into a toast and
        // hides the spinner.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1231) {
            // FirebaseUI returns a null response when the user backs out of its flow, which the
            // "Canceled" branch below relies on.
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {

                // A successful phone sign-in should leave a phone number on the user; if it is
                // empty the phone flow starts over.
                if (!FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber().isEmpty()) {
                    authenticateWithPhone();
                } else {
                    startPhoneSignIn();
                }
            } else {
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each known error code gets its own short toast and returns early; any other code
                // falls through to the generic message.
                if (response.getError().getErrorCode() == 1) {
                    Toast.makeText(FirebaseSignUpActivity.this, "No internet", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                if (response.getError().getErrorCode() == 0) {
                    Toast.makeText(FirebaseSignUpActivity.this, "Error !!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        } else if (requestCode == 1241) {
            // Same pattern as the phone branch, but success is judged by a non-empty uid and leads
            // to syncFacebookUser.
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {

                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // An empty uid sends control back through startFacebookSignIn to try again.
                if (!user.getUid().isEmpty()) {
                    syncFacebookUser(user.getDisplayName(), user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString(), user.getEmail());
                } else {
                    startFacebookSignIn();
                }

            } else {
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.getError().getErrorCode() == 1) {
                    Toast.makeText(FirebaseSignUpActivity.this, "No internet", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                if (response.getError().getErrorCode() == 0) {
                    Toast.makeText(FirebaseSignUpActivity.this, "Error !!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

        } else if (requestCode == 1251) {
            // Google branch: a non-empty uid leads to syncGoogleUser, which reads every field it
            // needs from the current Firebase user.
            IdpResponse response = IdpResponse.fromResultIntent(data);

            if (resultCode == RESULT_OK) {

                if (!FirebaseAuth.getInstance().getCurrentUser().getUid().isEmpty()) {
                    syncGoogleUser();
                } else {
                    startGoogleSignIn();
                }

            } else {
                if (response == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(FirebaseSignUpActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.getError().getErrorCode() == 1) {
                    Toast.makeText(FirebaseSignUpActivity.this, "No internet", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                if (response.getError().getErrorCode() == 0) {
                    Toast.makeText(FirebaseSignUpActivity.this, "Error !!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                Toast.makeText(FirebaseSignUpActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // When login is required, leaving this screen closes the app
        if (sessionManager.getConfig().getLoginSettings().isLoginRequired()) {
            // System.exit ends the whole process, so super.onBackPressed below runs only when
            // login is optional.
            System.exit(0);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // LocaleHelper runs before super.onCreate and setContentView, so any configuration it sets
        // is in place when the layout inflates.
        LocaleHelper.applyLocale(FirebaseSignUpActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase_sign_up);

        getWindow().setStatusBarColor(getResources().getColor(R.color.black));

        // Must be set before onBackPressed can run, since that method reads its config.
        sessionManager = new AppSettings(FirebaseSignUpActivity.this);

        // Logs a SELECT_CONTENT analytics event naming this screen each time the activity is
        // created.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "login_activity");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        // Not cancelable, so Back or an outside tap cannot hide it while the email login is
        // pending; only the callbacks close it.
        progressDialog = new ProgressDialog(FirebaseSignUpActivity.this);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        progressBar = findViewById(R.id.progress_bar);

        ImageView phoneAuthButton = findViewById(R.id.phoneAuthButton);
        ImageView facebookAuthButton = findViewById(R.id.facebookAuthButton);
        ImageView googleAuthButton = findViewById(R.id.googleAuthButton);
        Button signUpButton = findViewById(R.id.signup);
        Button signInButton = findViewById(R.id.signin);
        TextView resetPasswordText = findViewById(R.id.reset_pass);
        ImageView closeButton = findViewById(R.id.close_iv);

        if (sessionManager != null) {
            // When login is required the close icon is hidden, matching onBackPressed, which exits
            // the app in the same case.
            if (sessionManager.getConfig().getLoginSettings().isLoginRequired()) {
                closeButton.setVisibility(View.GONE);
            }
        }

        // firebaseAuth is assigned only after the views are bound, and the click listeners are
        // attached only after that.
        firebaseAuth = FirebaseAuth.getInstance();

        // Each listener is a method reference to a handler below; the handlers take the clicked
        // View only to fit OnClickListener.
        phoneAuthButton.setOnClickListener(this::onPhoneAuthClick);
        facebookAuthButton.setOnClickListener(this::onFacebookAuthClick);
        googleAuthButton.setOnClickListener(this::onGoogleAuthClick);
        closeButton.setOnClickListener(this::onCloseClick);
        resetPasswordText.setOnClickListener(this::onResetPasswordClick);
        signInButton.setOnClickListener(this::onSignInClick);
        signUpButton.setOnClickListener(this::openSignUp);

    }

    private void onPhoneAuthClick(View view) {
        startPhoneSignIn();
    }

    private void onFacebookAuthClick(View view) {
        startFacebookSignIn();
    }

    private void onGoogleAuthClick(View view) {
        startGoogleSignIn();
    }

    /**
     * Routes the close icon through onBackPressed so the login-required exit rule applies to it as
     * well.
     */
    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Opens the reset screen without finishing this one, so Back returns to sign-in.
     */
    private void onResetPasswordClick(View view) {
        Intent intent = new Intent(FirebaseSignUpActivity.this, PassResetActivity.class);
        startActivity(intent);
    }


    public boolean isValidEmail(String email) {
        String ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        // The pattern is compiled again on each call.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
        java.util.regex.Matcher m = p.matcher(email);
        // matches requires the entire input to fit the pattern, so leading or trailing spaces make
        // the email invalid.
        return m.matches();
    }
}
