/*
 * Tests playback on the details screen: choosing among servers, web pages whose media requests are
 * handed to the player, quality links, audio tracks, the full-screen controls and saved watch
 * progress. It reuses DetailsActivityTest's setup and static helpers through one instance of that
 * class, so both share the same server and controller. play opens a movie and presses play.
 * history reads the stored progress for an id through a freshly created history model and answers
 * null when none is stored.
 */
package com.mitalia.rop;

import static com.mitalia.rop.DetailsActivityTest.media;
import static com.mitalia.rop.DetailsActivityTest.open;
import static com.mitalia.rop.DetailsActivityTest.player;
import static com.mitalia.rop.DetailsActivityTest.playing;
import static com.mitalia.rop.DetailsActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adapters.ContinueWatchingAdapter;
import history.WatchHistoryModel;
import history.WatchProgress;
import testutil.Wait;

/** Playback through the player stand-in: servers, web pages, "custom" links, player controls, watch progress. */
@RunWith(RobolectricTestRunner.class)
public class DetailsPlaybackTest {
    /**
     * An instance is needed only to call its non-static setUp and tearDown.
     */
    private final DetailsActivityTest base = new DetailsActivityTest();

    @Before
    public void setUp() throws Exception {
        base.setUp();
    }

    @After
    public void tearDown() {
        base.tearDown();
    }

    private static DetailsActivity play(String id) throws Exception {
        DetailsActivity a = open("movie", id);
        a.findViewById(R.id.play_btn).performClick();
        // Runs what the play click posted, so the player or server dialog is in place before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The stored history, read as the screens' model reads it (lifecycle's factory keeps its first Application). */
    private static WatchHistoryModel model() {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication()).create(WatchHistoryModel.class);
    }

    private static WatchProgress history(String id) {
        for (WatchProgress p : model().getWatchHistory().getValue()) {
            if (p.getContentId().equals(id)) return p;
        }
        return null;
    }

    @Test
    public void oneServerPlaysAtOnceInFullScreen() throws Exception {
        DetailsActivity a = play("1");
        assertEquals(media("harbor-lights.mp4"), playing(a));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.play).getVisibility());
        // Playing switches to sensor landscape and sets FLAG_FULLSCREEN. The player container's
        // height of -1 is MATCH_PARENT, so it fills the screen.
        assertEquals(-1, a.findViewById(R.id.play).getLayoutParams().height);
    }

    @Test
    public void severalServersOpenTheServerDialog() throws Exception {
        DetailsActivity a = play("2");
        RecyclerView servers = ShadowDialog.getLatestDialog().findViewById(R.id.serverRv);
        assertEquals(3, servers.getAdapter().getItemCount());
        // Choosing the first of three servers plays its file and closes the dialog.
        row(servers, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(media("iron-valley.mp4"), playing(a));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void webPageServerHandsItsMediaUrlToThePlayer() throws Exception {
        DetailsActivity a = play("4");
        WebView web = a.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        String page = DetailsActivityTest.server.url() + "embed/4";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // what the page's video element makes the WebView request
        Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(new Scanner(new URL(page).openStream()).useDelimiter("\\A").next());
        assertTrue(src.find());
        // Calls the WebView client as the WebView would when the page loads that resource. The
        // player takes the URL over and the WebView is hidden.
        shadowOf(web).getWebViewClient().onLoadResource(web, src.group(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(media("video.mp4"), playing(a));
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void webPageResourceWithTheStreamMarkerPlaysNatively() throws Exception {
        DetailsActivity a = play("4");
        WebView web = a.findViewById(R.id.webView);
        // A resource URL that carries the stream marker goes to the player unchanged.
        shadowOf(web).getWebViewClient().onLoadResource(web, media("stream?s=1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(media("stream?s=1"), playing(a));
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void customServerLinksInTheQualityDialog() throws Exception {
        DetailsActivity a = play("5");
        // The audio button appears once the custom server's links are ready, and playback starts
        // on the 1080 file.
        Wait.until(() -> a.findViewById(R.id.img_audio).getVisibility() == View.VISIBLE, 5000);
        assertEquals(media("night-ledger-1080.mp4"), playing(a));
        a.findViewById(R.id.img_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView links = dialog.getListView();
        assertEquals(2, links.getCount());
        assertEquals("360p", links.getItemAtPosition(0).toString());
        // Checks the second link (index 1) and confirms; playback stays on the 1080 file.
        links.performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(media("night-ledger-1080.mp4"), playing(a));
        // shown again, nothing checked: confirming plays the first link, not the earlier pick
        a.findViewById(R.id.img_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(media("night-ledger-360.mp4"), playing(a));
    }

    @Test
    public void audioButtonListsTheMappedAudioTrackAndChoosingItSetsTheOverride() throws Exception {
        DetailsActivity a = play("2");
        // Starts the first server of movie 2 so that a track list exists.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.serverRv), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.img_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView tracks = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, tracks.getCount());
        assertEquals("Track 1", tracks.getItemAtPosition(0));
        assertEquals(0, tracks.getCheckedItemPosition());
        tracks.performItemClick(null, 0, 0);
        // trackSelector is a private field, so it is read by reflection.
        DefaultTrackSelector selector = ReflectionHelpers.getField(a, "trackSelector");
        MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        // Renderer index 1 is the audio renderer, and choosing the single track set an override
        // for its track groups.
        assertEquals(C.TRACK_TYPE_AUDIO, info.getRendererType(1));
        assertNotNull(selector.getParameters().getSelectionOverride(1, info.getTrackGroups(1)));
    }

    @Test
    public void resizeCycleLockUnlockAndBackLeavesFullScreen() throws Exception {
        DetailsActivity a = play("1");
        PlayerView view = a.findViewById(R.id.video_view);
        // The sixth click comes back to FILL, so the label and resize mode cycle through five
        // modes, one step per click.
        String[] names = {"FILL", "FIT", "ZOOM", "FIXED_WIDTH", "FIXED_HEIGHT", "FILL"};
        int[] modes = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, AspectRatioFrameLayout.RESIZE_MODE_FILL};
        for (int i = 0; i < names.length; i++) {
            a.findViewById(R.id.aspect_ratio_iv).performClick();
            assertEquals(names[i], ((TextView) a.findViewById(R.id.fitText)).getText().toString());
            assertEquals(modes[i], view.getResizeMode());
        }

        View back = a.findViewById(R.id.img_back);
        view.showController();
        assertEquals(View.VISIBLE, back.getVisibility());
        // While locked, a tap on the player leaves the back button hidden; after unlocking, a tap
        // shows it again.
        a.findViewById(R.id.img_lock).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_unlock).getVisibility());
        view.performClick();
        assertEquals(View.GONE, back.getVisibility());
        a.findViewById(R.id.img_unlock).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.img_unlock).getVisibility());
        view.performClick();
        assertEquals(View.VISIBLE, back.getVisibility());

        // In full screen, back only leaves full screen: the activity stays, the details scroll
        // returns in portrait and the player is stopped to idle.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(View.GONE, a.findViewById(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lytParentScroll).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(SimpleExoPlayer.STATE_IDLE, player(a).getPlaybackState());
    }

    @Test
    public void progressSavedOnLeavingResumedAndCompletedAtTheEnd() throws Exception {
        DetailsActivity a = play("1");
        // An entry with position 0 is saved as soon as playback starts.
        assertEquals(0L, history("1").getPosition());
        // Advances 30 seconds of looper time, which moves playback forward by as much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        a.onBackPressed();
        // The first back press leaves full screen and the second finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // The first activity is driven through pause, stop and destroy before another is opened,
        // because open replaces the shared controller. The progress is read afterwards.
        DetailsActivityTest.controller.pause().stop().destroy();
        WatchProgress saved = history("1");
        assertTrue(saved.getPosition() >= 30000L);
        assertEquals(5f, saved.getProgressPercent(), 0f);

        // resumed from the continue-watching row, as the home screen opens it
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView row = new RecyclerView(home);
        row.setLayoutManager(new LinearLayoutManager(home));
        // The adapter gets the one saved entry and a model, as the home screen passes them.
        row.setAdapter(new ContinueWatchingAdapter(home, Collections.singletonList(saved), model(), "home"));
        row(row, 0).performClick();
        // Opens the intent the row started, which resumes the same file at or past 30 seconds.
        DetailsActivity b = open(shadowOf(home).getNextStartedActivity());
        assertEquals(media("harbor-lights.mp4"), playing(b));
        assertTrue(player(b).getCurrentPosition() >= 30000L);
        // Idling for the player's whole duration plays to the end. Reaching STATE_ENDED removes
        // the title's history entry, so history answers null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SimpleExoPlayer.DURATION_MS));
        assertEquals(SimpleExoPlayer.STATE_ENDED, player(b).getPlaybackState());
        assertEquals(null, history("1"));
    }
}
