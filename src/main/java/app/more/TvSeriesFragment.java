/*
 * Shows a paged, endlessly scrolling grid of TV series fetched over Retrofit, either unfiltered or
 * limited to one genre picked from a dialog. onViewCreated reads the country code and calls
 * initViews, which wires the views, the genre dialog, a scroll listener that requests the next
 * page at the bottom, pull-to-refresh, the first page load and ads. loadPage and loadGenrePage
 * share the page counter, the loading flag, the items list given to the adapter and the pending
 * call; their callbacks append to items and hide the spinners. Choosing a genre and refreshing
 * both reset page to 1 and clear items before requesting again.
 */
package app.more;

import model.Movie;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.BannerAds;
import app.ads.NativeBannerAds;

import dto.MovieDto;

import com.facebook.ads.NativeAdLayout;
import com.mitalia.rop.MainActivity;
import com.mitalia.rop.R;

import network.RetrofitClient;

import api.TvSeriesApi;

import config.AdConfig;

import java.util.ArrayList;
import java.util.List;

import util.DimenUtils;
import util.GenreList;
import util.NetworkChecker;
import util.SessionUtil;
import util.SpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapter.ContentAdapter;

import database.AppSettings;

public class TvSeriesFragment extends Fragment {
    private MainActivity activity;

    public CoordinatorLayout emptyLayout;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeLayout;
    private RelativeLayout adContainer;
    private TextView noItemText;
    private RecyclerView recyclerView;
    private NativeAdLayout nativeAdLayout;
    public ProgressBar loadMoreProgress;

    private String countryCode;
    /**
     * Labels for the genre dialog, rebuilt in initViews from GenreList; it stays empty when
     * GenreList.genres is null.
     */
    private final ArrayList<String> genres = new ArrayList<>();
    private TextView selectedGenre;
    /**
     * Genre id sent by loadGenrePage; it stays null until a genre other than index 0 is chosen in
     * the dialog.
     */
    private String genreId = null;
    public ContentAdapter adapter;
    /**
     * Page number most recently requested. It starts at 1, the scroll listener increments it
     * before requesting, and refresh or a genre choice puts it back to 1. The callbacks compare it
     * with 1 to decide whether an empty result shows the placeholder.
     */
    public int page = 1;
    /**
     * Set only by the scroll listener when it starts a load, and cleared by each callback that
     * passes the pending check. While it is true, reaching the bottom again requests nothing.
     */
    private boolean loading = false;
    /**
     * Scroll distance gathered in the current direction; onScrolled compares it with ±20 to flip
     * controlsVisible.
     */
    private int scrollDelta = 0;
    private boolean controlsVisible = true;
    /**
     * 0 means unfiltered (loadPage), 1 means genre-filtered (loadGenrePage); the scroll listener
     * and refresh pick the loader from it.
     */
    private int filterMode = 0;
    /**
     * Backing list handed to ContentAdapter; both loaders append converted items here and then
     * notify the adapter.
     */
    private final List<Movie> items = new ArrayList<>();
    /** The latest page request: a late answer to an earlier one (another filter) is dropped. */
    private Call<List<MovieDto>> pending;

    @SuppressLint("InflateParams")
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_tvseries, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countryCode = SessionUtil.getCountryCode(activity);
        // Views, listeners and the first request are set up only on API 23 (M) and above; on older
        // versions these fields stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initViews(view);
        }
    }

    /**
     * Requests one page of series for genreId and stores the call in pending before it is
     * enqueued.
     */
    private void loadGenrePage(int page) {
        (pending = RetrofitClient.getInstance().create(TvSeriesApi.class).getTvSeriesByGenre("YOUR_API_KEY", genreId, page)).enqueue(new Callback<List<MovieDto>>() {
            @Override
            public void onResponse(Call<List<MovieDto>> call, Response<List<MovieDto>> response) {
                if (call != pending) return;
                if (response.code() == 200) {
                    loading = false;
                    loadMoreProgress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    // This first empty check uses the raw response size; the check after the loop
                    // overrides it with the count that was actually kept.
                    if (response.body().size() == 0 && TvSeriesFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < response.body().size(); i++) {
                        MovieDto resultData = response.body().get(i);
                        Movie movie = new Movie();
                        movie.setId(resultData.getId());
                        movie.setTitle(resultData.getTitle());
                        movie.setThumbnailUrl(resultData.getThumbnailUrl());
                        movie.setDescription(resultData.getDescription());
                        movie.setType("tvseries");
                        movie.setYear(resultData.getRelease());
                        movie.setAuthor(resultData.getAuthor());
                        movie.setRating(resultData.getRating());
                        movie.setRuntime(resultData.getRuntime());
                        // Only entries whose status is "1" are kept. For example, if page 1
                        // returns 5 entries that all have status "0", the first check hides the
                        // placeholder, but items stays empty, so the second check shows it again.
                        if (resultData.getStatus().equals("1")) {
                            items.add(movie);
                        }
                    }
                    if (items.size() == 0 && TvSeriesFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loading = false;
                    loadMoreProgress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    // A failed later page leaves the items already shown in place; the placeholder
                    // appears only when page 1 fails.
                    if (TvSeriesFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MovieDto>> call, Throwable t) {
                if (call != pending) return;
                loading = false;
                loadMoreProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (TvSeriesFragment.this.page == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews(View rootView) {
        nativeAdLayout = rootView.findViewById(R.id.native_banner_ad_container);
        // The progress bar and ad container are looked up with ids from the Wortise ads library's
        // R class, so the inflated layout must contain views with those ids.
        progressBar = rootView.findViewById(com.wortise.ads.R.id.progressBar);
        adContainer = rootView.findViewById(com.wortise.ads.R.id.adView);
        loadMoreProgress = rootView.findViewById(R.id.item_progress_bar);
        swipeLayout = rootView.findViewById(R.id.swipe_layout);
        emptyLayout = rootView.findViewById(R.id.coordinator_lyt);
        noItemText = rootView.findViewById(R.id.tv_noitem);

        RelativeLayout filterBtn = rootView.findViewById(R.id.filter_btn);
        selectedGenre = rootView.findViewById(R.id.selected_genre);

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(50);

        // Index 0 is "All Genres"; genre i sits at index i + 1
        genres.clear();
        if (GenreList.genres != null) {
            genres.add(0, "All Genres");
            for (int i = 0; i < GenreList.genres.size(); i++) {
                genres.add(i + 1, GenreList.genres.get(i).getName());
            }
        }

        // AlertDialog.setItems takes an array, so the labels are copied once here; the lambda
        // below keeps this array for every later dialog.
        String[] genreArray = new String[genres.size()];
        for (int i = 0; i < genres.size(); i++) {
            genreArray[i] = genres.get(i);
        }

        filterBtn.setOnClickListener(view -> showGenreDialog(genreArray, view));

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, DimenUtils.dpToPx(activity, 2), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built on the shared items list that the loaders append to.
        adapter = new ContentAdapter(getContext(), items);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every scroll state change. When the list can't scroll further down and
                // no load is running, it asks for the next page; for example, with page 1 shown,
                // reaching the bottom sets page to 2 and requests it. A list too short to scroll
                // also passes this check on any state change.
                if (!recyclerView.canScrollVertically(1) && !TvSeriesFragment.this.loading) {
                    emptyLayout.setVisibility(View.GONE);
                    page++;
                    loading = true;
                    loadMoreProgress.setVisibility(View.VISIBLE);

                    if (filterMode != 0) {
                        loadGenrePage(page);
                    } else {
                        loadPage(page);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Track scroll direction, resetting the accumulated delta when it flips
                if (scrollDelta > 20 && controlsVisible) {
                    controlsVisible = false;
                    scrollDelta = 0;
                } else if (scrollDelta < -20 && !controlsVisible) {
                    controlsVisible = true;
                    scrollDelta = 0;
                }

                // Only movement against the current state is gathered: downward while visible,
                // upward while hidden.
                if (controlsVisible && dy > 0 || !controlsVisible && dy < 0) {
                    scrollDelta += dy;
                }
            }
        });

        NetworkChecker networkChecker = new NetworkChecker(getContext());
        // With no connection, no request is made and page stays 1; the "no internet" text is shown
        // in the empty layout until a swipe refresh retries.
        if (!networkChecker.isConnected()) {
            noItemText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            loadPage(page);
        }

        swipeLayout.setOnRefreshListener(this::refresh);

        // Ads load when no country code is stored, or when one is stored and the user is not
        // logged in.
        if (countryCode != null) {
            if (!SessionUtil.isLoggedIn(activity)) {
                loadAds();
            }
        } else {
            loadAds();
        }
    }

    /**
     * which is the dialog index: 0 reloads unfiltered, while any other index maps to
     * GenreList.genres at which - 1 (index 3 is genre 2). items is cleared before the request, so
     * the callback appends to an empty list. The new call replaces pending, which drops late
     * answers to the earlier filter.
     */
    private void onGenreSelected(String[] genreArray, DialogInterface dialog, int which) {
        selectedGenre.setText(genreArray[which]);
        page = 1;
        if (which != 0) {
            filterMode = 1;
            progressBar.setVisibility(View.VISIBLE);
            items.clear();
            recyclerView.removeAllViews();
            genreId = GenreList.genres.get(which - 1).getId();
            loadGenrePage(1);
        } else {
            filterMode = 0;
            progressBar.setVisibility(View.VISIBLE);
            items.clear();
            recyclerView.removeAllViews();
            loadPage(1);
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Lists the genre labels; a tap goes to onGenreSelected with the tapped index.
     */
    private void showGenreDialog(String[] genreArray, View anchorView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Genre");
        builder.setItems(genreArray, (dialog, which) -> onGenreSelected(genreArray, dialog, which));
        builder.show();
    }

    /**
     * Resets to page 1 and empties the grid at once, then reloads using the current filter. When
     * offline, it stops the swipe spinner itself, because no callback will run to stop it.
     */
    private void refresh() {
        page = 1;
        emptyLayout.setVisibility(View.GONE);
        items.clear();
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
        NetworkChecker networkChecker = new NetworkChecker(getContext());
        if (!networkChecker.isConnected()) {
            noItemText.setText(getResources().getString(R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            if (filterMode != 0) {
                loadGenrePage(page);
            } else {
                loadPage(page);
            }
        }
    }

    /**
     * The native banner is always requested; the regular banner loads only when the stored config
     * has status "1" and its network is "admob" (case-insensitive).
     */
    private void loadAds() {
        NativeBannerAds.loadNativeAd(getContext(), nativeAdLayout);
        AdConfig adConfig = new AppSettings(getContext()).getConfig().getAdConfig();
        if (adConfig.getStatus().equals("1") && adConfig.getAdNetwork().equalsIgnoreCase("admob")) {
            BannerAds.loadBanner(activity, adContainer);
        }
    }

    /**
     * Unfiltered counterpart of loadGenrePage. Every returned entry is appended regardless of
     * status, so the placeholder depends only on the raw response size.
     */
    private void loadPage(int page) {
        (pending = RetrofitClient.getInstance().create(TvSeriesApi.class).getTvSeries("YOUR_API_KEY", page)).enqueue(new Callback<List<MovieDto>>() {
            @Override
            public void onResponse(Call<List<MovieDto>> call, Response<List<MovieDto>> response) {
                if (call != pending) return;
                if (response.code() == 200) {
                    loading = false;
                    loadMoreProgress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    if (response.body().size() == 0 && TvSeriesFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < response.body().size(); i++) {
                        MovieDto resultData = response.body().get(i);
                        Movie movie = new Movie();
                        movie.setId(resultData.getId());
                        movie.setTitle(resultData.getTitle());
                        movie.setType("tvseries");
                        movie.setDescription(resultData.getDescription());
                        movie.setThumbnailUrl(resultData.getThumbnailUrl());
                        movie.setYear(resultData.getRelease());
                        movie.setAuthor(resultData.getAuthor());
                        movie.setRating(resultData.getRating());
                        movie.setRuntime(resultData.getRuntime());
                        items.add(movie);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loading = false;
                    loadMoreProgress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);
                    if (TvSeriesFragment.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MovieDto>> call, Throwable t) {
                if (call != pending) return;
                loading = false;
                loadMoreProgress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                if (TvSeriesFragment.this.page == 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Creates the fragment without arguments; all state comes from the defaults and onViewCreated.
     */
    public static TvSeriesFragment newInstance() {
        return new TvSeriesFragment();
    }
}
