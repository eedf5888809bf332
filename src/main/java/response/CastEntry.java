package response;

/** A cast member. */
public class CastEntry {
    private String name;

    public String getName() { return name; }
}
