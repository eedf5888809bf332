/*
 * Base class for tests of MainActivity's bottom-navigation tabs. setUp prepares, in order, the
 * backend and API address, Picasso's provider, the stored config, the genre list, the licence flag
 * and the package scan. Only then does it build the activity, so the activity starts from that
 * state. The helpers switch tabs, open the genre filter dialog and read titles off a grid.
 */
package app.more;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitalia.rop.MainActivity;
import com.mitalia.rop.R;
import com.mitalia.rop.SplashScreenActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import config.ConfigResponse;
import config.UpdateInfo;
import server.BackendServer;
import testutil.Accounts;
import util.GenreList;
import utils.ApiSettings;

/** MainActivity's tabs against the server stand-in, prepared as Splash leaves them (stored config, genres, licence scan). */
public abstract class MainTabTest {
    protected BackendServer server;
    protected MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ConfigResponse config = Accounts.storeConfig(RuntimeEnvironment.getApplication());
        UpdateInfo s = config.getSettings();
        GenreList.genres = config.getGenres();
        // isLicensed is static, so tearDown sets it back to false.
        GenreList.isLicensed = true;
        SplashScreenActivity.checkPackages(RuntimeEnvironment.getApplication(), s.getPackageName1(),
                s.getPackageName2(), s.getPackageName3(), s.getPackageName4(), s.getPackageName5());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
        GenreList.isLicensed = false;
    }

    protected Fragment openTab(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Idling the main looper lets the tab switch's fragment transaction run. The fragment can
        // then be found by its tag, which is the item id as text.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(item));
    }

    protected static RecyclerView grid(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Opens the genre dialog and picks the entry at position; answers the dialog's first entry. */
    protected static Object pickGenre(Fragment f, int position) {
        f.getView().findViewById(R.id.filter_btn).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Read before the click and returned, so callers can check the label of the list's first
        // entry.
        Object first = list.getAdapter().getItem(0);
        // performItemClick needs a view for the position, so one is made from the list's own
        // adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return first;
    }

    protected static String title(RecyclerView grid, int position) {
        // findViewByPosition finds only rows the layout manager has laid out, so callers ask for
        // visible positions.
        View item = grid.getLayoutManager().findViewByPosition(position);
        return ((android.widget.TextView) item.findViewById(R.id.item_title)).getText().toString();
    }
}
