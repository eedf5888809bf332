/*
 * Runs ItemMovieActivity against a local BackendServer and checks what the grid shows and what a
 * tap starts. setUp points the static ApiSettings.baseUrl at the server and registers
 * PicassoProvider before any activity is built, so the screen's requests and image loads have
 * somewhere to go. The test passes the screen title as the "title" extra and waits for the
 * server's movies to fill the grid. It then checks the intent that a tapped cell starts.
 */
package com.mitalia.rop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import testutil.Wait;
import utils.ApiSettings;

@RunWith(RobolectricTestRunner.class)
public class ItemMovieActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsTheServersMoviesUnderItsTitleAndOpensDetails() throws Exception {
        Intent start = new Intent().putExtra("title", "Movies");
        ItemMovieActivity a = Robolectric.buildActivity(ItemMovieActivity.class, start).setup().get();
        RecyclerView grid = a.findViewById(R.id.list_grid);
        // Polls for up to 5000 ms until the adapter holds the server's six movies and at least one
        // child has been laid out. Without the child check, getChildAt(0) below could return null.
        Wait.until(() -> grid.getAdapter().getItemCount() == 6 && grid.getChildCount() > 0, 5000);
        assertEquals("Movies", ((TextView) a.findViewById(R.id.list_title)).getText().toString());
        assertEquals("Harbor Lights", ((TextView) grid.getChildAt(0).findViewById(R.id.item_title)).getText().toString());

        // Taps the second cell, so the started DetailsActivity intent must carry id "2" and type
        // "movie".
        grid.getChildAt(1).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("movie", details.getStringExtra("vType"));
        assertEquals("2", details.getStringExtra("id"));
    }
}
