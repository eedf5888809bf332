/*
 * Read-only related title of the details answer, with every field kept as text.
 */
package response;

/** A related title; link is its id. */
public class RelatedEntry {
    private String link;
    private String title;
    private String poster;
    private String year;
    private String rating;
    private String runtime;
    /**
     * Genres arrive as one string here, not as a list as in MovieResponse.
     */
    private String genres;

    public String getLink() { return link; }
    public String getTitle() { return title; }
    public String getPoster() { return poster; }
    public String getYear() { return year; }
    public String getRating() { return rating; }
    public String getRuntime() { return runtime; }
    public String getGenres() { return genres; }
}
