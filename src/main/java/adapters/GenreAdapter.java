/*
 * Shows home's genres as tiles from item_genre. Each tile is a Movie whose title is the genre name
 * and whose thumbnail URL is its image. No click listener is set here, so the tiles only display.
 */
package adapters;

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

import model.Movie;

/** Home's genre row: a tile per genre (name over its image). */
public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.Holder> {
    private final Context context;
    /**
     * The list is stored as given and read by position on each bind.
     */
    private final List<Movie> items;

    public GenreAdapter(Context context, List<Movie> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_genre, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Movie genre = items.get(position);
        holder.name.setText(genre.getTitle());
        // Unlike the other poster adapters, this one gives Picasso no placeholder drawable.
        Picasso.get().load(genre.getThumbnailUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.title);
        }
    }
}
