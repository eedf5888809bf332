/*
 * Declares two Retrofit GETs of the same movies path, one paged and the other also filtered by
 * genre_id, both returning MovieDto lists.
 */
package api;

import java.util.List;

import dto.MovieDto;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** Movie lists. */
public interface MovieApi {
    @GET("movies")
    Call<List<MovieDto>> getMovies(@Header("API-KEY") String apiKey, @Query("page") int page);

    @GET("movies")
    Call<List<MovieDto>> getMoviesByGenre(@Header("API-KEY") String apiKey, @Query("genre_id") String genreId, @Query("page") int page);
}
