package stream;

/** A quality link of a "custom" server. */
public class StreamLink {
    private String label;
    private String url;

    public String getLabel() { return label; }
    public String getUrl() { return url; }
}
