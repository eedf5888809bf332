/*
 * Director name as the details answer gives it, read-only.
 */
package response;

/** A director. */
public class DirectorEntry {
    private String name;

    public String getName() { return name; }
}
