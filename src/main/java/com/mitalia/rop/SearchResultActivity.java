/*
 * Reads the search query and filters from the launching intent's extras and sends them in one
 * search request. Each returned DTO is mapped into a Movie in the list that the grid's adapter
 * shares. There is no paging, so the grid shows exactly what that one response contains, and the
 * empty view carries either the no-results state or the error text.
 */
package com.mitalia.rop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.ContentAdapter;
import api.SearchApi;
import dto.MovieDto;
import model.Movie;
import network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The server's matches for the query and filters the search screen sends, in a grid. */
public class SearchResultActivity extends AppCompatActivity {

    private final List<Movie> results = new ArrayList<>();
    private ContentAdapter adapter;
    private ProgressBar progressBar;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        Bundle extras = getIntent().getExtras();
        // The query may be absent. TextUtils.isEmpty covers both null and "", and either case
        // falls back to the generic title.
        String query = extra(extras, "q");
        ((TextView) findViewById(R.id.title)).setText(TextUtils.isEmpty(query) ? getString(R.string.search_results) : query);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        progressBar = findViewById(R.id.progressBar);
        emptyView = findViewById(R.id.empty_view);

        RecyclerView recyclerView = findViewById(R.id.rv_results);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ContentAdapter(this, results);
        recyclerView.setAdapter(adapter);

        // The arguments are positional, so their order must match SearchApi.searchResults:
        // range_to comes before range_from here. A filter missing from the extras is passed as
        // null.
        RetrofitClient.getInstance().create(SearchApi.class).searchResults("YOUR_API_KEY", query, extra(extras, "type"),
                extra(extras, "range_to"), extra(extras, "range_from"), extra(extras, "genre_id"),
                extra(extras, "country_id"), extra(extras, "tv_category_id")).enqueue(new Callback<List<MovieDto>>() {
            @Override
            public void onResponse(@NonNull Call<List<MovieDto>> call, @NonNull Response<List<MovieDto>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.code() == 200 && response.body() != null) {
                    for (MovieDto dto : response.body()) {
                        Movie movie = new Movie();
                        movie.setId(dto.getId());
                        movie.setTitle(dto.getTitle());
                        // Calling "1".equals instead of the getter's equals means a missing flag
                        // counts as a movie instead of throwing.
                        movie.setType("1".equals(dto.getIsTvseries()) ? "tvseries" : "movie");
                        movie.setThumbnailUrl(dto.getThumbnailUrl());
                        results.add(movie);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The error text is set but the list stays empty, so the visibility line below
                    // is what reveals it.
                    emptyView.setText(R.string.something_went_wrong);
                }
                // On a 200 with no matches, the empty view keeps its layout text and becomes
                // visible.
                emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<MovieDto>> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                emptyView.setText(R.string.failed_to_communicate);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** range_to / range_from come as int from the filter sheet and as String otherwise; tv_category_id may be absent. */
    private static String extra(Bundle extras, String key) {
        // Objects.toString returns null when the key is absent and the value's text otherwise, so
        // an int 2010 and a String "2010" both become "2010".
        return Objects.toString(extras.get(key), null);
    }
}
