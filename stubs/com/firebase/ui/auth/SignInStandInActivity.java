package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

// Stand-in for FirebaseUI's sign-in screens: finishes at once with the answer last set. After answerWith(user) it
// signs that user in (FirebaseAuth) and returns RESULT_OK with an IdpResponse; after answerWithError(code)
// RESULT_CANCELED with an IdpResponse carrying that ErrorCodes code; with no answer set, or after answerWith(null),
// RESULT_CANCELED and no data (the person cancelled).
public class SignInStandInActivity extends Activity {

    private static FirebaseUser answerUser;
    private static FirebaseUiException answerError;

    public static void answerWith(FirebaseUser user) {
        answerUser = user;
        answerError = null;
    }

    public static void answerWithError(int errorCode) {
        answerUser = null;
        answerError = new FirebaseUiException(errorCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (answerUser != null) {
            FirebaseAuth.getInstance().signIn(answerUser);
            setResult(RESULT_OK, new IdpResponse(null).toIntent());
        } else if (answerError != null) {
            setResult(RESULT_CANCELED, new IdpResponse(answerError).toIntent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
