/*
 * Shows the user's saved favorites in a three-column grid. onCreateView inflates the layout and
 * keeps the host MainActivity. onViewCreated builds an empty list, hands it to a FavoriteAdapter,
 * sets up the grid and then calls loadFavorites. loadFavorites reads the stored items from
 * FavoritesRepository and either reveals the empty placeholder or appends the items to that list
 * and notifies the adapter.
 */
package app.more;

import model.FavoriteItem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.MainActivity;
import com.mitalia.rop.R;

import java.util.ArrayList;
import java.util.List;

import util.DimenUtils;
import util.SpaceItemDecoration;

import adapter.FavoriteAdapter;

import favorites.FavoritesRepository;

public class FavoriteFragment extends Fragment {

    private MainActivity activity;
    private RecyclerView recyclerView;
    private FavoriteAdapter adapter;
    private List<FavoriteItem> favorites;
    private CoordinatorLayout emptyLayout;

    @SuppressLint("InflateParams")
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.fragment_favorite, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view_fav_movies);
        // loadFavorites appends to this same list object and then calls notifyDataSetChanged on
        // the adapter it was passed to.
        favorites = new ArrayList<>();
        adapter = new FavoriteAdapter(getContext(), favorites);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Adds 2 dp of spacing, converted to pixels, between cells; the span count of 3 matches
        // the GridLayoutManager above.
        recyclerView.addItemDecoration(new SpaceItemDecoration(3, DimenUtils.dpToPx(getContext(), 2), true));
        emptyLayout = view.findViewById(R.id.layout_recycler_view_fav_movies_empty);
        loadFavorites();
    }

    /**
     * Depends on the activity captured in onCreateView. An empty result only shows the placeholder
     * and leaves the list untouched. Each call appends, so calling it twice would add every item
     * again.
     */
    private void loadFavorites() {
        List<FavoriteItem> items = FavoritesRepository.getFavorites(activity);
        if (items.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            favorites.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
