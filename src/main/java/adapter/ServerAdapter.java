/*
 * Lists a title's servers as rows from item_server, each server being a Movie that carries a name,
 * type and URL. A tap calls the ServerListener in a fixed order: first onUrlSelected with the
 * server's URL, then onServerClicked with the row's details, then onDismiss. So the URL and choice
 * reach the caller before the dismiss callback.
 */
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
public class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ServerHolder> {

    public interface ServerListener {
        void onDismiss();

        void onServerClicked(View v, Movie server, int position, ServerHolder holder);

        void onUrlSelected(String url);
    }

    private final Context context;
    private final List<Movie> servers;
    /**
     * This field is set only through setListener, and it must be set before a row is tapped,
     * because the click handler calls it without a check.
     */
    private ServerListener listener;

    // the content type (the caller always passes "movie") changes nothing in a server row
    public ServerAdapter(Context context, List<Movie> servers, String type) {
        this.context = context;
        this.servers = servers;
    }

    public void setListener(ServerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServerHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServerHolder holder, int position) {
        Movie server = servers.get(position);
        holder.name.setText(server.getTitle());
        holder.type.setText(server.getType());
        holder.itemView.setOnClickListener(v -> {
            listener.onUrlSelected(server.getUrl());
            // The position comes from getAdapterPosition at click time, not from the bound
            // position, so it matches the row's current place.
            listener.onServerClicked(v, server, holder.getAdapterPosition(), holder);
            listener.onDismiss();
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public static class ServerHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView type;

        ServerHolder(View view) {
            super(view);
            name = view.findViewById(R.id.server_name);
            type = view.findViewById(R.id.server_type);
        }
    }
}
