/*
 * Shows a paged three-column grid of movies. Pages are requested one at a time through the
 * overridable request method, and each page's DTOs are mapped into Movie objects that are appended
 * to the list the adapter shares. The next page is requested when scrolling stops at the bottom.
 * The page and loading fields ensure only one request is in flight and that the page number
 * advances only on success.
 */
package com.mitalia.rop;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.ContentAdapter;
import api.MovieApi;
import dto.MovieDto;
import model.Movie;
import network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.DimenUtils;
import util.NetworkChecker;
import util.SpaceItemDecoration;

/** All movies in a paged three-column grid under the "title" extra; the next page loads at the end. */
public class ItemMovieActivity extends AppCompatActivity {
    /**
     * The adapter holds this same list, so any change to it must be followed by a notify call.
     */
    private final List<Movie> items = new ArrayList<>();
    private ContentAdapter adapter;
    private ProgressBar progress;
    private TextView empty;
    /**
     * The last page that loaded with items. It is 0 before any page arrives, so the first request
     * always asks for page 1.
     */
    private int page = 0;
    /**
     * Set true from the enqueue until done runs. Scroll-state events can repeat at the bottom, and
     * this stops them from queuing the same page twice.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        ((TextView) findViewById(R.id.list_title)).setText(getIntent().getStringExtra("title"));
        progress = findViewById(R.id.list_progress);
        empty = findViewById(R.id.list_empty);

        RecyclerView grid = findViewById(R.id.list_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.addItemDecoration(new SpaceItemDecoration(3, DimenUtils.dpToPx(this, 2), true));
        adapter = new ContentAdapter(this, items);
        grid.setAdapter(adapter);
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false at the bottom, and also when the items don't
                // fill the grid. A short first page therefore loads the next one on the first
                // scroll gesture.
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    loadPage(page + 1);
                }
            }
        });

        // When offline, nothing is requested and loading stays false. A later scroll to the end
        // then calls loadPage(0 + 1), so the list can still start once the network returns.
        if (new NetworkChecker(this).isConnected()) {
            loadPage(1);
        } else {
            empty.setText(R.string.no_internet);
            empty.setVisibility(View.VISIBLE);
        }
    }

    /** One page of the list; ItemSeriesActivity asks for series. */
    protected Call<List<MovieDto>> request(int page) {
        // The page number is 1-based, as loadPage passes it. A subclass may return any call that
        // yields a list of MovieDto, and the mapping below stays the same.
        return RetrofitClient.getInstance().create(MovieApi.class).getMovies("YOUR_API_KEY", page);
    }

    private void loadPage(int next) {
        // Set before enqueueing, because the scroll listener can fire again before the callback
        // arrives.
        loading = true;
        progress.setVisibility(View.VISIBLE);
        request(next).enqueue(new Callback<List<MovieDto>>() {
            @Override
            public void onResponse(@NonNull Call<List<MovieDto>> call, @NonNull Response<List<MovieDto>> response) {
                // An empty page leaves the page number, so reaching the end again asks for it once more.
                if (response.code() == 200 && !response.body().isEmpty()) {
                    // The page advances only here, on a 200 with items, so an error code or a
                    // failure retries the same page on the next scroll to the end.
                    page = next;
                    for (MovieDto dto : response.body()) {
                        Movie movie = new Movie();
                        movie.setId(dto.getId());
                        movie.setTitle(dto.getTitle());
                        movie.setThumbnailUrl(dto.getThumbnailUrl());
                        movie.setYear(dto.getRelease());
                        movie.setQuality(dto.getVideoQuality());
                        // "1" marks a series; any other value is treated as a movie.
                        movie.setType(dto.getIsTvseries().equals("1") ? "tvseries" : "movie");
                        items.add(movie);
                    }
                    adapter.notifyDataSetChanged();
                }
                done();
            }

            @Override
            public void onFailure(@NonNull Call<List<MovieDto>> call, @NonNull Throwable t) {
                done();
            }
        });
    }

    /**
     * Runs after every outcome: success, empty page, error code or failure. The empty view appears
     * only when no page has ever loaded, so a later failing page leaves the loaded items on
     * screen.
     */
    private void done() {
        loading = false;
        progress.setVisibility(View.GONE);
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
