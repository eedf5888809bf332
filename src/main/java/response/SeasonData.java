/*
 * Read-only season of the details answer: a name and its episode list.
 */
package response;

import java.util.List;

/** A season and its episodes. */
public class SeasonData {
    private String name;
    private List<EpisodeEntry> episodes;

    public String getName() { return name; }
    public List<EpisodeEntry> getEpisodes() { return episodes; }
}
