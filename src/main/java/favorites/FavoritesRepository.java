/*
 * Keeps the wish list as one JSON array under the key "items" and rewrites the whole array on each
 * change. Every call reads the file again and decodes a fresh list, so nothing is held between
 * calls besides the shared Gson instance.
 */
package favorites;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import model.FavoriteItem;

/** The wish list, kept as JSON in its own preferences file, in the order items were added. */
public class FavoritesRepository {
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public static List<FavoriteItem> getFavorites(Context context) {
        // A missing key decodes the default "[]" to an empty list. The result is a new list, so
        // changes to it reach storage only through save.
        return gson.fromJson(prefs(context).getString("items", "[]"), new TypeToken<List<FavoriteItem>>() {}.getType());
    }

    private static void save(Context context, List<FavoriteItem> items) {
        // apply writes in the background, and later reads from the same preferences already see
        // the change.
        prefs(context).edit().putString("items", gson.toJson(items)).apply();
    }

    public static void add(Context context, String contentId, String posterUrl, String title, String videoType) {
        List<FavoriteItem> items = getFavorites(context);
        // isFavorite decodes the stored list a second time; adding an id that is already stored
        // leaves a single entry.
        if (!isFavorite(context, contentId)) {
            items.add(new FavoriteItem(contentId, posterUrl, title, videoType));
            save(context, items);
        }
    }

    public static void remove(Context context, String contentId) {
        List<FavoriteItem> items = getFavorites(context);
        // Drops every entry with that id and rewrites the list even when none matched.
        items.removeIf(item -> item.getContentId().equals(contentId));
        save(context, items);
    }

    public static boolean isFavorite(Context context, String contentId) {
        for (FavoriteItem item : getFavorites(context)) {
            if (item.getContentId().equals(contentId)) return true;
        }
        return false;
    }
}
