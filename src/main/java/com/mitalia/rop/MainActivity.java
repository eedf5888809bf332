package com.mitalia.rop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.more.HomeFragment;
import app.more.LibraryTabsFragment;
import app.more.MoreFragment;
import app.more.MoviesFragment;
import app.more.TvSeriesFragment;
import history.WatchHistoryModel;
import util.GenreList;
import util.SessionUtil;

/**
 * The screen after splash and sign-in: a bottom navigation over Home, Movies, Series, Library and More (a page is
 * made anew each time its tab is chosen). Owns the watch history the pages share. Refuses to open while unlicensed.
 */
public class MainActivity extends AppCompatActivity {
    private WatchHistoryModel watchHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!GenreList.isLicensed) {
            Toast.makeText(this, R.string.app_not_licensed, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        watchHistory = new ViewModelProvider(this).get(WatchHistoryModel.class);
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(this::showPage);
        if (savedInstanceState == null) navigation.setSelectedItemId(R.id.nav_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from Details, which saved progress through its own model
        if (watchHistory != null) watchHistory.reload();
    }

    private boolean showPage(MenuItem item) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, newPage(item.getItemId()), String.valueOf(item.getItemId())).commit();
        return true;
    }

    private Fragment newPage(int itemId) {
        if (itemId == R.id.nav_movies) return new MoviesFragment();
        if (itemId == R.id.nav_series) return new TvSeriesFragment();
        if (itemId == R.id.nav_library) return new LibraryTabsFragment();
        if (itemId == R.id.nav_more) return new MoreFragment();
        return new HomeFragment();
    }

    public void openLogin() {
        startActivity(new Intent(this, FirebaseSignUpActivity.class));
    }

    /** The profile when signed in, else sign-in. */
    public void showProfile() {
        if (SessionUtil.isLoggedIn(this)) startActivity(new Intent(this, ProfileActivity.class));
        else openLogin();
    }
}
