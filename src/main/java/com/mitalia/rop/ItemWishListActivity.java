/*
 * Shows the saved favorites in a three-column grid. The adapter is built once in onCreate over a
 * list that onResume refills from FavoritesRepository, so removals or additions made on other
 * screens show up when the user comes back.
 */
package com.mitalia.rop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.FavoriteAdapter;
import favorites.FavoritesRepository;
import model.FavoriteItem;
import util.DimenUtils;
import util.SpaceItemDecoration;

/** The wish list in a three-column grid, read again each time the screen comes back. */
public class ItemWishListActivity extends AppCompatActivity {
    private final List<FavoriteItem> items = new ArrayList<>();
    private FavoriteAdapter adapter;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.my_list);
        empty = findViewById(R.id.list_empty);

        RecyclerView grid = findViewById(R.id.list_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.addItemDecoration(new SpaceItemDecoration(3, DimenUtils.dpToPx(this, 2), true));
        adapter = new FavoriteAdapter(this, items);
        grid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared before it is refilled. Without this, each return to the screen would
        // append the favorites again as duplicates.
        items.clear();
        items.addAll(FavoritesRepository.getFavorites(this));
        adapter.notifyDataSetChanged();
        // The empty view is checked after each reload, so removing the last favorite elsewhere
        // shows it on return.
        empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
