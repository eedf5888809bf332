/*
 * Answers questions about the signed-in user from two places: the login flag in the "login_status"
 * preferences file, and the profile, details and plan that AppSettings keeps. Each getter builds a
 * fresh AppSettings and returns null when nothing is stored. The plan checks read the stored plan.
 * activate refreshes that plan asynchronously, so checks made right after calling it still see the
 * previous plan until the answer arrives.
 */
package util;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import api.SubscriptionApi;
import database.AppSettings;
import model.ProfileDetailsResponse;
import model.ProfileResponse;
import network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import subscription.ActivePlan;

/** The signed-in user's state: the login flag, what sign-in stored, and the plan checks. */
public class SessionUtil {

    public static boolean isLoggedIn(Context context) {
        return context.getSharedPreferences(GenreList.PREF_LOGIN, Context.MODE_PRIVATE).getBoolean(GenreList.PREF_LOGIN, false);
    }

    public static String getUserToken(Context context) {
        ProfileResponse user = new AppSettings(context).getProfile();
        return user == null ? null : user.getToken();
    }

    public static String getUserId(Context context) {
        ProfileResponse user = new AppSettings(context).getProfile();
        return user == null ? null : user.getUserId();
    }

    public static String getCountryCode(Context context) {
        ProfileDetailsResponse details = new AppSettings(context).getProfileDetails();
        return details == null ? null : details.getCountryCode();
    }

    public static void clearSession(Context context) {
        // Removes every key in the login-status file, after which isLoggedIn answers false.
        context.getSharedPreferences(GenreList.PREF_LOGIN, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** A plan is stored (bought). */
    public static boolean hasSubscription(Context context) {
        return new AppSettings(context).getActivePlan() != null;
    }

    /** The stored plan's expiry date (yyyy-MM-dd, valid through that day) has not passed. */
    public static boolean isActive(Context context) {
        ActivePlan plan = new AppSettings(context).getActivePlan();
        // The expiry is compared as text with today's date in the same zero-padded yyyy-MM-dd
        // form, where text order matches date order. An expiry equal to today's string compares as
        // 0, so the plan stays active through its last day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return plan != null && plan.getExpireDate() != null && plan.getExpireDate().compareTo(today) >= 0;
    }

    /** Ad-free: the user's plan is bought and not expired. */
    public static boolean shouldHideAds(Context context) {
        return hasSubscription(context) && isActive(context);
    }

    /** Asks the server for the user's current plan and stores its answer (404: no plan). */
    public static void activate(Context context) {
        AppSettings store = new AppSettings(context);
        RetrofitClient.getInstance().create(SubscriptionApi.class).getActivePlan("YOUR_API_KEY", getUserId(context)).enqueue(new Callback<ActivePlan>() {
            @Override
            public void onResponse(Call<ActivePlan> call, Response<ActivePlan> response) {
                // Only 200 and 404 change the stored plan; any other status, and a failed call,
                // leave the previous plan in place.
                if (response.code() == 200) {
                    store.saveActivePlan(response.body());
                } else if (response.code() == 404) {
                    store.saveActivePlan(null);
                }
            }

            @Override
            public void onFailure(Call<ActivePlan> call, Throwable t) {
                Log.e("SessionUtil", "plan check failed", t);
            }
        });
    }
}
