/*
 * Builds the home screen: once the view exists it binds views, attaches adapters to lists the
 * fragment owns, and requests home data through Retrofit. The response callback clears those
 * lists, maps the slider, genres, latest movies, latest series and genre sections into Movie
 * objects, refills the lists and notifies the adapters. A swipe refresh clears the lists and
 * repeats the request when the network checker reports a connection; otherwise it shows a
 * no-internet panel. Watch history comes from an activity-scoped view model and fills a
 * continue-watching row, scrolling fades the header in, and a banner ad loads depending on stored
 * ad settings and session state.
 */
package app.more;

import models.GenreSection;
import model.Movie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import responses.GenreItem;
import responses.GenreSectionDto;
import responses.HomeConfig;
import dto.MovieDto;
import response.MovieItem;
import response.SearchResponse;
import response.TvSeriesItem;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mitalia.rop.ContinueWatchingActivity;
import com.mitalia.rop.ItemMovieActivity;
import com.mitalia.rop.ItemSeriesActivity;
import com.mitalia.rop.MainActivity;
import com.mitalia.rop.R;
import com.mitalia.rop.SearchRealTimeActivity;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import config.HomeSliderAdapter;

import config.AdConfig;

import api.SearchApi;

import network.RetrofitClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.SessionUtil;
import util.NetworkChecker;

import app.ads.BannerAds;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import adapters.ContinueWatchingAdapter;
import adapters.GenreAdapter;
import adapters.GenreSectionsAdapter;
import adapters.MovieAdapter;
import adapters.TopItemAdapter;

import database.AppSettings;

import history.WatchHistoryModel;

/**
 * Must be hosted by MainActivity, since onCreateView casts the host activity to it and later calls
 * its showProfile method.
 */
public class HomeFragment extends Fragment {
    private MainActivity mainActivity;
    /**
     * Genres are held as Movie objects carrying only id, title and thumbnail. This list and the
     * three below are final and handed to their adapters by reference, so the response handler
     * clears and refills them in place and then calls notifyDataSetChanged instead of creating new
     * adapters.
     */
    private final List<Movie> genreItems = new ArrayList<>();
    private final List<GenreSection> genreSections = new ArrayList<>();
    /**
     * Latest movies for the horizontal movie row, refilled on every successful home response.
     */
    private final List<Movie> movies = new ArrayList<>();
    /**
     * Latest series for their own row; the series items reuse the Movie type with type set to
     * "tvseries".
     */
    private final List<Movie> tvSeries = new ArrayList<>();
    //Top Item
    private final List<Movie> movieTopList = new ArrayList<>();
    private final List<Movie> tvSeriesTopList = new ArrayList<>();
    private ImageView continueWatchingButton;
    /**
     * Filled from SessionUtil.getUserToken in onViewCreated; whether it is null decides which ad
     * rule applies there.
     */
    private String adKey = "";
    public ImageView profileButton;
    private boolean hasAccess = false;
    private AppSettings settings = new AppSettings(getContext());
    private RelativeLayout adLayout;
    private ProgressBar progressBar;
    private LinearLayout offsetLayout;
    private View sliderLayout;
    private UnifiedNativeAd firstNativeAd;
    private UnifiedNativeAd secondNativeAd;
    private DotsIndicator sliderIndicator;
    private LinearLayout searchBar;
    private NestedScrollView scrollView;
    private RecyclerView genreRecyclerView;
    private RecyclerView genreSectionsRecyclerView;
    private RecyclerView movieRecyclerView;
    private RecyclerView tvSeriesRecyclerView;
    private RecyclerView continueWatchingList;
    private RelativeLayout startAppAdLayout;
    private RelativeLayout movieLayout;
    private RelativeLayout tvSeriesLayout;
    private RelativeLayout continueWatchingLayout;
    private ImageView moreMoviesButton;
    private ImageView moreTvSeriesButton;
    private TextView noItemText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;
    private GenreAdapter genreAdapter;
    private MovieAdapter movieAdapter;
    private MovieAdapter tvSeriesAdapter;
    private TopItemAdapter movieTopAdapter;
    private TopItemAdapter tvSeriesTopAdapter;
    /**
     * Activity-scoped model supplying the watch history that drives the continue-watching row.
     */
    private WatchHistoryModel homeViewModel;
    private GenreSectionsAdapter genreSectionsAdapter;
    public AutoScrollViewPager sliderPager;
    public HomeSliderAdapter sliderAdapter;
    /**
     * Wires the header and section buttons to the open methods below; it dereferences the button
     * fields, so it has to run after onViewCreated has looked them up.
     */
    private void setClickListeners() {
        moreMoviesButton.setOnClickListener(this::openMovies);
        moreTvSeriesButton.setOnClickListener(this::openTvSeries);
        continueWatchingButton.setOnClickListener(this::openContinueWatching);
        searchBar.setOnClickListener(this::openSearch);
    }

    /**
     * Requests the home data asynchronously; Retrofit on Android delivers both callbacks on the
     * main thread, so they can touch views directly. Any outcome stops the swipe-refresh spinner
     * and hides the progress bar: an HTTP 200 shows the scroll content, while a failure or any
     * other status shows the coordinator panel instead.
     */
    private void loadHomeData() {
        Retrofit retrofit = RetrofitClient.getInstance();
        SearchApi searchApi = retrofit.create(SearchApi.class);
        Call<SearchResponse> homeCall = searchApi.getHomeData("YOUR_API_KEY");
        homeCall.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // A fragment whose view is gone (the user left) has nothing to update.
                if (getView() == null) return;
                // A network or parsing failure shows the error panel and hides the content.
                swipeRefreshLayout.setRefreshing(false);
                coordinatorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                if (getView() == null) return;
                // Only status 200 counts as success; a 201, 204 or any error code falls through to
                // the same error panel as a failure.
                if (response.code() == 200) {
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    // Old rows are detached and the backing lists cleared first, so a repeated
                    // response replaces the content instead of appending to it.
                    movieRecyclerView.removeAllViews();
                    tvSeriesRecyclerView.removeAllViews();
                    genreSectionsRecyclerView.removeAllViews();
                    genreRecyclerView.removeAllViews();
                    genreItems.clear();
                    movies.clear();
                    genreSections.clear();
                    tvSeries.clear();
                    SearchResponse searchResponse = response.body();
                    searchResponse.setStatus(1);
                    HomeConfig config = searchResponse.getHomeConfig();
                    // The slider type is compared without regard to case. Only "disable" changes
                    // visibility, and nothing here sets the slider visible again, so once hidden
                    // it stays hidden for the life of this view.
                    if (config.getSliderType().equalsIgnoreCase("disable")) {
                        sliderLayout.setVisibility(View.GONE);
                    } else if (config.getSliderType().equalsIgnoreCase("movie")) {
                    } else if (config.getSliderType().equalsIgnoreCase("image")) {
                    }
                    // A new slider adapter is built on every response, so the dots indicator has
                    // to be bound to the pager again and the pager moved back to the first slide.
                    sliderAdapter = new HomeSliderAdapter(getActivity(), config.getSlides());
                    sliderPager.setAdapter(sliderAdapter);
                    sliderIndicator.setViewPager(sliderPager);
                    //Reset
                    sliderPager.setCurrentItem(0);
                    sliderAdapter.notifyDataSetChanged();
                    // Genres are mapped only when the stored config marks them visible; otherwise
                    // the genre list stays empty after the clear above.
                    if (settings.getConfig().getGenreConfig().isGenreVisible()) {
                        for (int i = 0; i < searchResponse.getGenres().size(); i++) {
                            GenreItem item = searchResponse.getGenres().get(i);
                            Movie movie = new Movie();
                            movie.setId(item.getId());
                            movie.setTitle(item.getName());
                            movie.setThumbnailUrl(item.getImageUrl());
                            genreItems.add(movie);
                        }
                        genreAdapter.notifyDataSetChanged();
                    }
                    // Movie
                    movieLayout.setVisibility(View.GONE);
                    if (searchResponse.getLatestMovies().size() > 0) {
                        for (int i = 0; i < searchResponse.getLatestMovies().size(); i++) {
                            MovieItem movieItem = searchResponse.getLatestMovies().get(i);
                            Movie movie = new Movie();
                            movie.setThumbnailUrl(movieItem.getThumbnailUrl());
                            movie.setTitle(movieItem.getTitle());
                            // The type string tells the shared Movie model that this row holds
                            // movies; the series loop below sets "tvseries".
                            movie.setType("movie");
                            movie.setYear(movieItem.getRelease());
                            movie.setQuality(movieItem.getQuality());
                            movie.setId(movieItem.getId());
                            movie.setIsPaid(movieItem.getIsPaid());
                            movie.setRuntime(movieItem.getRuntime());
                            movie.setDescription(movieItem.getDescription());
                            movies.add(movie);
                        }
                        movieLayout.setVisibility(View.VISIBLE);
                        movieAdapter.notifyDataSetChanged();
                    }
                    // TV Series
                    tvSeriesLayout.setVisibility(View.GONE);
                    if (searchResponse.getLatestTvSeries().size() > 0) {
                        for (int i = 0; i < searchResponse.getLatestTvSeries().size(); i++) {
                            TvSeriesItem tvSeriesItem = searchResponse.getLatestTvSeries().get(i);
                            Movie movie = new Movie();
                            movie.setThumbnailUrl(tvSeriesItem.getThumbnailUrl());
                            movie.setTitle(tvSeriesItem.getTitle());
                            movie.setType("tvseries");
                            movie.setYear(tvSeriesItem.getRelease());
                            movie.setQuality(tvSeriesItem.getQuality());
                            movie.setId(tvSeriesItem.getId());
                            movie.setIsPaid(tvSeriesItem.getIsPaid());
                            movie.setRuntime(tvSeriesItem.getRuntime());
                            movie.setDescription(tvSeriesItem.getDescription());
                            tvSeries.add(movie);
                        }
                        tvSeriesLayout.setVisibility(View.VISIBLE);
                        tvSeriesAdapter.notifyDataSetChanged();
                    }
                    // By Genre
                    for (int i = 0; i < searchResponse.getGenreSections().size(); i++) {
                        GenreSectionDto sectionDto = searchResponse.getGenreSections().get(i);
                        GenreSection section = new GenreSection();
                        section.setTitle(sectionDto.getTitle());
                        section.setId(sectionDto.getId());
                        List<Movie> itemList = new ArrayList<>();
                        for (int y = 0; y < sectionDto.getVideos().size(); y++) {
                            MovieDto movieDto = sectionDto.getVideos().get(y);
                            Movie movie = new Movie();
                            movie.setId(movieDto.getId());
                            movie.setTitle(movieDto.getTitle());
                            movie.setIsPaid(movieDto.getIsPaid());
                            // Only the exact string "0" marks a movie; any other value, including
                            // an empty string, makes the item a series.
                            if (movieDto.getIsTvseries().equals("0")) {
                                movie.setType("movie");
                            } else {
                                movie.setType("tvseries");
                            }
                            movie.setDescription(movieDto.getDescription());
                            movie.setRuntime(movieDto.getRuntime());
                            movie.setYear(movieDto.getRelease());
                            movie.setQuality(movieDto.getVideoQuality());
                            movie.setThumbnailUrl(movieDto.getThumbnailUrl());
                            itemList.add(movie);
                        }
                        section.setVideos(itemList);
                        genreSections.add(section);
                    }
                    // One notify after all sections are built, so the outer list redraws once
                    // rather than once per section.
                    genreSectionsAdapter.notifyDataSetChanged();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the full movie listing, passing the screen title as the "title" extra.
     */
    private void openMovies(View view) {
        Intent intent = new Intent(getContext(), ItemMovieActivity.class);
        intent.putExtra("title", "Movies");
        startActivity(intent);
    }

    /**
     * Opens the full series listing, passing its title the same way as openMovies.
     */
    private void openTvSeries(View view) {
        Intent intent = new Intent(getContext(), ItemSeriesActivity.class);
        intent.putExtra("title", "TV Series");
        startActivity(intent);
    }

    private void openContinueWatching(View view) {
        Intent intent = new Intent(mainActivity, ContinueWatchingActivity.class);
        startActivity(intent);
    }

    private void openSearch(View view) {
        Intent intent = new Intent(mainActivity, SearchRealTimeActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the watch history as a horizontal row, or hides the block when the list is empty.
     * A copy is reversed, so the list object held by the view model keeps its order.
     */
    private void showContinueWatching(List watchHistoryList) {
        // An empty history hides both the row and its header block. Every new LiveData value
        // builds a fresh adapter and layout manager, so the row always reflects the latest list.
        if (watchHistoryList.size() > 0) {
            watchHistoryList = new ArrayList<>(watchHistoryList);
            Collections.reverse(watchHistoryList);
            continueWatchingLayout.setVisibility(View.VISIBLE);
            continueWatchingList.setVisibility(View.VISIBLE);
            // The adapter also gets the view model and the "home" tag, which is how it works with
            // the shared history from this screen.
            ContinueWatchingAdapter continueWatchingAdapter = new ContinueWatchingAdapter(mainActivity, watchHistoryList, homeViewModel, "home");
            LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
            // Reverse layout together with stack-from-end sets how the reversed copy is placed
            // along the horizontal row, so changing either flag or dropping the reverse changes
            // the order the user sees.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            continueWatchingList.setLayoutManager(layoutManager);
            continueWatchingList.setHasFixedSize(true);
            continueWatchingList.setNestedScrollingEnabled(false);
            continueWatchingList.setAdapter(continueWatchingAdapter);
        } else {
            continueWatchingList.setVisibility(View.GONE);
            continueWatchingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Swipe-refresh handler: it clears the lists and hides the movie and series blocks before
     * checking the network, so when offline the old content is gone and the no-internet panel is
     * shown instead.
     */
    private void refreshContent() {
        movieRecyclerView.removeAllViews();
        tvSeriesRecyclerView.removeAllViews();
        genreSectionsRecyclerView.removeAllViews();
        genreRecyclerView.removeAllViews();
        genreItems.clear();
        movies.clear();
        genreSections.clear();
        tvSeries.clear();
        movieLayout.setVisibility(View.GONE);
        tvSeriesLayout.setVisibility(View.GONE);
        NetworkChecker networkHelper = new NetworkChecker(getContext());
        if (networkHelper.isConnected()) {
            loadHomeData();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            coordinatorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Offline there is no callback to stop the spinner, so it is stopped here.
            swipeRefreshLayout.setRefreshing(false);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the header's background from its colour resource on every scroll, with its alpha bits
     * masked by the scroll offset while near the top.
     */
    private void updateHeaderAlpha(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int color = mainActivity.getResources().getColor(R.color.mWindowColorHeaders);
        // near the top, the scroll offset limits the header's alpha
        if (scrollY < 256) {
            // The mask keeps the colour bits and ANDs the alpha with the offset. With an opaque
            // colour, scrollY 0 gives alpha 0 (transparent) and scrollY 128 gives mask 0x80FFFFFF,
            // so alpha 0x80. From 256 up the colour is used unchanged.
            color = color & ((scrollY << 24) | 0x00FFFFFF);
        }
        offsetLayout.setBackgroundColor(color);
    }

    private void loadAd() {
        // Reads the ad settings stored on the device. A banner is requested only when status is
        // exactly "1" and the network name matches "admob" without regard to case.
        AdConfig adConfig = new AppSettings(getActivity()).getConfig().getAdConfig();
        if (adConfig.getStatus().equals("1") && adConfig.getAdNetwork().equalsIgnoreCase("admob")) {
            BannerAds.loadBanner(getActivity(), adLayout);
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set to draw behind a transparent status bar, which lets the header faded
        // by updateHeaderAlpha show through at the top.
        mainActivity = (MainActivity) getActivity();
        mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mainActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Inflated with no parent, so the layout root's own layout parameters are not resolved
        // against the container; the lint annotation above covers this.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onDestroy() {
        // Both native ads are released here. Any exception is caught and printed, so
        // super.onDestroy still runs even if a release throws.
        try {
            if (firstNativeAd != null) {
                firstNativeAd.destroy();
            }
            if (secondNativeAd != null) {
                secondNativeAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The settings are built again here because a context is available at this point in the
        // lifecycle.
        settings = new AppSettings(getContext());
        progressBar = view.findViewById(R.id.progressBar);
        searchBar = view.findViewById(R.id.search_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        scrollView = view.findViewById(R.id.scrollView);
        sliderLayout = view.findViewById(R.id.slider_layout);
        sliderPager = view.findViewById(R.id.c_viewPager);
        offsetLayout = view.findViewById(R.id.view_need_offset);
        adLayout = view.findViewById(R.id.adView);
        startAppAdLayout = view.findViewById(R.id.startappNativeAdContainer);
        sliderIndicator = view.findViewById(R.id.dots_indicator);
        // RecyclerView
        RelativeLayout genreLayout = view.findViewById(R.id.genre_layout);
        genreRecyclerView = view.findViewById(R.id.genre_rv);
        movieLayout = view.findViewById(R.id.movieLayout);
        moreMoviesButton = view.findViewById(R.id.btn_more_movie);
        movieRecyclerView = view.findViewById(R.id.recyclerViewMovie);
        tvSeriesLayout = view.findViewById(R.id.tvSeriesLayout);
        moreTvSeriesButton = view.findViewById(R.id.btn_more_series);
        continueWatchingLayout = view.findViewById(R.id.continueWatchingLayout);
        continueWatchingList = view.findViewById(R.id.recyclerViewContinueWatching);
        continueWatchingButton = view.findViewById(R.id.continue_watching_btn);
        noItemText = view.findViewById(R.id.tv_noitem);
        coordinatorLayout = view.findViewById(R.id.coordinator_lyt);
        profileButton = view.findViewById(R.id.profileBtn);
        // The loading state is shown and the content hidden until the first response or the
        // offline branch decides which to reveal.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(50);
        scrollView.setVisibility(View.GONE);
        hasAccess = SessionUtil.isActive(mainActivity);
        adKey = SessionUtil.getUserToken(mainActivity);
        profileButton.setOnClickListener(this::openProfile);
        // The genre block is only ever made visible here, based on the same stored flag that
        // controls genre mapping in the response handler.
        if (settings.getConfig().getGenreConfig().isGenreVisible()) {
            genreLayout.setVisibility(View.VISIBLE);
        }
        setClickListeners();
        // Scoped to the activity, so the watch history is shared with it. The observer follows this
        // fragment's view, so it goes when the view does.
        homeViewModel = new ViewModelProvider(getActivity()).get(WatchHistoryModel.class);
        homeViewModel.getWatchHistory().observe(getViewLifecycleOwner(), this::showContinueWatching);
        // Each horizontal row below turns off nested scrolling so it does not fight the enclosing
        // NestedScrollView, and declares a fixed size.
        genreRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        genreRecyclerView.setHasFixedSize(true);
        genreRecyclerView.setNestedScrollingEnabled(false);
        genreAdapter = new GenreAdapter(getActivity(), genreItems);
        genreRecyclerView.setAdapter(genreAdapter);
        genreSectionsRecyclerView = view.findViewById(R.id.recyclerView_by_genre);
        genreSectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        genreSectionsRecyclerView.setHasFixedSize(true);
        genreSectionsRecyclerView.setNestedScrollingEnabled(false);
        genreSectionsAdapter = new GenreSectionsAdapter(getContext(), genreSections);
        genreSectionsRecyclerView.setAdapter(genreSectionsAdapter);
        movieRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        movieRecyclerView.setHasFixedSize(true);
        movieRecyclerView.setNestedScrollingEnabled(false);
        movieAdapter = new MovieAdapter(getContext(), movies);
        movieRecyclerView.setAdapter(movieAdapter);
        tvSeriesRecyclerView = view.findViewById(R.id.recyclerViewTvSeries);
        tvSeriesRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        tvSeriesRecyclerView.setHasFixedSize(true);
        tvSeriesRecyclerView.setNestedScrollingEnabled(false);
        tvSeriesAdapter = new MovieAdapter(getActivity(), tvSeries);
        tvSeriesRecyclerView.setAdapter(tvSeriesAdapter);
        RecyclerView movieTopRecycler = view.findViewById(R.id.recyclerViewMovieTop);
        movieTopRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        movieTopRecycler.setHasFixedSize(true);
        movieTopRecycler.setNestedScrollingEnabled(false);
        movieTopAdapter = new TopItemAdapter(getContext(), movieTopList);
        movieTopRecycler.setAdapter(movieTopAdapter);
        RecyclerView tvSeriesTopRecycler = view.findViewById(R.id.recyclerViewTvSeriesTop);
        tvSeriesTopRecycler.setLayoutManager(new LinearLayoutManager(mainActivity, RecyclerView.HORIZONTAL, false));
        tvSeriesTopRecycler.setHasFixedSize(true);
        tvSeriesTopRecycler.setNestedScrollingEnabled(false);
        tvSeriesTopAdapter = new TopItemAdapter(getActivity(), tvSeriesTopList);
        tvSeriesTopRecycler.setAdapter(tvSeriesTopAdapter);
        // The initial load follows the same connectivity rule as refreshContent, except that it
        // does not touch the swipe spinner, which is not running yet.
        NetworkChecker networkHelper = new NetworkChecker(getContext());
        if (networkHelper.isConnected()) {
            loadHomeData();
        } else {
            noItemText.setText(getString(R.string.no_internet));
            coordinatorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setOnRefreshListener(this::refreshContent);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::updateHeaderAlpha);
        // A further home request is posted for one second later whatever the connectivity result
        // was. Each response clears and refills the lists, so whichever response arrives last
        // decides what is shown.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHomeData();
            }
        }, 1000);
        // With a user token, ads load only if the session does not say to hide them; with no
        // token, ads always load, subject to the stored ad settings in loadAd.
        if (adKey != null) {
            if (!SessionUtil.shouldHideAds(mainActivity)) {
                loadAd();
            }
        } else {
            loadAd();
        }
        // Slider
        sliderPager.setInterval(5000);
        sliderPager.setDirection(AutoScrollViewPager.Direction.RIGHT);
        sliderPager.setCycle(true);
        sliderPager.setBorderAnimation(true);
        sliderPager.setSlideBorderMode(AutoScrollViewPager.SlideBorderMode.TO_PARENT);
        sliderPager.startAutoScroll();
    }

    /**
     * The profile screen is shown by the host activity, not started as a separate activity from
     * here.
     */
    private void openProfile(View view) {
        mainActivity.showProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
