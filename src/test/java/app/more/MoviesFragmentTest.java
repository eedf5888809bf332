/*
 * Checks the movies tab's paging and genre filter: six rows on the first page, two more after
 * scrolling to the end, and a fresh first page when a genre is picked.
 */
package app.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class MoviesFragmentTest extends MainTabTest {

    @Test
    public void loadsTheNextPageAtTheEndAndFiltersByGenre() throws Exception {
        MoviesFragment f = (MoviesFragment) openTab(R.id.nav_movies);
        RecyclerView grid = grid(f, R.id.recyclerView);
        Wait.until(() -> f.adapter.getItemCount() == 6, 5000);
        assertEquals("Harbor Lights", title(grid, 0));

        // Scrolling far past the end reaches the last row, which requests page 2.
        grid.smoothScrollBy(0, 100000);
        Wait.until(() -> f.adapter.getItemCount() == 8, 5000);
        assertEquals(2, f.page);

        assertEquals("All Genres", pickGenre(f, 3));
        assertEquals(1, f.page);
        Wait.until(() -> f.adapter.getItemCount() == 2, 5000);
        assertEquals("Laugh Track", title(grid, 0));
        assertEquals("Paper Crowns", title(grid, 1));

        // a second pick before the first answers: only its own rows are shown
        pickGenre(f, 1);
        pickGenre(f, 0);
        Wait.until(() -> f.adapter.getItemCount() == 6, 5000);
        // Waits and runs the looper once more, so that a late answer to the earlier pick would
        // have arrived and changed the count.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, f.adapter.getItemCount());
    }
}
