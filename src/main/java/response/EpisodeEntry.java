/*
 * Read-only episode fields of the details answer. Each episode carries its own server type, and
 * its duration stays text.
 */
package response;

/** An episode as the server lists it. */
public class EpisodeEntry {
    private String title;
    private String url;
    private String poster;
    private String serverType;
    private String duration;

    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getPoster() { return poster; }
    public String getServerType() { return serverType; }
    public String getDuration() { return duration; }
}
