/*
 * Drives MainActivity and its fragments against a fresh local BackendServer per test. It covers
 * bottom-navigation paging, the license gate, the home rows built from server data and watch
 * history, and the continue-watching list. Each test starts from a stored config and licensed
 * state. The static ViewModel factory is cleared so history models bind to this test's
 * Application. Pages are found through the fragment tag, which is the menu item id as a string.
 * tapFirst binds and taps row 0 directly, then reads the started intent from the app-wide record.
 */
package com.mitalia.rop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import api.SearchApi;
import app.more.HomeFragment;
import app.more.LibraryTabsFragment;
import app.more.MoreFragment;
import app.more.MoviesFragment;
import app.more.TvSeriesFragment;
import history.WatchHistoryModel;
import history.WatchProgress;
import network.RetrofitClient;
import response.SearchResponse;
import server.BackendServer;
import testutil.Accounts;
import testutil.Wait;
import util.GenreList;
import utils.ApiSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
        // what Splash leaves behind
        Accounts.storeConfig(app);
        // MainActivity finishes at once when this is false, as closesWhileUnlicensed shows. Every
        // test except that one needs it true.
        GenreList.isLicensed = true;
        // lifecycle's static AndroidViewModelFactory keeps the first test's Application (and its preferences)
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @After
    public void stop() {
        server.close();
    }

    private static WatchProgress progress(String id, String title, long position) {
        return new WatchProgress(id, title, null, 40f, position, "http://127.0.0.1/media/" + id + ".mp4", "movie", "mp4", "1995", "HD", "");
    }

    /**
     * Returns null once the page for that item has been removed, which the navigation test relies
     * on to prove home is gone.
     */
    private static Fragment page(MainActivity main, int item) {
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(item));
    }

    /** Binds item 0 of a list and taps it; returns the started intent. */
    private static Intent tapFirst(RecyclerView list) {
        // Creating and binding the holder by hand makes the tap independent of whether the
        // RecyclerView has been laid out. View type 0 is assumed for the first item.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void navigationSwitchesPagesAndProfileDependsOnSignIn() {
        // setup() runs the activity through create, start and resume, so home is already attached
        // as the first page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(main, R.id.nav_home) instanceof HomeFragment);
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        int[] items = {R.id.nav_movies, R.id.nav_series, R.id.nav_library, R.id.nav_more};
        Class<?>[] pages = {MoviesFragment.class, TvSeriesFragment.class, LibraryTabsFragment.class, MoreFragment.class};
        // Pairs items[i] with pages[i]. Idling the main looper commits the fragment transaction
        // before the lookup. Home must be removed, not just hidden, after each switch.
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(pages[i].isInstance(page(main, items[i])));
            assertTrue(page(main, items[i]).isVisible());
            assertNull(page(main, R.id.nav_home));
        }
        // Without the login flag, showProfile starts sign-up. Once the flag is true, the same call
        // starts ProfileActivity.
        main.showProfile();
        assertEquals(FirebaseSignUpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The preference file and the key inside it share the name GenreList.PREF_LOGIN.
        app.getSharedPreferences(GenreList.PREF_LOGIN, Context.MODE_PRIVATE).edit().putBoolean(GenreList.PREF_LOGIN, true).apply();
        main.showProfile();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closesWhileUnlicensed() {
        GenreList.isLicensed = false;
        // Only create() is needed because the license check finishes the activity and shows the
        // toast during creation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        assertEquals(main.getString(R.string.app_not_licensed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsItsRowsFromTheServerAndTheHistory() throws Exception {
        // Fetches the same home payload the fragment will load, so row sizes are compared with the
        // server's data and not with fixed numbers.
        SearchResponse data = RetrofitClient.getInstance().create(SearchApi.class).getHomeData("YOUR_API_KEY").execute().body();
        // A single stored entry means the continue-watching row must hold exactly one item.
        new WatchHistoryModel(app).startWatch(progress("1", "Harbor Lights", 5000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) page(main, R.id.nav_home);
        View v = home.getView();
        RecyclerView movies = v.findViewById(R.id.recyclerViewMovie);
        // Waits up to 10 s because the home data arrives over the network.
        Wait.until(() -> movies.getAdapter().getItemCount() > 0, 10000);
        assertEquals(View.VISIBLE, v.findViewById(R.id.scrollView).getVisibility());
        assertEquals(data.getLatestMovies().size(), count(v, R.id.recyclerViewMovie));
        assertEquals(data.getLatestTvSeries().size(), count(v, R.id.recyclerViewTvSeries));
        assertEquals(data.getGenres().size(), count(v, R.id.genre_rv));
        assertEquals(data.getGenreSections().size(), count(v, R.id.recyclerView_by_genre));
        assertEquals(data.getHomeConfig().getSlides().size(), home.sliderAdapter.getCount());
        assertEquals(1, count(v, R.id.recyclerViewContinueWatching));
        Intent details = tapFirst(movies);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("movie", details.getStringExtra("vType"));
        assertEquals(data.getLatestMovies().get(0).getId(), details.getStringExtra("id"));
    }

    @Test
    public void homeShownAgainKeepsTheHistoryOrderAndALeftHomeIgnoresLateAnswers() throws Exception {
        // Entry "2" is started after "1", so a newest-first row puts "2" in position 0 on both
        // passes of the loop below.
        WatchHistoryModel stored = new WatchHistoryModel(app);
        stored.startWatch(progress("1", "Harbor Lights", 5000));
        stored.startWatch(progress("2", "Iron Valley", 7000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // Asks for the activity-scoped model. After home is left, its watch-history LiveData must
        // have no observers, which shows the fragment stopped observing.
        WatchHistoryModel shared = new ViewModelProvider(main).get(WatchHistoryModel.class);
        for (int i = 0; i < 2; i++) {
            HomeFragment home = (HomeFragment) page(main, R.id.nav_home);
            RecyclerView row = home.getView().findViewById(R.id.recyclerViewContinueWatching);
            assertEquals("2", tapFirst(row).getStringExtra("content_id"));
            // left before its delayed second load: that answer changes nothing
            nav.setSelectedItemId(R.id.nav_movies);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shared.getWatchHistory().hasObservers());
            // Keeps the current slider adapter to prove a late answer does not replace it.
            Object slides = home.sliderAdapter;
            // Runs delayed main-thread tasks for 2 s, gives the background request 500 ms to
            // answer, then delivers its callbacks. assertSame then fails if the departed fragment
            // rebuilt its slider.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(slides, home.sliderAdapter);
            // Returning home makes page() yield a new HomeFragment on the second pass, so the
            // ordering check repeats on a fresh view.
            nav.setSelectedItemId(R.id.nav_home);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeOfflineShowsTheNoInternetMessage() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected active network makes home show only the no-internet layout, without
        // waiting on any request.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        View v = page(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.nav_home).getView();
        assertEquals(app.getString(R.string.no_internet), ((TextView) v.findViewById(R.id.tv_noitem)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.coordinator_lyt).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void continueWatchingListsNewestFirstAndResumesInDetails() {
        // Two entries, with "2" started last. Newest first puts Iron Valley at 7000 in the first
        // row.
        WatchHistoryModel history = new WatchHistoryModel(app);
        history.startWatch(progress("1", "Harbor Lights", 5000));
        history.startWatch(progress("2", "Iron Valley", 7000));
        ContinueWatchingActivity screen = Robolectric.buildActivity(ContinueWatchingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The intent carries everything DetailsActivity needs to resume: the flag, the id, the
        // title, the position, the stream URL and the category.
        Intent resume = tapFirst(list);
        assertEquals(DetailsActivity.class.getName(), resume.getComponent().getClassName());
        assertTrue(resume.getBooleanExtra("continue_watching_bool", false));
        assertEquals("2", resume.getStringExtra("content_id"));
        assertEquals("Iron Valley", resume.getStringExtra("title"));
        assertEquals(7000L, resume.getLongExtra("position", 0));
        assertEquals("http://127.0.0.1/media/2.mp4", resume.getStringExtra("stream_url"));
        assertEquals("movie", resume.getStringExtra("category_type"));
    }
}
