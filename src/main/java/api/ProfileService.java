package api;

import model.ProfileResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** The signed-in user's profile by access token. */
public interface ProfileService {
    @GET("profile")
    Call<ProfileResponse> getProfile(@Header("API-KEY") String apiKey, @Query("token") String accessToken);
}
