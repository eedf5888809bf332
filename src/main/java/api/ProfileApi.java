/*
 * Declares a Retrofit GET of profile_details, with the API key as a header and the user id as a
 * query parameter.
 */
package api;

import model.ProfileDetailsResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** Profile details by user id. */
public interface ProfileApi {
    @GET("profile_details")
    Call<ProfileDetailsResponse> getProfileDetails(@Header("API-KEY") String apiKey, @Query("user_id") String userId);
}
