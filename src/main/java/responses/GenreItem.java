/*
 * Read-only genre tile with id, name and image URL, all as text.
 */
package responses;

/** A genre tile of home. */
public class GenreItem {
    private String id;
    private String name;
    private String imageUrl;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
}
