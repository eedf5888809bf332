package com.firebase.ui.auth;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

// Stand-in for FirebaseUI's sign-in screens: finishes at once with the answer last set. Without a network it fails
// with the no-network error, as FirebaseUI does. After answerWith(user) it signs that user in (FirebaseAuth) and
// returns RESULT_OK with an IdpResponse; with no answer set, or after answerWith(null), RESULT_CANCELED and no data
// (the person cancelled).
public class SignInStandInActivity extends Activity {

    private static FirebaseUser answerUser;

    public static void answerWith(FirebaseUser user) {
        answerUser = user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            setResult(RESULT_CANCELED, new IdpResponse(new FirebaseUiException(1)).toIntent());
        } else if (answerUser != null) {
            FirebaseAuth.getInstance().signIn(answerUser);
            setResult(RESULT_OK, new IdpResponse(null).toIntent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
