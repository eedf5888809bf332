/*
 * Read-only details answer for a movie or series: scalar fields plus lists of cast, directors,
 * genres, servers, related titles and seasons. A list missing from the answer stays null rather
 * than empty, so readers must check before looping.
 */
package response;

import java.util.List;

/** Details of a movie or series; access "1" = paid content; logo "no" = none. */
public class MovieResponse {
    private String access;
    private String title;
    private String year;
    private String details;
    private String quality;
    /**
     * The rating, runtime and year stay text; nothing converts them to numbers.
     */
    private String imdbRate;
    private String runtime;
    private String poster;
    private String backdrop;
    private String logo;
    private List<CastEntry> casts;
    private List<DirectorEntry> directors;
    private List<GenreEntry> genres;
    private List<ServerEntry> servers;
    private List<RelatedEntry> related;
    /**
     * Each season nests its own episode list, so episodes are reached only through this list.
     */
    private List<SeasonData> seasons;

    public String getAccess() { return access; }
    public String getTitle() { return title; }
    public String getYear() { return year; }
    public String getDetails() { return details; }
    public String getQuality() { return quality; }
    public String getImdbRate() { return imdbRate; }
    public String getRuntime() { return runtime; }
    public String getPoster() { return poster; }
    public String getBackdrop() { return backdrop; }
    public String getLogo() { return logo; }
    public List<CastEntry> getCasts() { return casts; }
    public List<DirectorEntry> getDirectors() { return directors; }
    public List<GenreEntry> getGenres() { return genres; }
    public List<ServerEntry> getServers() { return servers; }
    public List<RelatedEntry> getRelated() { return related; }
    public List<SeasonData> getSeasons() { return seasons; }
}
