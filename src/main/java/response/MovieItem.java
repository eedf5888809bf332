/*
 * Read-only movie fields of the home and search-data answers, all kept as text. TvSeriesItem
 * extends this class without adding fields, so series share these getters.
 */
package response;

/** A movie of the home and search-data answers. */
public class MovieItem {
    private String id;
    private String title;
    private String thumbnailUrl;
    /**
     * The raw text of the answer; nothing here parses it into a date.
     */
    private String release;
    private String quality;
    private String isPaid;
    private String runtime;
    private String description;
    private String rating;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getRelease() { return release; }
    public String getQuality() { return quality; }
    public String getIsPaid() { return isPaid; }
    public String getRuntime() { return runtime; }
    public String getDescription() { return description; }
    public String getRating() { return rating; }
}
