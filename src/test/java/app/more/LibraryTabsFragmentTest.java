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

    private Fragment favouritesPage() {
        LibraryTabsFragment tabs = (LibraryTabsFragment) openTab(R.id.nav_library);
        assertEquals("My List", tabs.viewPager.getAdapter().getPageTitle(0));
        return ((LibraryPagerAdapter) tabs.viewPager.getAdapter()).getFragment(0);
    }

    @Test
    public void showsTheFavourites() {
        FavoritesRepository.add(activity, "3", server.url() + "image/poster-3.png", "Quiet Orbit", "movie");
        FavoritesRepository.add(activity, "101", server.url() + "image/poster-101.png", "The Lantern House", "tvseries");
        Fragment page = favouritesPage();
        RecyclerView grid = grid(page, R.id.recycler_view_fav_movies);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("The Lantern House", title(grid, 1));
        assertEquals(View.GONE, page.getView().findViewById(R.id.layout_recycler_view_fav_movies_empty).getVisibility());
    }

    @Test
    public void showsTheEmptyStateWithoutFavourites() {
        Fragment page = favouritesPage();
        assertEquals(0, grid(page, R.id.recycler_view_fav_movies).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.layout_recycler_view_fav_movies_empty).getVisibility());
    }
}
