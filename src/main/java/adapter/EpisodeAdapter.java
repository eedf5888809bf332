/*
 * Shows one season's EpisodeItem list as rows with a numbered title, duration and poster, and
 * sends taps to a single EpisodeListener. The listener gets the episode's video type as the
 * provider argument, along with the clicked view, the episode, its current adapter position and
 * the holder. That lets the caller decide how to play the episode and update the row.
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

import model.EpisodeItem;

/** The episodes of one season; a tap hands the episode (and its server type) to the listener. */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {

    public interface EpisodeListener {
        void onEpisodeClicked(String provider, View v, EpisodeItem ep, int position, EpisodeHolder holder);
    }

    private final Context context;
    private final List<EpisodeItem> episodes;
    /**
     * This field is not set by the constructor, so setListener must be called before any row is
     * tapped, because the click handler calls it directly.
     */
    private EpisodeListener listener;

    public EpisodeAdapter(Context context, List<EpisodeItem> episodes) {
        this.context = context;
        this.episodes = episodes;
    }

    public void setListener(EpisodeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EpisodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeHolder holder, int position) {
        EpisodeItem ep = episodes.get(position);
        // The title is built from the number, a period, a space and the title, e.g. number 3 and
        // title "Pilot" give "3. Pilot".
        holder.title.setText(ep.getNumber() + ". " + ep.getTitle());
        holder.duration.setText(ep.getDuration());
        Picasso.get().load(ep.getPoster()).placeholder(R.drawable.poster_placeholder).into(holder.poster);
        // getAdapterPosition is read at tap time instead of using the bound position, so the
        // reported index follows later moves in the list.
        holder.itemView.setOnClickListener(v -> listener.onEpisodeClicked(ep.getVideoType(), v, ep, holder.getAdapterPosition(), holder));
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public static class EpisodeHolder extends RecyclerView.ViewHolder {
        final ImageView poster;
        final TextView title;
        final TextView duration;

        EpisodeHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.episode_poster);
            title = view.findViewById(R.id.episode_title);
            duration = view.findViewById(R.id.episode_duration);
        }
    }
}
