package config;

/** An entry of the config's genre, country and category lists. */
public class FilterItem {
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
