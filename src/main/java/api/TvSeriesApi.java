/*
 * Declares two Retrofit GETs of the tvseries path, one paged and the other also filtered by
 * genre_id, each returning a MovieDto list.
 */
package api;

import java.util.List;

import dto.MovieDto;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** TV series lists. */
public interface TvSeriesApi {
    @GET("tvseries")
    Call<List<MovieDto>> getTvSeries(@Header("API-KEY") String apiKey, @Query("page") int page);

    @GET("tvseries")
    Call<List<MovieDto>> getTvSeriesByGenre(@Header("API-KEY") String apiKey, @Query("genre_id") String genreId, @Query("page") int page);
}
