/*
 * A constructible value holder, unlike Firebase's abstract FirebaseUser, whose instances only the
 * SDK creates.
 */
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// Stand-in for Firebase Auth's FirebaseUser: a signed-in user's account details, built by whoever signs in.
public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    public FirebaseUser(@NonNull String uid, @Nullable String phoneNumber, @Nullable String displayName,
                        @Nullable String email, @Nullable Uri photoUrl) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
