/*
 * Declares a Retrofit GET of the config path, sending the API key in an API-KEY header.
 */
package api;

import config.ConfigResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

/** The app config. */
public interface AppConfigService {
    @GET("config")
    Call<ConfigResponse> getConfig(@Header("API-KEY") String apiKey);
}
