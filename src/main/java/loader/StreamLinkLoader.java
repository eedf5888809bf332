/*
 * Fetches a link list over HTTP on OkHttp's worker thread and hands the outcome back on the main
 * thread through the single callback set on the loader. load never blocks. An unparsable URL, a
 * failed call, a non-success status, unreadable JSON and an empty list all end in onError.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stream.StreamLink;

/**
 * Resolves a "custom" server URL: the URL answers a JSON list of links ({label, url}). The callback runs on the
 * main thread: onLoaded with the links (multipleQualities: several qualities to choose from), or onError.
 */
public class StreamLinkLoader {

    public interface StreamLinkCallback {
        void onError();

        void onLoaded(ArrayList<StreamLink> links, boolean multipleQualities);
    }

    /**
     * Static, so every loader reuses one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Must be set before load; the answer handler reads whichever callback is set when the answer
     * arrives.
     */
    private StreamLinkCallback callback;

    public StreamLinkLoader(Context context) {
    }

    public void setCallback(StreamLinkCallback callback) {
        this.callback = callback;
    }

    public void load(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // No request is made, and the error still arrives later through the main queue, never
            // inside load.
            main.post(callback::onError);
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(callback::onError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ArrayList<StreamLink> links = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        links = new Gson().fromJson(r.body().string(), new TypeToken<ArrayList<StreamLink>>() {}.getType());
                    }
                } catch (Exception e) {
                    // Read failures and Gson failures both end up here and become an error.
                    links = null;
                }
                ArrayList<StreamLink> found = links;
                // Example: one link gives multipleQualities false; three links give true.
                if (found == null || found.isEmpty()) main.post(callback::onError);
                else main.post(() -> callback.onLoaded(found, found.size() > 1));
            }
        });
    }
}
