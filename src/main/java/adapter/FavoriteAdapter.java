/*
 * Binds the wish list's FavoriteItem entries into ContentAdapter's PosterHolder, using its
 * item_content layout and bind method so the wish list and content grids look alike. A tap opens
 * details through MovieAdapter.openDetails with the item's video type and content id.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.R;

import java.util.List;

import adapters.MovieAdapter;
import model.FavoriteItem;

/** Poster grid of the wish list; a tap opens the details. */
public class FavoriteAdapter extends RecyclerView.Adapter<ContentAdapter.PosterHolder> {
    private final Context context;
    private final List<FavoriteItem> items;

    public FavoriteAdapter(Context context, List<FavoriteItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ContentAdapter.PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentAdapter.PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentAdapter.PosterHolder holder, int position) {
        FavoriteItem item = items.get(position);
        holder.bind(item.getTitle(), item.getPosterUrl());
        // FavoriteItem names its fields differently from Movie: getVideoType and getContentId fill
        // the same two arguments that Movie's getType and getId fill elsewhere.
        holder.itemView.setOnClickListener(v -> MovieAdapter.openDetails(context, item.getVideoType(), item.getContentId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
