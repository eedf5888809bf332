/*
 * Runs a search screen that suggests titles as the user types and hands the final query to
 * SearchResultActivity. onCreate fetches the latest movies and TV series once into in-memory
 * lists, and each text change filters those lists into the suggestion adapter. Pressing Done,
 * tapping a suggestion, or applying the filter sheet ends in performSearch, which turns the
 * current text, the three type flags and, when the sheet's filter was applied, the genre, country
 * and year choices into intent extras. The type flags, genre and country ids, year labels and
 * filterActive are fields shared between the sheet's handlers and performSearch. showFilterSheet
 * must run before a filtered search, because only it binds the year labels that search reads.
 */
package com.mitalia.rop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAds;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitalia.rop.widget.RangeSeekBar;

import network.RetrofitClient;

import api.SearchApi;

import model.Movie;

import response.MovieItem;
import response.SearchResponse;
import response.TvSeriesItem;

import java.util.ArrayList;
import java.util.List;

import util.GenreList;
import util.NetworkChecker;
import util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapter.SuggestionAdapter;

public class SearchRealTimeActivity extends AppCompatActivity {

    private ImageView backButton;
    public SearchResponse searchResponse = null;
    private int page = 1;

    private boolean filterActive = false;

    /**
     * Suggestion sources, matched by filterSuggestions. loadSearchData appends to the movie and TV
     * lists, and onEditorAction empties all three before reloading.
     */
    public final List<Movie> movieResults = new ArrayList<>();
    public final List<Movie> tvResults = new ArrayList<>();
    public final List<Movie> liveResults = new ArrayList<>();
    /**
     * Zero means the sheet's default "all" row; any other value is an id parsed from
     * GenreList.countries. It stays set across sheet openings until a new choice is made.
     */
    private int countryId = 0;
    private int genreId = 0;


    /**
     * Index 0 is movie, 1 is tvseries and 2 is live, matching the order in which performSearch
     * appends type names. All three start false.
     */
    private final boolean[] typeSelected = new boolean[3];
    private EditText searchText;
    private final List<Movie> suggestions = new ArrayList<>();
    private SuggestionAdapter suggestionAdapter; // custom adapter
    private RelativeLayout genreLayout;
    private EditText genreSpinner;
    private RelativeLayout countryLayout;
    private EditText countrySpinner;
    private RangeSeekBar rangeSeekBar;
    private TextView yearMin;
    private TextView yearMax;
    private LinearLayout rangePickerLayout;

    /**
     * Fills movieResults and tvResults asynchronously. Items are appended, never replaced, so
     * calling this twice without clearing would duplicate every suggestion.
     */
    private void loadSearchData() {

        SearchApi service = RetrofitClient.getInstance().create(SearchApi.class);


        String apiKey = "YOUR_API_KEY";
        Call<SearchResponse> call = service.search(apiKey);

        call.enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchResponse> call, @NonNull Response<SearchResponse> res) {
                int statusCode = res.code();
                // Any status other than 200, and any network failure below, leaves the lists as
                // they were, with no message to the user.
                if (statusCode == 200) {

                    // Both item kinds are copied into the shared Movie model with a type tag
                    // ("movie" here, "tvseries" below), so one adapter and one filter can handle
                    // them together.
                    for (int i = 0; i < res.body().getLatestMovies().size(); i++) {
                        MovieItem movieItem = res.body().getLatestMovies().get(i);
                        Movie movie = new Movie();
                        movie.setId(movieItem.getId());
                        movie.setTitle(movieItem.getTitle());
                        movie.setType("movie");
                        movie.setThumbnailUrl(movieItem.getThumbnailUrl());
                        movie.setYear(movieItem.getRelease());
                        movie.setRating(movieItem.getRating());
                        movie.setDescription(movieItem.getDescription());
                        // The adapter is not refreshed here; new items appear only on the next
                        // text change, when filterSuggestions runs again.
                        movieResults.add(movie);
                    }

                    for (int i = 0; i < res.body().getLatestTvSeries().size(); i++) {
                        TvSeriesItem tvSeriesItem = res.body().getLatestTvSeries().get(i);
                        Movie movie = new Movie();
                        movie.setId(tvSeriesItem.getId());
                        movie.setTitle(tvSeriesItem.getTitle());
                        movie.setType("tvseries");
                        movie.setThumbnailUrl(tvSeriesItem.getThumbnailUrl());
                        movie.setYear(tvSeriesItem.getRelease());
                        movie.setRating(tvSeriesItem.getRating());
                        movie.setDescription(tvSeriesItem.getDescription());
                        tvResults.add(movie);
                    }
                }


            }

            @Override
            public void onFailure(@NonNull Call<SearchResponse> call, @NonNull Throwable t) {

            }
        });
    }

    private void onFilterClick(View v) {
        showFilterSheet();
    }

    private boolean onEditorActionEvent(TextView v, int actionId, KeyEvent event) {
        return onEditorAction(actionId);
    }

    /**
     * Row 0 is the default entry that showFilterSheet puts at the top, so row i maps to
     * GenreList.genres entry i - 1. For example, i = 3 parses the id of genres.get(2), and i = 0
     * resets genreId to 0.
     */
    private void onGenreSelected(View v, String[] genreName, DialogInterface dialogInterface, int i) {
        ((TextView) v).setText(genreName[i]);
        if (i != 0) {
            genreId = Integer.parseInt(GenreList.genres.get(i - 1).getId());
        } else {
            genreId = 0;
        }
        dialogInterface.dismiss();

    }

    /**
     * Same offset as the genre handler: row i maps to GenreList.countries entry i - 1, and row 0
     * clears the country filter to 0.
     */
    private void onCountrySelected(View v, String[] countryName, DialogInterface dialogInterface, int i) {
        ((TextView) v).setText(countryName[i]);
        if (i != 0) {
            countryId = Integer.parseInt(GenreList.countries.get(i - 1).getId());
        } else {
            countryId = 0;
        }
        dialogInterface.dismiss();
    }

    private void showGenreDialog(String[] genreName, View v) {
        // Create the AlertDialog
        AlertDialog.Builder genreBuilder = new AlertDialog.Builder(this);
        genreBuilder.setTitle("Select Genre");
        // A checked item of -1 shows no preselected row, even if a genre was chosen earlier.
        genreBuilder.setSingleChoiceItems(genreName, -1, (dialogInterface, i) -> onGenreSelected(v, genreName, dialogInterface, i));

        genreBuilder.show();
    }

    private void showCountryDialog(String[] countryName, View v) {
        // Create the AlertDialog
        AlertDialog.Builder countryBuilder = new AlertDialog.Builder(this);
        countryBuilder.setTitle("Select Country");
        countryBuilder.setSingleChoiceItems(countryName, -1, (dialogInterface, i) -> onCountrySelected(v, countryName, dialogInterface, i));
        countryBuilder.show();
    }

    /**
     * performSearch later runs these labels through Integer.parseInt, so they must hold plain
     * integer text when a filtered search happens.
     */
    private void updateYearRange(Number minValue, Number maxValue) {
        // Handle the range change here
        yearMin.setText(String.valueOf(minValue));
        yearMax.setText(String.valueOf(maxValue));

    }

    /**
     * Closes the sheet without setting filterActive, so a later search ignores genre, country and
     * year, though genreId and countryId keep the values picked.
     */
    private static void dismissSheet(BottomSheetDialog dialog, View v) {
        // on cancel
        dialog.dismiss();
    }

    /**
     * Nothing in this class sets filterActive back to false, so every later search on this screen
     * takes the filtered branch.
     */
    private void applyFilter(BottomSheetDialog dialog, View v) {
        filterActive = true;
        dialog.dismiss();

    }

    private void performSearch() {
        // Only reached after applyFilter, which can only be triggered from the sheet, so yearMin
        // and yearMax are already bound here.
        if (filterActive) {
            String queryString = searchText.getText().toString();
            String type = "";
            // Selected names are concatenated with no separator. With all three flags set the
            // result is "movietvserieslive"; with only movie and tvseries it is "movietvseries".
            if (typeSelected[0]) type += "movie";
            if (typeSelected[1]) type += "tvseries";
            if (typeSelected[2]) type += "live";

            // The labels are parsed before the empty-input check, so text that is not an integer
            // throws here even when the search would be rejected anyway.
            int rangeFrom = Integer.parseInt(yearMin.getText().toString());
            int rangeTo = Integer.parseInt(yearMax.getText().toString());

            // A search needs either text or at least one type flag; only when both are empty does
            // it show the error instead of opening results.
            if (TextUtils.isEmpty(queryString) && TextUtils.isEmpty(type)) {
                // if edittext is empty and filter is not selected
                new ToastHelper(this).showMessage(getResources().getString(R.string.searcHError_message));
            } else if (!new NetworkChecker(this).isConnected()) {
                new ToastHelper(this).showMessage(getResources().getString(R.string.no_internet));
            } else {
                Intent mI = new Intent(this, SearchResultActivity.class);
                mI.putExtra("q", queryString);
                mI.putExtra("type", type);
                mI.putExtra("range_to", rangeTo);
                mI.putExtra("range_from", rangeFrom);
                mI.putExtra("genre_id", genreId);
                mI.putExtra("country_id", countryId);
                startActivity(mI);
            }
        } else {
            String queryString = searchText.getText().toString();
            String type = "";
            if (typeSelected[0]) type += "movie";
            if (typeSelected[1]) type += "tvseries";
            if (typeSelected[2]) type += "live";

            // Without the filter the year bounds are fixed and go out as String extras, while the
            // filtered branch above sends int extras under the same keys.
            String range_to = "2020";
            String range_from = "1900";

            int tv_category_id = 0;
            int genre_id = 0;
            int country_id = 0;

            if (TextUtils.isEmpty(queryString) && TextUtils.isEmpty(type)) {
                // if edittext is empty and filter is not selected
                new ToastHelper(this).showMessage(getResources().getString(R.string.searcHError_message));
            } else if (!new NetworkChecker(this).isConnected()) {
                new ToastHelper(this).showMessage(getResources().getString(R.string.no_internet));
            } else {
                Intent mI = new Intent(this, SearchResultActivity.class);
                mI.putExtra("q", queryString);
                mI.putExtra("type", type);
                mI.putExtra("range_to", range_to);
                mI.putExtra("range_from", range_from);
                mI.putExtra("tv_category_id", tv_category_id);
                mI.putExtra("genre_id", genre_id);
                mI.putExtra("country_id", country_id);
                startActivity(mI);
            }

        }
    }

    @SuppressLint("ResourceType")
    private void showFilterSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.sheet_floating_search, findViewById(R.id.parent_lyt_more));
        dialog.setContentView(view);

        genreLayout = view.findViewById(R.id.genre_layout);
        genreSpinner = view.findViewById(R.id.genre_spinner);
        countryLayout = view.findViewById(R.id.country_layout);
        countrySpinner = view.findViewById(R.id.country_spinner);
        rangeSeekBar = view.findViewById(R.id.range_seek_bar);
        yearMin = view.findViewById(R.id.year_min);
        yearMax = view.findViewById(R.id.year_max);
        rangePickerLayout = view.findViewById(R.id.range_picker_layout);

        Button movieButton = view.findViewById(R.id.btn_flex_1);
        Button tvSeriesButton = view.findViewById(R.id.btn_flex_2);

        // Each opening of the sheet resets both buttons to selected and all three type flags to
        // true, discarding the toggles from a previous opening. Live has no button here, so its
        // flag stays true.
        movieButton.setSelected(true);
        tvSeriesButton.setSelected(true);

        movieButton.setOnClickListener(this::onClick);
        tvSeriesButton.setOnClickListener(this::onClick);

        typeSelected[0] = true;
        typeSelected[1] = true;
        typeSelected[2] = true;

        // Combine default option with genre list
        List<String> genreNameList = new ArrayList<>();

        // When GenreList.genres is null the name array stays empty and the dialog shows no rows.
        // When it is set, the default row at index 0 sets up the i - 1 offset in onGenreSelected.
        if (GenreList.genres != null) {
            genreNameList.add(0, "Todos Los Generos"); // Default option with index 0
            for (int i = 0; i < GenreList.genres.size(); i++) {
                genreNameList.add(i + 1, GenreList.genres.get(i).getName());
            }
        }

        // Convert the combined list to an array
        String[] genreName = new String[genreNameList.size()];
        for (int i = 0; i < genreNameList.size(); i++) {
            genreName[i] = genreNameList.get(i);
        }

        genreSpinner.setOnClickListener(v -> showGenreDialog(genreName, v));

        // This category list is built the same way as the genre list, but no listener in this
        // method uses the resulting array.
        List<String> tvSeriesCategoryList = new ArrayList<>();

        if (GenreList.categories != null) {
            tvSeriesCategoryList.add(0, "Todos Las Categorias"); // Default option with index 0
            for (int i = 0; i < GenreList.categories.size(); i++) {
                tvSeriesCategoryList.add(i + 1, GenreList.categories.get(i).getName());
            }
        }

// Convert the combined list to an array
        String[] tvSeriesCategoryName = new String[tvSeriesCategoryList.size()];
        for (int i = 0; i < tvSeriesCategoryList.size(); i++) {
            tvSeriesCategoryName[i] = tvSeriesCategoryList.get(i);
        }


        List<String> countryList = new ArrayList<>();

        if (GenreList.countries != null) {
            countryList.add(0, "All Countries"); // Default option with index 0
            for (int i = 0; i < GenreList.countries.size(); i++) {
                countryList.add(i + 1, GenreList.countries.get(i).getName());
            }
        }

// Convert the combined list to an array
        String[] countryName = new String[countryList.size()];
        for (int i = 0; i < countryList.size(); i++) {
            countryName[i] = countryList.get(i);
        }

        countrySpinner.setOnClickListener(v -> showCountryDialog(countryName, v));

        // Set the min and max values for the range seek bar
        rangeSeekBar.setMaxValue(Float.parseFloat(getString(R.string.year_range_end)));
        rangeSeekBar.setMinValue(Float.parseFloat(getString(R.string.year_range_start)));

        rangeSeekBar.setOnRangeSeekbarChangeListener(this::updateYearRange);

        View btClose = view.findViewById(R.id.bt_close);
        btClose.setOnClickListener(v -> dismissSheet(dialog, v));


        View filterNow = view.findViewById(R.id.filterNow);
        filterNow.setOnClickListener(v -> applyFilter(dialog, v));

        // Makes the sheet's container transparent, so only the inflated layout's own background
        // shows.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        dialog.show();
    }

    public boolean onEditorAction(int actionId) {
        Log.d("Jorren", "OnEditorAction: " + actionId);
        // Done forces all three type flags on before searching, so a typed query always covers
        // every type. performSearch must run before the text is cleared, because it reads the
        // query from the field.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            typeSelected[0] = true;
            typeSelected[1] = true;
            typeSelected[2] = true;
            performSearch();
            searchText.setText("");
            // The lists are loaded again after this clear, so later typing still has suggestions.
            liveResults.clear();
            movieResults.clear();
            tvResults.clear();
            loadSearchData();
            return true;
        }
        return false;
    }

    /**
     * setText also triggers the TextWatcher, which refilters the suggestions for the chosen name.
     * Only the flag for this item's type is set; flags already true stay true, so after a Done
     * search all three remain on.
     */
    public void onSuggestionClick(String name, String type) {
        searchText.setText(name);

        if (type.equals("movie")) typeSelected[0] = true;
        if (type.equals("tvseries")) typeSelected[1] = true;
        if (type.equals("live")) typeSelected[2] = true;

        performSearch();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_real_time);

        searchText = findViewById(R.id.search_text);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(v -> finish());

        ImageView filterButton = findViewById(R.id.filterBtn);

        RecyclerView rvSuggestion = findViewById(R.id.rv_searchSuggestion);

        suggestionAdapter = new SuggestionAdapter(suggestions, this::onSuggestionClick);

        rvSuggestion.setLayoutManager(new LinearLayoutManager(this));
        rvSuggestion.setItemAnimator(new DefaultItemAnimator());
        rvSuggestion.setAdapter(suggestionAdapter);

        filterButton.setOnClickListener(this::onFilterClick);
        searchText.setOnEditorActionListener(this::onEditorActionEvent);

        // The keyboard is only requested if the field actually took focus.
        if (searchText.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
        }

        // Only onTextChanged acts; the term is trimmed, so surrounding spaces do not affect
        // matching.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String term = String.valueOf(charSequence).trim();
                filterSuggestions(term);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Runs after the adapter and watcher are set up. Until the response arrives the lists are
        // empty, so early typing yields no suggestions.
        loadSearchData();


// Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "profile_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        InterstitialAds.loadInterstitial(this);

    }

    /**
     * Matching is a case-insensitive substring test, and results keep the order movies, then TV,
     * then live. An empty term matches every title, since any string contains the empty string.
     */
    public void filterSuggestions(String text) {
        List<Movie> filteredList = new ArrayList<>();

        for (Movie s : movieResults) {
            if (s.getTitle().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(s);
            }
        }

        for (Movie s : tvResults) {
            if (s.getTitle().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(s);
            }
        }

        for (Movie s : liveResults) {
            if (s.getTitle().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(s);
            }
        }

        suggestionAdapter.setItems(filteredList);
    }


    /**
     * Handles both type buttons in the sheet. The branches read the selection state from before
     * the click, and the state is flipped only at the end. Buttons are told apart by comparing
     * their text to the movie and tv_series string resources.
     */
    public void onClick(View v) {
        if (v instanceof Button) {
            Button button = (Button) v;
            if (button.isSelected()) {
                button.setBackgroundColor(getResources().getColor(R.color.mWindowColorHeaders));
                button.setTextColor(getResources().getColor(R.color.grey_40));

                if (button.getText().equals(getResources().getString(R.string.movie))) {
                    typeSelected[0] = false;

                    // The genre, country and year controls are hidden only when both movie and TV
                    // series are off. Turning either back on shows them again.
                    if(typeSelected[1] == false) {
                        rangePickerLayout.setVisibility(View.GONE);
                        rangeSeekBar.setVisibility(View.GONE);
                        genreLayout.setVisibility(View.GONE);
                        genreSpinner.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        countrySpinner.setVisibility(View.GONE);
                    }
                } else if (button.getText().equals(getResources().getString(R.string.tv_series))) {
                    typeSelected[1] = false;

                    if(typeSelected[0] == false) {
                        rangePickerLayout.setVisibility(View.GONE);
                        rangeSeekBar.setVisibility(View.GONE);
                        genreLayout.setVisibility(View.GONE);
                        genreSpinner.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        countrySpinner.setVisibility(View.GONE);
                    }
                }

            } else {
                button.setBackgroundColor(getResources().getColor(R.color.grey_100));
                button.setTextColor(getResources().getColor(R.color.white));

                if (button.getText().equals(getResources().getString(R.string.movie))) {
                    typeSelected[0] = true;
                    rangePickerLayout.setVisibility(View.VISIBLE);
                    rangeSeekBar.setVisibility(View.VISIBLE);
                    genreLayout.setVisibility(View.VISIBLE);
                    genreSpinner.setVisibility(View.VISIBLE);
                    countryLayout.setVisibility(View.VISIBLE);
                    countrySpinner.setVisibility(View.VISIBLE);
                } else if (button.getText().equals(getResources().getString(R.string.tv_series))) {
                    typeSelected[1] = true;
                    rangePickerLayout.setVisibility(View.VISIBLE);
                    rangeSeekBar.setVisibility(View.VISIBLE);
                    genreLayout.setVisibility(View.VISIBLE);
                    genreSpinner.setVisibility(View.VISIBLE);
                    countryLayout.setVisibility(View.VISIBLE);
                    countrySpinner.setVisibility(View.VISIBLE);
                }

            }
            // Flipping last keeps isSelected in step with the colors just applied, so the next
            // click takes the opposite branch.
            button.setSelected(!button.isSelected());
        }
    }
}
