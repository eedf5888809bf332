/*
 * Shows Movie entries as poster cards from item_movie, with a title and an info line, and opens
 * details on tap. Its static openDetails is the shared entry to DetailsActivity: ContentAdapter,
 * FavoriteAdapter and TopItemAdapter call it too. GenreSectionsAdapter nests this adapter in each
 * genre row.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.DetailsActivity;
import com.mitalia.rop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.Movie;

/** Home's movie and series rows: poster cards; a tap opens Details. */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.Holder> {
    private final Context context;
    /**
     * The list is stored as given, and GenreSectionsAdapter passes each section's own video list.
     */
    private final List<Movie> items;

    public MovieAdapter(Context context, List<Movie> items) {
        this.context = context;
        this.items = items;
    }

    /** Opens the details of a movie ("movie") or series ("tvseries"). */
    public static void openDetails(Context context, String vType, String id) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("vType", vType);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Movie movie = items.get(position);
        holder.title.setText(movie.getTitle());
        // A null quality leaves only the year; otherwise two spaces separate them, e.g. year 2021
        // and quality HD give "2021  HD".
        holder.info.setText(movie.getQuality() == null ? movie.getYear() : movie.getYear() + "  " + movie.getQuality());
        Picasso.get().load(movie.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(holder.poster);
        holder.itemView.setOnClickListener(v -> openDetails(context, movie.getType(), movie.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;
        final TextView info;

        Holder(View view) {
            super(view);
            poster = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            info = view.findViewById(R.id.info);
        }
    }
}
