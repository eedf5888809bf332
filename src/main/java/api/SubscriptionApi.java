package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import subscription.ActivePlan;
import subscription.SubscriptionResponse;

/** A user's subscriptions, and the current plan (404 when there is none). */
public interface SubscriptionApi {
    @GET("subscriptions")
    Call<SubscriptionResponse> fetchSubscriptions(@Header("API-KEY") String apiKey, @Query("user_id") String userId);

    @GET("active_plan")
    Call<ActivePlan> getActivePlan(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
