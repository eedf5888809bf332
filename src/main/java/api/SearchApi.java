/*
 * Declares Retrofit calls on three paths. home and search_data both return a SearchResponse and
 * take only the API key. search takes a query, a type, range bounds, and genre, country and TV
 * category ids as query parameters, and returns a MovieDto list.
 */
package api;

import java.util.List;

import dto.MovieDto;
import response.SearchResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/** Home data, search data (every movie and series) and filtered search. */
public interface SearchApi {
    @GET("home")
    Call<SearchResponse> getHomeData(@Header("API-KEY") String apiKey);

    @GET("search_data")
    Call<SearchResponse> search(@Header("API-KEY") String apiKey);

    @GET("search")
    Call<List<MovieDto>> searchResults(@Header("API-KEY") String apiKey, @Query("q") String query, @Query("type") String type,
                                       @Query("range_to") String rangeTo, @Query("range_from") String rangeFrom,
                                       @Query("genre_id") String genreId, @Query("country_id") String countryId,
                                       @Query("tv_category_id") String tvCategoryId);
}
