/*
 * Checks the library's first tab: at first an empty grid with its empty-state view, then, once the
 * library is opened again, the favourites that were added while another tab was showing.
 */
package app.more;

import static org.junit.Assert.*;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.LibraryPagerAdapter;
import favorites.FavoritesRepository;

@RunWith(RobolectricTestRunner.class)
public class LibraryTabsFragmentTest extends MainTabTest {

    @Test
    public void showsTheEmptyStateThenTheFavouritesAddedMeanwhile() {
        LibraryTabsFragment tabs = (LibraryTabsFragment) openTab(R.id.nav_library);
        assertEquals("My List", tabs.viewPager.getAdapter().getPageTitle(0));
        Fragment page = ((LibraryPagerAdapter) tabs.viewPager.getAdapter()).getFragment(0);
        RecyclerView grid = grid(page, R.id.recycler_view_fav_movies);
        View empty = page.getView().findViewById(R.id.layout_recycler_view_fav_movies_empty);
        // A fresh install has no favourites, so the count is 0 and the empty view shows.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // added from Details while another tab is shown; the library is shown again
        openTab(R.id.nav_home);
        // Stores favourites straight into the repository, as the details screen would, while the
        // library tab is not showing.
        FavoritesRepository.add(activity, "3", server.url() + "image/poster-3.png", "Quiet Orbit", "movie");
        FavoritesRepository.add(activity, "101", server.url() + "image/poster-101.png", "The Lantern House", "tvseries");
        tabs = (LibraryTabsFragment) openTab(R.id.nav_library);
        // The page, grid and empty view are fetched again because reopening the tab may have built
        // new ones. The old references could show stale state.
        page = ((LibraryPagerAdapter) tabs.viewPager.getAdapter()).getFragment(0);
        grid = grid(page, R.id.recycler_view_fav_movies);
        empty = page.getView().findViewById(R.id.layout_recycler_view_fav_movies_empty);
        // Checks that the page's view sits directly inside the pager.
        assertSame(tabs.viewPager, page.getView().getParent());
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("The Lantern House", title(grid, 1));
        assertEquals(View.GONE, empty.getVisibility());
    }
}
