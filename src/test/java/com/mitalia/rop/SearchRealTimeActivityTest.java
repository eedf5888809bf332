/*
 * Robolectric tests for the live search screen, run against a local BackendServer. Setup points
 * ApiSettings at the server and stores the config. It copies the config's genres and countries
 * into the static GenreList, then builds the activity and waits until its tvResults list has
 * loaded. Teardown clears those static lists again, so the next test starts with them unset.
 * Helpers lay out the suggestion list so its rows exist, type a query and press done, and open the
 * filter sheet. Each test then checks the rows, the extras handed to SearchResultActivity, or the
 * toast shown.
 */
package com.mitalia.rop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.widget.RangeSeekBar;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.ConfigResponse;
import server.BackendServer;
import testutil.Accounts;
import testutil.Wait;
import util.GenreList;
import utils.ApiSettings;

@RunWith(RobolectricTestRunner.class)
public class SearchRealTimeActivityTest {
    private BackendServer server;
    private SearchRealTimeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed; tests read the address back from server.url() rather than assuming
        // one.
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ConfigResponse config = Accounts.storeConfig(RuntimeEnvironment.getApplication()); // as Splash does
        GenreList.genres = config.getGenres();
        GenreList.countries = config.getCountries();
        // setup() runs create, start and resume, so the search field and filter button are live at
        // once.
        activity = Robolectric.buildActivity(SearchRealTimeActivity.class).setup().get();
        // The activity fills tvResults from the server after creation; filtering suggestions
        // before that would find nothing. Waits at most 5000 ms.
        Wait.until(() -> !activity.tvResults.isEmpty(), 5000);
    }

    @After
    public void tearDown() {
        server.close();
        GenreList.genres = null;
        GenreList.countries = null;
    }

    /**
     * A RecyclerView makes no child views until it is measured and laid out. Each call lays it out
     * again at 480 by 2000 px, so rows reflect the latest text. Only rows that fit in that height
     * come back.
     */
    private List<View> rows() {
        RecyclerView rv = activity.findViewById(R.id.rv_searchSuggestion);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent the done key started and removes it from the shadow's record; null if
     * nothing was started.
     */
    private Intent typeAndSearch(String text) {
        EditText search = activity.findViewById(R.id.search_text);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void typingFiltersSuggestionsMoviesFirst() {
        ((EditText) activity.findViewById(R.id.search_text)).setText("ro");
        List<String> titles = new ArrayList<>();
        for (View row : rows()) titles.add(text(row, R.id.title));
        // Only titles matching the typed text remain, in the adapter's order, with the movie
        // first.
        assertEquals(Arrays.asList("Iron Valley", "Paper Crowns", "Frozen Files", "Sky Patrol", "Old Roads"), titles);
        // The info line reads year, a middle dot, then the item's type.
        assertEquals("2003 · Movie", text(rows().get(0), R.id.info));
    }

    @Test
    public void suggestionClickSearchesItsType() {
        ((EditText) activity.findViewById(R.id.search_text)).setText("frozen");
        // A suggestion searches with its own type rather than all types. The years go as the
        // Strings "1900" and "2020", unlike the int years the filter sheet sends.
        rows().get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Frozen Files", intent.getStringExtra("q"));
        assertEquals("tvseries", intent.getStringExtra("type"));
        assertEquals("1900", intent.getStringExtra("range_from"));
        assertEquals("2020", intent.getStringExtra("range_to"));
    }

    /**
     * ShadowDialog.getLatestDialog returns the dialog shown most recently, here the sheet the
     * filter button opened.
     */
    private Dialog openSheet() {
        activity.findViewById(R.id.filterBtn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sheetButtonsHideAndShowTheFilterControls() {
        Dialog sheet = openSheet();
        int[] controls = {R.id.genre_layout, R.id.country_layout, R.id.range_picker_layout, R.id.range_seek_bar};
        // btn_flex_1 shows all four controls.
        sheet.findViewById(R.id.btn_flex_1).performClick();
        for (int id : controls) assertEquals(View.VISIBLE, sheet.findViewById(id).getVisibility());
        // btn_flex_2 toggles them: the first press hides them, and the second press shows them
        // again.
        sheet.findViewById(R.id.btn_flex_2).performClick();
        for (int id : controls) assertEquals(View.GONE, sheet.findViewById(id).getVisibility());
        sheet.findViewById(R.id.btn_flex_2).performClick();
        for (int id : controls) assertEquals(View.VISIBLE, sheet.findViewById(id).getVisibility());
    }

    /**
     * Clicking the spinner opens its choices as an AlertDialog. An item click on that list at
     * position row, with the same id, selects the entry.
     */
    private static void pick(View spinner, int row) {
        spinner.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, row, row);
    }

    @Test
    public void sheetGenreCountryAndYearsGoIntoTheSearch() {
        Dialog sheet = openSheet();
        // Genre position 2 shows as "Drama" and reaches the search as genre_id 2; country position
        // 1 gives country_id 1.
        pick(sheet.findViewById(R.id.genre_spinner), 2);
        pick(sheet.findViewById(R.id.country_spinner), 1);
        assertEquals("Drama", text(sheet.getWindow().getDecorView(), R.id.genre_spinner));

        RangeSeekBar bar = sheet.findViewById(R.id.range_seek_bar);
        // With the years 1900 to 2020, the 200 px track maps 120 years.
        bar.layout(0, 0, 220, 40); // track from 10 to 210
        long t = SystemClock.uptimeMillis();
        // A press at 205, near the track's right end, takes the upper thumb. Moving it to 110 puts
        // it at (110 - 10) / 200 = 0.5 of the track: 1900 + 0.5 * 120 = 1960.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 205, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 110, 20, 0));
        assertEquals("1900", text(sheet.getWindow().getDecorView(), R.id.year_min));
        assertEquals("1960", text(sheet.getWindow().getDecorView(), R.id.year_max));

        sheet.findViewById(R.id.filterNow).performClick();
        // Once the sheet is applied, done with an empty query still starts a search. It searches
        // all types and carries the filters as ints.
        Intent intent = typeAndSearch("");
        assertEquals("movietvserieslive", intent.getStringExtra("type"));
        assertEquals(2, intent.getIntExtra("genre_id", -1));
        assertEquals(1, intent.getIntExtra("country_id", -1));
        assertEquals(1900, intent.getIntExtra("range_from", -1));
        assertEquals(1960, intent.getIntExtra("range_to", -1));
    }

    @Test
    public void emptyQueryWithNoTypeGivesTheSearchError() {
        // An empty query with an empty type starts nothing and shows the search error toast.
        activity.onSuggestionClick("", "");
        assertEquals(activity.getString(R.string.searcHError_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneSearchesAllTypesAndKeepsTheSuggestions() throws Exception {
        assertEquals("movietvserieslive", typeAndSearch("night").getStringExtra("type"));
        // After the search the suggestion data must be present again before filtering; the same
        // five rows then come back for "ro".
        Wait.until(() -> !activity.tvResults.isEmpty(), 5000);
        ((EditText) activity.findViewById(R.id.search_text)).setText("ro");
        assertEquals(5, rows().size());
    }

    @Test
    public void noNetworkGivesTheNoInternetMessage() {
        // A null active network makes the connectivity check see no network, so search shows the
        // no-internet toast instead of starting anything.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        typeAndSearch("night");
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
