/*
 * Immutable record of one resume point: every field is final and set once by the constructor.
 * WatchHistoryModel stores these as JSON and uses the content id as the key, keeping at most one
 * entry per id.
 */
package history;

/** Where the user is in a film or episode: what Details needs to resume it. */
public class WatchProgress {
    /**
     * Key for finding and replacing entries in the history list; two entries with the same id
     * count as the same title.
     */
    private final String contentId;
    private final String title;
    private final String posterUrl;
    private final float progressPercent;
    private final long position;
    private final String streamUrl;
    private final String videoType;
    private final String serverType;
    private final String year;
    private final String quality;
    private final String seasonEpisode;

    /**
     * Stores every argument as given, with no range checks and nulls allowed. Nothing here derives
     * the percent from the position, so the two agree only as far as the caller makes them.
     */
    public WatchProgress(String contentId, String title, String posterUrl, float progressPercent, long position, String streamUrl,
                         String videoType, String serverType, String year, String quality, String seasonEpisode) {
        this.contentId = contentId;
        this.title = title;
        this.posterUrl = posterUrl;
        this.progressPercent = progressPercent;
        this.position = position;
        this.streamUrl = streamUrl;
        this.videoType = videoType;
        this.serverType = serverType;
        this.year = year;
        this.quality = quality;
        this.seasonEpisode = seasonEpisode;
    }

    public String getContentId() { return contentId; }
    public String getTitle() { return title; }
    public String getPosterUrl() { return posterUrl; }
    public float getProgressPercent() { return progressPercent; }
    public long getPosition() { return position; }
    public String getStreamUrl() { return streamUrl; }
    public String getVideoType() { return videoType; }
    public String getServerType() { return serverType; }
    public String getYear() { return year; }
    public String getQuality() { return quality; }
    public String getSeasonEpisode() { return seasonEpisode; }
}
