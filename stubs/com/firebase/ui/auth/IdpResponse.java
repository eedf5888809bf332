package com.firebase.ui.auth;

import android.content.Intent;

import androidx.annotation.Nullable;

import java.io.Serializable;

// Stand-in for FirebaseUI's IdpResponse: the sign-in screen's answer, carried in its result intent, with the error
// of a failed sign-in.
public class IdpResponse implements Serializable {

    private static final String EXTRA = "extra_idp_response";

    @Nullable
    public static IdpResponse fromResultIntent(@Nullable Intent resultIntent) {
        return resultIntent == null ? null : (IdpResponse) resultIntent.getSerializableExtra(EXTRA);
    }

    private final FirebaseUiException error;

    public IdpResponse(@Nullable FirebaseUiException error) {
        this.error = error;
    }

    @Nullable
    public FirebaseUiException getError() {
        return error;
    }

    public Intent toIntent() {
        return new Intent().putExtra(EXTRA, this);
    }
}
