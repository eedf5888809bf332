/*
 * Tests the details screen against a backend started for each test. It covers a movie's fields,
 * cast sheet and related titles, the report action, a series' seasons and episodes, the wish list,
 * and the paid-content gates for signed-out and plan-less users. The server, the last controller
 * and the open, player, playing, media and row helpers are static. DetailsPlaybackTest reuses them
 * through its own instance of this class.
 */
package com.mitalia.rop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import favorites.FavoritesRepository;
import server.BackendServer;
import testutil.Accounts;
import testutil.Wait;
import utils.ApiSettings;

/** Details of movies and series from the server stand-in, the wish list and the gating of paid content. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * Static so the static helpers, and DetailsPlaybackTest, use the same server; setUp replaces
     * it for each test.
     */
    static BackendServer server;
    /**
     * Holds the controller of the latest activity built by open; each call to open replaces it.
     */
    static ActivityController<DetailsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Accounts.storeConfig(RuntimeEnvironment.getApplication());
        // isPlaying is static on the activity, so it is reset for each test.
        DetailsActivity.isPlaying = false;
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the details of a title and waits until they are shown. */
    static DetailsActivity open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        DetailsActivity a = controller.get();
        // The wait ends when the screen has shown its details, which hides the cover, or has
        // finished, as the gated paths do. After that, 100 ms of looper time runs short delayed
        // work.
        Wait.until(() -> a.isFinishing() || a.findViewById(R.id.cover).getVisibility() == View.GONE, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    static DetailsActivity open(String type, String id) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("vType", type).putExtra("id", id));
    }

    static SimpleExoPlayer player(DetailsActivity a) {
        return (SimpleExoPlayer) a.playerView.getPlayer();
    }

    static String playing(DetailsActivity a) {
        return player(a).getCurrentMediaItem().playbackProperties.uri.toString();
    }

    static String media(String name) {
        return server.url() + "media/" + name;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only during layout, so the list is measured and laid out at 1000
        // by 2000 pixels before a row's holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void movieShowsItsDetailsCastDirectorAndRelated() throws Exception {
        DetailsActivity a = open("movie", "2");
        View root = a.getWindow().getDecorView();
        assertEquals("Iron Valley", text(root, R.id.text_name));
        assertEquals("2003", text(root, R.id.tv_release_date));
        assertEquals("6.8", text(root, R.id.imdbRate));
        assertEquals("118 Min", text(root, R.id.runtimeTxt));
        assertEquals("Action", text(root, R.id.tv_genre));
        assertEquals("Pablo Soto, Irene Vidal, Tom Ware", text(root, R.id.tv_cast));
        assertEquals("Luis Mora", text(root, R.id.tv_director));

        // The more-cast sheet lists each name on its own line, while the header joins them with
        // commas. The header shows only the first genre.
        a.findViewById(R.id.moreCast).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Pablo Soto\nIrene Vidal\nTom Ware", text(sheet, R.id.tv_cast2));
        assertEquals("Luis Mora", text(sheet, R.id.tv_director2));
        assertEquals("Action\nThriller", text(sheet, R.id.genre_tv));

        RecyclerView related = a.findViewById(R.id.rv_related);
        assertEquals(3, related.getAdapter().getItemCount());
        // Opening the first related title starts DetailsActivity with that title's type and id as
        // extras.
        row(related, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("movie", next.getStringExtra("vType"));
        assertEquals("5", next.getStringExtra("id"));
    }

    @Test
    public void reportOpensTheMessengerOrSaysItIsMissing() throws Exception {
        DetailsActivity a = open("movie", "1");
        a.findViewById(R.id.report_lyt).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals("org.telegram.messenger", report.getPackage());
        assertEquals("text/plain", report.getType());
        // With activity checks on, Robolectric throws when no installed app can handle an intent,
        // so the second click takes the not-installed path and shows the toast.
        shadowOf(a.getApplication()).checkActivities(true);
        a.findViewById(R.id.report_lyt).performClick();
        assertEquals("Telegram is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seriesShowsSeasonsAndTheirEpisodes() throws Exception {
        DetailsActivity a = open("tvseries", "101");
        assertEquals("The Lantern House", text(a.getWindow().getDecorView(), R.id.text_name));
        Spinner seasons = a.findViewById(R.id.season_spinner);
        assertEquals(2, seasons.getCount());
        RecyclerView episodes = a.findViewById(R.id.rv_server_list);
        // The episode list gets its adapter once the season's episodes arrive, so the adapter is
        // awaited before the rows are counted.
        Wait.until(() -> episodes.getAdapter() != null, 2000);
        assertEquals(3, episodes.getAdapter().getItemCount());
        assertEquals("1. Arrival", text(row(episodes, 0), R.id.episode_title));

        // Choosing the second season replaces the list with its two episodes, and clicking the
        // second one plays its file.
        seasons.setSelection(1);
        Wait.until(() -> episodes.getAdapter().getItemCount() == 2, 2000);
        assertEquals("1. Return", text(row(episodes, 0), R.id.episode_title));
        row(episodes, 1).performClick();
        assertEquals(media("101-s2e2.mp4"), playing(a));
    }

    @Test
    public void wishListAddAndRemove() throws Exception {
        DetailsActivity a = open("movie", "1");
        View fav = a.findViewById(R.id.favLayout);
        fav.performClick();
        // Each click toggles the stored favourite.
        assertTrue(FavoritesRepository.isFavorite(a, "1"));
        fav.performClick();
        assertFalse(FavoritesRepository.isFavorite(a, "1"));
    }

    @Test
    public void paidContentSignedOutGoesToSignIn() throws Exception {
        DetailsActivity a = open("movie", "3");
        // When signed out, paid movie 3 sends the user to sign-up and closes the details screen.
        assertEquals(FirebaseSignUpActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void paidContentWithoutPlanShowsSubscribePanel() throws Exception {
        // When signed in without a plan, the subscribe panel shows and the header is hidden but
        // keeps its space (INVISIBLE, not GONE).
        Accounts.signIn(RuntimeEnvironment.getApplication(), "demo@rop.local", "demo123");
        DetailsActivity a = open("movie", "3");
        assertEquals(View.VISIBLE, a.findViewById(R.id.subscribe_layout).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.detailsHeader).getVisibility());
    }
}
