/*
 * Shows a ranked row of Movie posters from item_top, numbering each card by its place in the list,
 * and opens details through MovieAdapter.openDetails on tap. No title is drawn, so the rank and
 * poster make up the whole card.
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

/** A "top" row: ranked posters; a tap opens Details. */
public class TopItemAdapter extends RecyclerView.Adapter<TopItemAdapter.Holder> {
    private final Context context;
    private final List<Movie> items;

    public TopItemAdapter(Context context, List<Movie> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_top, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Movie movie = items.get(position);
        // The rank is the zero-based position plus one, so the first item shows 1. Because it
        // comes only from list order, the caller's ordering is the ranking.
        holder.rank.setText(String.valueOf(position + 1));
        Picasso.get().load(movie.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(holder.poster);
        holder.itemView.setOnClickListener(v -> MovieAdapter.openDetails(context, movie.getType(), movie.getId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView rank;
        final ImageView poster;

        Holder(View view) {
            super(view);
            rank = view.findViewById(R.id.rank);
            poster = view.findViewById(R.id.image);
        }
    }
}
