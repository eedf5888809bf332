/*
 * Binds a list of Movie entries to poster cells inflated from item_content. Each cell shows the
 * title and a thumbnail loaded through Picasso. A tap passes the movie's type and id to
 * MovieAdapter.openDetails, which starts DetailsActivity. FavoriteAdapter also uses the
 * PosterHolder defined here, so both grids draw the same cell.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import adapters.MovieAdapter;
import model.Movie;

/** Poster grid of movies and series (lists, related titles, search results); a tap opens the details. */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.PosterHolder> {
    private final Context context;
    /**
     * The list is stored as given, not copied, and nothing here calls notify methods, so a caller
     * that changes it must notify the adapter itself.
     */
    private final List<Movie> items;

    public ContentAdapter(Context context, List<Movie> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        Movie movie = items.get(position);
        holder.bind(movie.getTitle(), movie.getThumbnailUrl());
        // The lambda captures this position's movie, so a recycled holder gets a fresh listener on
        // every bind.
        holder.itemView.setOnClickListener(v -> MovieAdapter.openDetails(context, movie.getType(), movie.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One poster cell: image and title (FavoriteAdapter uses it too). */
    static class PosterHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;

        PosterHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.item_poster);
            title = view.findViewById(R.id.item_title);
        }

        void bind(String name, String imageUrl) {
            title.setText(name);
            Picasso.get().load(imageUrl).placeholder(R.drawable.poster_placeholder).into(poster);
        }
    }
}
