package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.List;

// Stand-in for FirebaseUI's AuthUI: the sign-in intent opens SignInStandInActivity, which answers at once with
// what the stand-in was told (see there), whatever the providers.
public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {

        public abstract static class Builder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static final class FacebookBuilder extends Builder {
        }

        // The options are taken and not used: the stand-in asks no Google account.
        public static final class GoogleBuilder extends Builder {
            public GoogleBuilder setSignInOptions(GoogleSignInOptions options) {
                return this;
            }
        }

        public static final class PhoneBuilder extends Builder {
        }
    }

    // The providers, Smart Lock and the theme are taken and not used: the stand-in screen shows nothing.
    public final class SignInIntentBuilder {
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public Intent build() {
            // The app's package, as FirebaseUI takes it from the app's context.
            String packageName = ActivityThread.currentApplication().getPackageName();
            return new Intent().setClassName(packageName, SignInStandInActivity.class.getName());
        }
    }
}
