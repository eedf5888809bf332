package com.firebase.ui.auth;

// Stand-in for FirebaseUI's FirebaseUiException: a failed sign-in with its ErrorCodes code.
public class FirebaseUiException extends Exception {

    private final int errorCode;

    public FirebaseUiException(int errorCode) {
        super("Sign-in failed with code " + errorCode);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
