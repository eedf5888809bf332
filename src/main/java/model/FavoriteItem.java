/*
 * Wish-list entry that FavoritesRepository writes and reads as JSON. It has no setters, so
 * changing a value means building a new entry.
 */
package model;

/** A wish-list entry. */
public class FavoriteItem {
    /**
     * The key the repository uses to find duplicates and to remove entries.
     */
    private String contentId;
    private String posterUrl;
    private String title;
    private String videoType;

    public FavoriteItem(String contentId, String posterUrl, String title, String videoType) {
        this.contentId = contentId;
        this.posterUrl = posterUrl;
        this.title = title;
        this.videoType = videoType;
    }

    public String getContentId() { return contentId; }
    public String getPosterUrl() { return posterUrl; }
    public String getTitle() { return title; }
    public String getVideoType() { return videoType; }
}
