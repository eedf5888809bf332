/*
 * Shows search suggestions as rows with a poster, the title, and a line giving the year and kind.
 * A tap reports the movie's title and type to the listener passed to the constructor. setItems
 * swaps in a whole new list and redraws every row.
 */
package adapter;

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

/** The search screen's suggestion rows; a tap reports the title and type. */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {

    public interface OnSuggestionClickListener {
        void onSuggestionClick(String name, String type);
    }

    /**
     * This field is not final because setItems replaces the whole list, and the old list is left
     * untouched.
     */
    private List<Movie> items;
    private final OnSuggestionClickListener listener;

    public SuggestionAdapter(List<Movie> items, OnSuggestionClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<Movie> items) {
        this.items = items;
        // notifyDataSetChanged rebinds all rows, since no difference between the old and new lists
        // is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Movie movie = items.get(position);
        holder.title.setText(movie.getTitle());
        // Only the type "tvseries" picks the tv_series label, and any other value, including null,
        // shows the movie label. For example, year 2019 with "tvseries" gives "2019 · " followed
        // by that label's text.
        holder.info.setText(movie.getYear() + " · " + holder.itemView.getContext().getString(
                "tvseries".equals(movie.getType()) ? R.string.tv_series : R.string.movie));
        Picasso.get().load(movie.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(holder.poster);
        holder.itemView.setOnClickListener(v -> listener.onSuggestionClick(movie.getTitle(), movie.getType()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;
        final TextView info;

        Holder(View v) {
            super(v);
            poster = v.findViewById(R.id.poster);
            title = v.findViewById(R.id.title);
            info = v.findViewById(R.id.info);
        }
    }
}
