/*
 * Turns WatchProgress entries into cards with a poster, title and progress bar. A tap builds an
 * Intent for DetailsActivity that carries the entry's saved playback state. A long press hands the
 * entry to WatchHistoryModel.markCompleted. The place string only decides card width: "home" keeps
 * the layout's own width, and anything else stretches to fill the cell.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.DetailsActivity;
import com.mitalia.rop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import history.WatchHistoryModel;
import history.WatchProgress;

/**
 * Watch-history cards (fixed width in home's "home" row, full cell width elsewhere); a tap resumes in Details,
 * a long press drops the entry from the history.
 */
public class ContinueWatchingAdapter extends RecyclerView.Adapter<ContinueWatchingAdapter.Holder> {
    private final Context context;
    private final List<WatchProgress> items;
    private final WatchHistoryModel model;
    /**
     * This is compared with "home" when cells are created, and null or any other value counts as
     * not home.
     */
    private final String place;

    public ContinueWatchingAdapter(Context context, List<WatchProgress> items, WatchHistoryModel model, String place) {
        this.context = context;
        this.items = items;
        this.model = model;
        this.place = place;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_continue_watching, parent, false);
        // The view has layout params here because inflate got the parent with attachToRoot false.
        // Setting the width before returning the holder means the stretched size is what gets
        // measured.
        if (!"home".equals(place)) view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WatchProgress p = items.get(position);
        holder.title.setText(p.getTitle());
        // The cast to int truncates the percent, e.g. 42.9 shows as 42.
        holder.progress.setProgress((int) p.getProgressPercent());
        Picasso.get().load(p.getPosterUrl()).placeholder(R.drawable.poster_placeholder).into(holder.poster);
        holder.itemView.setOnClickListener(v -> resume(p));
        holder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the ordinary click does not also fire.
            model.markCompleted(p);
            return true;
        });
    }

    /** Opens Details with the continue-watching extras it reads. */
    private void resume(WatchProgress p) {
        // continue_watching_bool marks this launch as a resume, unlike MovieAdapter.openDetails,
        // which sends only vType and id. The remaining extras carry the title, stream URL, server
        // type, saved position and the rest of the entry's state.
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("continue_watching_bool", true);
        intent.putExtra("content_id", p.getContentId());
        intent.putExtra("title", p.getTitle());
        intent.putExtra("year", p.getYear());
        intent.putExtra("quality", p.getQuality());
        intent.putExtra("season_episode", p.getSeasonEpisode());
        intent.putExtra("image_url", p.getPosterUrl());
        intent.putExtra("category_type", p.getVideoType());
        intent.putExtra("server_type", p.getServerType());
        intent.putExtra("stream_url", p.getStreamUrl());
        intent.putExtra("position", p.getPosition());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;
        final ProgressBar progress;

        Holder(View view) {
            super(view);
            poster = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            progress = view.findViewById(R.id.progress);
        }
    }
}
