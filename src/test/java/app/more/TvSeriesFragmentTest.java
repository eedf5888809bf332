/*
 * Checks the series tab: five rows at first, a genre pick that drops a series whose status is "0",
 * and a second quick pick that wins over the first.
 */
package app.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class TvSeriesFragmentTest extends MainTabTest {

    @Test
    public void genreResultsKeepOnlyPublishedSeries() throws Exception {
        TvSeriesFragment f = (TvSeriesFragment) openTab(R.id.nav_series);
        RecyclerView grid = grid(f, R.id.recyclerView);
        Wait.until(() -> f.adapter.getItemCount() == 5, 5000);

        // Drama: The Lantern House, Frozen Files (status "0") and Old Roads
        pickGenre(f, 2);
        Wait.until(() -> f.adapter.getItemCount() == 2, 5000);
        assertEquals("The Lantern House", title(grid, 0));
        assertEquals("Old Roads", title(grid, 1));
        // Two rows remain, so the empty-state view stays hidden.
        assertEquals(View.GONE, f.emptyLayout.getVisibility());

        // a second pick before the first answers: only its own rows are shown
        pickGenre(f, 3);
        pickGenre(f, 0);
        Wait.until(() -> f.adapter.getItemCount() == 5, 5000);
        // Gives the first pick's answer time to arrive; the count must still be the second pick's
        // five rows.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, f.adapter.getItemCount());
    }
}
