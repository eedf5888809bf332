package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;

// Stand-in for FirebaseUI's AuthUI: the sign-in intent opens SignInStandInActivity, which answers at once with
// what the stand-in was told (see there). The providers' ids travel in the intent's "providers" extra.
public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {
        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public abstract static class Builder {
            private final String providerId;

            protected Builder(String providerId) {
                this.providerId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId);
            }
        }

        public static final class FacebookBuilder extends Builder {
            public FacebookBuilder() {
                super("facebook.com");
            }
        }

        // The options are taken and not used: the stand-in asks no Google account.
        public static final class GoogleBuilder extends Builder {
            public GoogleBuilder() {
                super("google.com");
            }

            public GoogleBuilder setSignInOptions(GoogleSignInOptions options) {
                return this;
            }
        }

        public static final class PhoneBuilder extends Builder {
            public PhoneBuilder() {
                super("phone");
            }
        }
    }

    // Smart Lock and the theme are taken and not used: the stand-in screen shows nothing.
    @SuppressWarnings("unchecked")
    public abstract class AuthIntentBuilder<T extends AuthIntentBuilder<T>> {
        private final ArrayList<String> providers = new ArrayList<>();

        public T setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig config : idpConfigs) providers.add(config.getProviderId());
            return (T) this;
        }

        public T setIsSmartLockEnabled(boolean enabled) {
            return (T) this;
        }

        public T setTheme(int theme) {
            return (T) this;
        }

        public Intent build() {
            // The app's package, as FirebaseUI takes it from the app's context.
            String packageName = ActivityThread.currentApplication().getPackageName();
            return new Intent().setClassName(packageName, SignInStandInActivity.class.getName())
                    .putStringArrayListExtra("providers", providers);
        }
    }

    public final class SignInIntentBuilder extends AuthIntentBuilder<SignInIntentBuilder> {
        private SignInIntentBuilder() {
        }
    }
}
