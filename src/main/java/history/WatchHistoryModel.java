package history;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The continue-watching list, one entry per content id, newest last, kept as JSON in its own preferences file.
 * Each change publishes a fresh copy (readers may reorder theirs).
 */
public class WatchHistoryModel extends AndroidViewModel {
    private final Gson gson = new Gson();
    private final SharedPreferences prefs;
    private final List<WatchProgress> items;
    private final MutableLiveData<List<WatchProgress>> history = new MutableLiveData<>();

    public WatchHistoryModel(@NonNull Application application) {
        super(application);
        prefs = application.getSharedPreferences("watch_history", Application.MODE_PRIVATE);
        items = gson.fromJson(prefs.getString("items", "[]"), new TypeToken<List<WatchProgress>>() {}.getType());
        history.setValue(new ArrayList<>(items));
    }

    public LiveData<List<WatchProgress>> getWatchHistory() {
        return history;
    }

    /** Reads the stored list again: the models of other screens (Details) write it too. */
    public void reload() {
        items.clear();
        items.addAll(gson.fromJson(prefs.getString("items", "[]"), new TypeToken<List<WatchProgress>>() {}.getType()));
        history.setValue(new ArrayList<>(items));
    }

    /** Playback started: the entry is (re)written and becomes the newest. */
    public void startWatch(WatchProgress progress) {
        remove(progress.getContentId());
        items.add(progress);
        publish();
    }

    /** Leaving playback: the started entry keeps its new position and becomes the newest. */
    public void saveProgress(WatchProgress progress) {
        if (remove(progress.getContentId())) {
            items.add(progress);
            publish();
        }
    }

    /** Played to the end: nothing left to continue. */
    public void markCompleted(WatchProgress progress) {
        if (remove(progress.getContentId())) publish();
    }

    private boolean remove(String contentId) {
        return items.removeIf(p -> p.getContentId().equals(contentId));
    }

    private void publish() {
        prefs.edit().putString("items", gson.toJson(items)).apply();
        history.setValue(new ArrayList<>(items));
    }
}
