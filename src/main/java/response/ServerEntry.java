package response;

/** A stream source of a movie: type "mp4", "embed", "custom", ... */
public class ServerEntry {
    private String name;
    private String url;
    private String type;

    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getType() { return type; }
}
