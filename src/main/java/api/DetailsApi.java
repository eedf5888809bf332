/*
 * Declares a Retrofit GET of details, with the API key as a header and the content type and id as
 * query parameters.
 */
package api;

import response.MovieResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** Details of a movie or series. */
public interface DetailsApi {
    @GET("details")
    Call<MovieResponse> getDetails(@Header("API-KEY") String apiKey, @Query("type") String type, @Query("id") String id);
}
