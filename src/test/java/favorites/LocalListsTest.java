/*
 * Exercises the favourites and watch-history lists, which are kept on the device, through the
 * Robolectric application context. Favourites are checked for duplicates, insertion order and
 * removal. Watch history is read back through new WatchHistoryModel instances to show it survives
 * reopening, and to check which saves are recorded.
 */
package favorites;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import history.WatchHistoryModel;
import history.WatchProgress;
import model.FavoriteItem;

@RunWith(RobolectricTestRunner.class)
public class LocalListsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesAddRemoveCheckList() {
        FavoritesRepository.add(app, "3", "p3.png", "Quiet Orbit", "movie");
        FavoritesRepository.add(app, "7", "p7.png", "Harbor Lights", "tvseries");
        // Adding id "3" a second time leaves the list at two items, so add does not duplicate an
        // existing id.
        FavoritesRepository.add(app, "3", "p3.png", "Quiet Orbit", "movie");
        assertTrue(FavoritesRepository.isFavorite(app, "7"));
        List<FavoriteItem> items = FavoritesRepository.getFavorites(app);
        assertEquals(2, items.size());
        // Index 1 holds the second item added, so the list keeps insertion order.
        assertEquals("Harbor Lights", items.get(1).getTitle());
        assertEquals("tvseries", items.get(1).getVideoType());

        FavoritesRepository.remove(app, "3");
        assertFalse(FavoritesRepository.isFavorite(app, "3"));
        assertEquals(1, FavoritesRepository.getFavorites(app).size());
    }

    private static WatchProgress progress(String id, long position) {
        // Only the id, title, URL and position vary; the position is what the history check
        // compares.
        return new WatchProgress(id, "T" + id, "p.png", 0f, position, "http://s/" + id, "movie", "mp4", "2020", "HD", null);
    }

    private static String ids(WatchHistoryModel model) {
        return model.getWatchHistory().getValue().stream().map(p -> p.getContentId() + "@" + p.getPosition()).collect(Collectors.joining(","));
    }

    @Test
    public void watchHistoryStartSaveCompleteNewestLastAndPersisted() {
        WatchHistoryModel model = new WatchHistoryModel(app);
        model.startWatch(progress("1", 0));
        model.startWatch(progress("2", 0));
        model.saveProgress(progress("1", 5000));
        // saveProgress for an id that startWatch never saw adds nothing, so the list stays
        // "2@0,1@5000".
        model.saveProgress(progress("9", 100)); // never started: not recorded
        assertEquals("2@0,1@5000", ids(model));

        // A fresh model over the same application reads the saved history back, in the same order.
        WatchHistoryModel reopened = new WatchHistoryModel(app);
        assertEquals("2@0,1@5000", ids(reopened));
        // markCompleted removes the entry, and a third model confirms the removal was stored.
        reopened.markCompleted(progress("2", 0));
        assertEquals("1@5000", ids(reopened));
        assertEquals("1@5000", ids(new WatchHistoryModel(app)));
    }
}
