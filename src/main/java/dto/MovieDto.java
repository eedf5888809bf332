/*
 * Plain holder for one title of a home genre section, with getters only and no setters or
 * constructor, so its fields can be filled only by reflection such as Gson's. Every value, flags
 * and numbers alike, stays text and nothing here parses or checks it.
 */
package dto;

/** A row of the movie and series lists (is "1" for a series in isTvseries; status "1" = published). */
public class MovieDto {
    private String id;
    private String title;
    private String description;
    private String release;
    /**
     * Release and runtime are kept as the server's text, not as dates or durations.
     */
    private String runtime;
    private String videoQuality;
    private String thumbnailUrl;
    private String isTvseries;
    private String isPaid;
    private String status;
    private String author;
    private String rating;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getRelease() { return release; }
    public String getRuntime() { return runtime; }
    public String getVideoQuality() { return videoQuality; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getIsTvseries() { return isTvseries; }
    public String getIsPaid() { return isPaid; }
    public String getStatus() { return status; }
    public String getAuthor() { return author; }
    public String getRating() { return rating; }
}
