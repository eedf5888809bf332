/*
 * Shows the watch history in a two-column grid by observing WatchHistoryModel's LiveData and
 * building a new adapter on each emission. reload runs on every resume, so the list is fetched
 * again whenever the screen comes back to the foreground.
 */
package com.mitalia.rop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import adapters.ContinueWatchingAdapter;
import history.WatchHistoryModel;

/** The watch history, newest first; a tap resumes in Details. */
public class ContinueWatchingActivity extends AppCompatActivity {
    private WatchHistoryModel watchHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_watching);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recyclerView);
        TextView empty = findViewById(R.id.tv_empty);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        watchHistory = new ViewModelProvider(this).get(WatchHistoryModel.class);
        watchHistory.getWatchHistory().observe(this, items -> {
            // The emitted list is reversed in place before it is shown, e.g. [A, B, C] becomes [C,
            // B, A], and the adapter receives that same list object.
            Collections.reverse(items);
            list.setAdapter(new ContinueWatchingAdapter(this, items, watchHistory, "list"));
            // The empty message shows only when the list has no entries; otherwise it is hidden
            // with GONE.
            empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        watchHistory.reload();
    }
}
