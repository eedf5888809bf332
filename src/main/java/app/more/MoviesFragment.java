/*
 * Shows a paged three-column grid of movies fetched with Retrofit, either unfiltered or filtered
 * by one genre picked in a dialog. onViewCreated reads the session and, on API 23 and up, calls
 * initViews, which builds the genre list, the grid and its listeners, starts the first fetch and
 * loads ads. The fields page, loadingMore, genreSelected and selectedGenreId are shared by the
 * scroll listener, the genre dialog, pull-to-refresh and both fetch callbacks. Scrolling to the
 * bottom raises page and fetches the next page. A genre choice or a refresh resets page to 1,
 * clears movies and fetches again. Only the newest request's callback changes the list, the
 * spinners and the empty view.
 */
package app.more;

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

import com.facebook.ads.NativeAdLayout;
import com.mitalia.rop.MainActivity;
import com.wortise.ads.R;

import app.ads.BannerAds;
import app.ads.NativeBannerAds;

import api.MovieApi;

import config.AdConfig;

import model.Movie;
import dto.MovieDto;
import network.RetrofitClient;
import util.DimenUtils;
import util.GenreList;
import util.NetworkChecker;
import util.SessionUtil;
import util.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapter.ContentAdapter;

import database.AppSettings;

public class MoviesFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Dialog labels: index 0 is "All Genres" and index i is GenreList.genres.get(i - 1).
     */
    private final ArrayList<String> genres = new ArrayList<>();
    /**
     * The same list object is handed to the adapter. Resets clear it in place and callbacks append
     * to it, so both sides keep seeing one list.
     */
    private List<Movie> movies;
    private MainActivity activity;
    private RelativeLayout adContainer;
    /**
     * Set only when a real genre is chosen. It keeps the last choice, and fetchMoviesByGenre sends
     * it.
     */
    private String selectedGenreId = null;
    /** The latest page request: a late answer to an earlier one (another filter) is dropped. */
    private Call<List<MovieDto>> pending;

    /**
     * Current page, starting at 1. Callbacks read this field to decide whether an empty or failed
     * answer should show the empty view.
     */
    public int page = 1;
    /**
     * Blocks the bottom-of-list trigger while a request is running. Each branch of a current
     * callback clears it.
     */
    private boolean loadingMore = false;
    /**
     * Sums vertical scroll in the direction that would flip controlsVisible. The flag flips once
     * the sum passes 20 pixels either way.
     */
    private int scrollDelta = 0;
    private boolean controlsVisible = true;
    /**
     * 0 means all genres and 1 means filtered. It picks which fetch method the scroll listener and
     * refresh call.
     */
    private int genreSelected = 0;
    private AdConfig settings;
    private NativeAdLayout nativeAdContainer;
    private RelativeLayout filterButton;
    private TextView selectedGenreText;
    private TextView noItemText;

    public  ProgressBar progressBar;
    public  ProgressBar itemProgressBar;
    /**
     * Used as the empty or error state. It becomes visible when page 1 comes back empty or fails,
     * or when there is no network.
     */
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeLayout;
    public ContentAdapter adapter;
    private String userToken;
    private boolean isLoggedIn = false;

    public MoviesFragment() {
        this.movies = new ArrayList<>();
    }

    public static MoviesFragment newInstance() {
        return new MoviesFragment();
    }

    /**
     * Needs activity to be set first, since DimenUtils.dpToPx and the dialog builder use it.
     */
    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        adContainer = view.findViewById(R.id.adView);
        itemProgressBar = view.findViewById(com.mitalia.rop.R.id.item_progress_bar);
        swipeLayout = view.findViewById(com.mitalia.rop.R.id.swipe_layout);
        nativeAdContainer = view.findViewById(com.mitalia.rop.R.id.native_banner_ad_container);
        coordinatorLayout = view.findViewById(com.mitalia.rop.R.id.coordinator_lyt);
        noItemText = view.findViewById(com.mitalia.rop.R.id.tv_noitem);
        filterButton = view.findViewById(com.mitalia.rop.R.id.filter_btn);
        selectedGenreText = view.findViewById(com.mitalia.rop.R.id.selected_genre);

        // Stays visible until a fetch callback or the offline branch hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(50);

        genres.clear();
        // If GenreList.genres is null, the list stays empty and the dialog has no items. With
        // genres A and B it becomes ["All Genres", A, B].
        if (GenreList.genres != null) {
            genres.add(0,"All Genres");
            for (int i = 0; i< GenreList.genres.size(); i++) {
                genres.add(i+1, GenreList.genres.get(i).getName());
            }
        }

        // The array goes to AlertDialog.setItems, and the click lambda captures it, so later
        // changes to genres do not reach an open dialog.
        String[] genreNames = new String[genres.size()];
        for (int i = 0; i < genres.size(); i++) {
            genreNames[i] = genres.get(i);
        }

        filterButton.setOnClickListener(v -> showGenreDialog(genreNames, v));

        recyclerView = view.findViewById(com.mitalia.rop.R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, DimenUtils.dpToPx(activity, 2), true));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new ContentAdapter(getContext(), movies);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Reached the bottom: load the next page
                if (!recyclerView.canScrollVertically(1) && !loadingMore) {
                    coordinatorLayout.setVisibility(View.GONE);
                    page++;
                    loadingMore = true;
                    itemProgressBar.setVisibility(View.VISIBLE);
                    if (genreSelected != 0) {
                        fetchMoviesByGenre(page);
                    } else {
                        fetchAllMovies(page);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Track the scroll direction with a small threshold
                if (scrollDelta > 20 && controlsVisible) {
                    controlsVisible = false;
                    scrollDelta = 0;
                } else if (scrollDelta < -20 && !controlsVisible) {
                    controlsVisible = true;
                    scrollDelta = 0;
                }

                // Only scrolling against the current state is counted. Scrolling down while
                // visible or up while hidden adds to the sum.
                if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
                    scrollDelta += dy;
                }
            }
        });

        // Without a connection, no request is made. The empty view shows the no-internet text
        // instead.
        NetworkChecker checker = new NetworkChecker(getContext());
        if (checker.isConnected()) {
            fetchAllMovies(page);
        } else {
            noItemText.setText(getResources().getString(com.mitalia.rop.R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }

        swipeLayout.setOnRefreshListener(this::refreshMovies);

        loadAds();
    }

    /**
     * which indexes genreNames, so 0 is "All Genres" and which - 1 indexes GenreList.genres.
     * Example: picking index 2 uses GenreList.genres.get(1).getId().
     */
    private void onGenreSelected(String[] genreNames, DialogInterface dialogInterface, int which) {
        selectedGenreText.setText(genreNames[which]);
        // Reset before fetching so the callback's page == 1 checks apply to this new first page.
        page = 1;

        if (which != 0) {
            genreSelected = 1;
            progressBar.setVisibility(View.VISIBLE);
            movies.clear();
            recyclerView.removeAllViews();
            selectedGenreId = GenreList.genres.get(which - 1).getId();
            fetchMoviesByGenre(1);
        } else {
            genreSelected = 0;
            progressBar.setVisibility(View.VISIBLE);
            movies.clear();
            recyclerView.removeAllViews();
            fetchAllMovies(1);
        }
        // Empties the grid right away, before the answer arrives.
        adapter.notifyDataSetChanged();

        dialogInterface.dismiss();
    }


    private void showGenreDialog(String[] genreNames, View v) {
        AlertDialog.Builder genreAlertDialog = new AlertDialog.Builder(activity);
        genreAlertDialog.setTitle("Select Genre");

        genreAlertDialog.setItems(genreNames, (dialogInterface, which) -> {
            onGenreSelected(genreNames, dialogInterface, which);
        });
        genreAlertDialog.show();
    }

    /**
     * Keeps the current filter. The offline branch must stop the refresh spinner itself, since no
     * callback will run.
     */
    private void refreshMovies() {
        coordinatorLayout.setVisibility(View.GONE);
        page = 1;
        movies.clear();
        recyclerView.removeAllViews();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);

        NetworkChecker checker = new NetworkChecker(getContext());
        if (checker.isConnected()) {
            if (genreSelected != 0) {
                fetchMoviesByGenre(page);
            } else {
                fetchAllMovies(page);
            }
        } else {
            noItemText.setText(getResources().getString(com.mitalia.rop.R.string.no_internet));
            progressBar.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            coordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadAds(){
        NativeBannerAds.loadNativeAd(getContext(), nativeAdContainer);
        // The native banner is always requested. The AdMob banner loads only when status is "1"
        // and the network name equals "admob", ignoring case.
        AdConfig settings = new AppSettings(getContext()).getConfig().getAdConfig();
        if(settings.getStatus().equals("1") && settings.getAdNetwork().equalsIgnoreCase("admob")){
            BannerAds.loadBanner(activity, adContainer);
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) getActivity();
        // Inflated without a parent, so layout params on the layout's root are not applied. The
        // lint warning is suppressed for this.
        View view = inflater.inflate(com.mitalia.rop.R.layout.fragment_movies, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userToken = SessionUtil.getUserToken(activity);
        settings = new AppSettings(getContext()).getConfig().getAdConfig();
        // isLoggedIn becomes true only when a token exists and the session reports a login.
        if(userToken != null && SessionUtil.isLoggedIn(activity)) {
            isLoggedIn = true;
        }

        // Below API 23, no views are bound and nothing is fetched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initViews(view);
        }
    }

    private void fetchAllMovies(int page) {
        MovieApi apiService = RetrofitClient.getInstance().create(MovieApi.class);
        // Storing the call in pending before enqueue means any earlier request still in flight
        // will be ignored when it answers.
        Call<List<MovieDto>> call = apiService.getMovies("YOUR_API_KEY", page);
        pending = call;
        call.enqueue(new Callback<List<MovieDto>>() {
            @Override
            public void onResponse(@NonNull Call<List<MovieDto>> call, @NonNull Response<List<MovieDto>> response) {
                if (call != pending) return;
                if (response.code() == 200) {
                    loadingMore = false;
                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);

                    // The parameter shadows the field, so MoviesFragment.this.page names the
                    // fragment's current page. The empty view shows only for an empty first page;
                    // later empty pages just add nothing.
                    if (response.body() != null && response.body().isEmpty() && MoviesFragment.this.page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    // requireNonNull makes a 200 answer with no body throw NullPointerException
                    // here.
                    for (int i = 0; i < Objects.requireNonNull(response.body()).size(); i++) {
                        MovieDto movieDto = response.body().get(i);
                        Movie movie = new Movie();
                        movie.setId(movieDto.getId());
                        movie.setTitle(movieDto.getTitle());
                        movie.setDescription(movieDto.getDescription());
                        movie.setType("movie");
                        movie.setYear(movieDto.getRelease());
                        movie.setRuntime(movieDto.getRuntime());
                        movie.setQuality(movieDto.getVideoQuality());
                        movie.setThumbnailUrl(movieDto.getThumbnailUrl());

                        // Overrides the type set above: "1" gives "tvseries", and any other value
                        // gives "movie".
                        if(movieDto.getIsTvseries().equals("1")){
                            movie.setType("tvseries");
                        }else{
                            movie.setType("movie");
                        }

                        movies.add(movie);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loadingMore = false;
                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);

                    if (MoviesFragment.this.page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MovieDto>> call, @NonNull Throwable t) {
                if (call != pending) return;
                loadingMore = false;
                itemProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);

                if (MoviesFragment.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Sends selectedGenreId, so it expects onGenreSelected to have set that field. Inside the
     * callbacks, page means the field.
     */
    private void fetchMoviesByGenre(int pageNumber) {
        MovieApi apiService = RetrofitClient.getInstance().create(MovieApi.class);
        Call<List<MovieDto>> call = apiService.getMoviesByGenre("YOUR_API_KEY", selectedGenreId, pageNumber);
        pending = call;

        call.enqueue(new Callback<List<MovieDto>>() {
            @Override
            public void onResponse(@NonNull Call<List<MovieDto>> call, @NonNull Response<List<MovieDto>> response) {
                if (call != pending) return;
                if (response.code() == 200) {
                    loadingMore = false;
                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);

                    // This check looks at the raw answer. The check after the loop can override it
                    // once series are filtered out.
                    if (response.body().size() == 0 && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < response.body().size(); i++) {
                        MovieDto movieDto = response.body().get(i);
                        Movie movie = new Movie();
                        movie.setId(movieDto.getId());
                        movie.setTitle(movieDto.getTitle());
                        movie.setDescription(movieDto.getDescription());
                        movie.setYear(movieDto.getRelease());
                        movie.setType("movie");
                        movie.setRuntime(movieDto.getRuntime());
                        movie.setQuality(movieDto.getVideoQuality());
                        movie.setThumbnailUrl(movieDto.getThumbnailUrl());

                        // Only movies are listed, TV series are skipped
                        if (movieDto.getIsTvseries().equals("0")) {
                            movies.add(movie);
                        }
                    }

                    // Decides on the accumulated list. Example: page 1 returns five entries, all
                    // series. The first check hides the empty view, movies stays at 0, and this
                    // check shows it again.
                    if (movies.size() == 0 && page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    } else {
                        coordinatorLayout.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    loadingMore = false;
                    itemProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    swipeLayout.setRefreshing(false);

                    if (MoviesFragment.this.page == 1) {
                        coordinatorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MovieDto>> call, @NonNull Throwable t) {
                if (call != pending) return;
                loadingMore = false;
                itemProgressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);

                if (MoviesFragment.this.page == 1) {
                    coordinatorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
