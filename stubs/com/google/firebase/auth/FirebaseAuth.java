package com.google.firebase.auth;

import androidx.annotation.Nullable;

// Stand-in for Firebase Auth's FirebaseAuth: nobody is signed in until the stand-in's own signIn(user) call
// (tests, the start, or the FirebaseUI stand-in's sign-in screen) sets a user; signOut() clears it.
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signIn(FirebaseUser user) {
        currentUser = user;
    }

    public void signOut() {
        currentUser = null;
    }
}
