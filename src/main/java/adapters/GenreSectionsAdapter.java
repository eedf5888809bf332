/*
 * Builds home's genre rows: each GenreSection becomes a title above a horizontal RecyclerView
 * whose adapter is a MovieAdapter over the section's videos. The layout manager is set up once per
 * holder when the holder is created, while the inner adapter is replaced on every bind.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.R;

import java.util.List;

import models.GenreSection;

/** Home's rows by genre: the genre's title over a horizontal row of its titles. */
public class GenreSectionsAdapter extends RecyclerView.Adapter<GenreSectionsAdapter.Holder> {
    private final Context context;
    private final List<GenreSection> items;

    public GenreSectionsAdapter(Context context, List<GenreSection> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_genre_section, parent, false));
        holder.row.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Turning nested scrolling off keeps the horizontal row from passing nested scroll events
        // to the outer list.
        holder.row.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GenreSection section = items.get(position);
        holder.title.setText(section.getTitle());
        // A fresh MovieAdapter on each bind lets a recycled row switch to another section's
        // titles.
        holder.row.setAdapter(new MovieAdapter(context, section.getVideos()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView row;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            row = view.findViewById(R.id.row);
        }
    }
}
