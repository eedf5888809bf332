/*
 * Tests the results grid screen, which reads its search from intent extras and queries the local
 * backend. Each test builds the activity with extras shaped as one of its two callers sends them.
 * It waits until the progress bar is gone, which marks the answer as handled. Then it lays out the
 * grid at a fixed size so its item views exist, and reads their titles.
 */
package com.mitalia.rop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;
import testutil.Wait;
import utils.ApiSettings;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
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

    private SearchResultActivity open(Intent extras) throws InterruptedException {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, extras).setup().get();
        // The progress bar goes GONE once the query has been answered; items are only read after
        // that, waiting 5000 ms at most.
        Wait.until(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE, 5000);
        return activity;
    }

    /**
     * Measuring and laying out at 480 by 2000 px makes the grid create views for the items that
     * fit; unlaid, it has no children.
     */
    private static RecyclerView grid(SearchResultActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_results);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // Reads item_title only from the child views that exist, so items beyond the laid-out
        // height are not listed.
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.item_title)).getText().toString());
        return titles;
    }

    @Test
    public void queryShowsTheMatchesAndATapOpensDetails() throws Exception {
        // as the plain search sends them: years as Strings, a category id
        SearchResultActivity activity = open(new Intent().putExtra("q", "frozen").putExtra("type", "tvseries")
                .putExtra("range_to", "1900").putExtra("range_from", "2020").putExtra("tv_category_id", 0)
                .putExtra("genre_id", 0).putExtra("country_id", 0));
        // Only the "frozen" tvseries item matches.
        RecyclerView rv = grid(activity);
        assertEquals(Arrays.asList("Frozen Files"), titles(rv));
        // A tap on an item opens DetailsActivity, passing the item's type as vType and its id as a
        // String.
        rv.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("tvseries", details.getStringExtra("vType"));
        assertEquals("104", details.getStringExtra("id"));
    }

    @Test
    public void genreAndYearRangeShowTheMatches() throws Exception {
        // as the filter sheet sends them: years as ints, no category id
        SearchResultActivity activity = open(new Intent().putExtra("q", "").putExtra("type", "movietvserieslive")
                .putExtra("range_to", 2010).putExtra("range_from", 1990).putExtra("genre_id", 2).putExtra("country_id", 0));
        // Genre 2 with years 1990 to 2010 gives three titles in server order. The empty view stays
        // hidden when there are results.
        assertEquals(Arrays.asList("Harbor Lights", "Paper Crowns", "Old Roads"), titles(grid(activity)));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyState() throws Exception {
        SearchResultActivity activity = open(new Intent().putExtra("q", "zzz").putExtra("type", "movie")
                .putExtra("range_to", "1900").putExtra("range_from", "2020").putExtra("tv_category_id", 0)
                .putExtra("genre_id", 0).putExtra("country_id", 0));
        // When nothing matches, the grid is empty and empty_view becomes visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
