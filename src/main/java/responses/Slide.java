package responses;

/** A home slide; type and id open its details. */
public class Slide {
    private String id;
    private String title;
    private String imageUrl;
    private String type;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getImageUrl() { return imageUrl; }
    public String getType() { return type; }
}
