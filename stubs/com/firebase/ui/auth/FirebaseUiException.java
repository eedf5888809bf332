package com.firebase.ui.auth;

// Stand-in for FirebaseUI's FirebaseUiException: a failed sign-in's error code (ErrorCodes: 0 unknown, 1 no network).
public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode) {
        super("sign-in failed: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
