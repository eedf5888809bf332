package response;

/** A genre of a title. */
public class GenreEntry {
    private String name;

    public String getName() { return name; }
}
