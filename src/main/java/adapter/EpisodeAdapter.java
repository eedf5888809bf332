package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalia.rop.R;

import java.util.List;

import model.Movie;

/** The servers of a title (name and type), as rows of the server and cast dialogs; a tap picks one. */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeHolder> {

    public interface EpisodeListener {
        void onDismiss();

        void onServerClicked(View v, Movie m, int position, EpisodeHolder holder);

        void onUrlSelected(String s);
    }

    private final Context context;
    private final List<Movie> servers;
    private EpisodeListener listener;

    // the content type (the caller always passes "movie") changes nothing in a server row
    public EpisodeAdapter(Context context, List<Movie> servers, String type) {
        this.context = context;
        this.servers = servers;
    }

    public void setListener(EpisodeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EpisodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeHolder holder, int position) {
        Movie server = servers.get(position);
        holder.name.setText(server.getTitle());
        holder.type.setText(server.getType());
        holder.itemView.setOnClickListener(v -> {
            listener.onUrlSelected(server.getUrl());
            listener.onServerClicked(v, server, holder.getAdapterPosition(), holder);
            listener.onDismiss();
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public static class EpisodeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView type;

        EpisodeHolder(View view) {
            super(view);
            name = view.findViewById(R.id.server_name);
            type = view.findViewById(R.id.server_type);
        }
    }
}
