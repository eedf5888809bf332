/*
 * Reuses the movie grid's paging, loading and mapping, and swaps only the request so each page
 * comes from the series endpoint.
 */
package com.mitalia.rop;

import java.util.List;

import api.TvSeriesApi;
import dto.MovieDto;
import network.RetrofitClient;
import retrofit2.Call;

/** All series in the paged grid of ItemMovieActivity. */
public class ItemSeriesActivity extends ItemMovieActivity {
    @Override
    protected Call<List<MovieDto>> request(int page) {
        return RetrofitClient.getInstance().create(TvSeriesApi.class).getTvSeries("YOUR_API_KEY", page);
    }
}
