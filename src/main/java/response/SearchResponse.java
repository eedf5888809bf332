/*
 * One answer type shared by home and search data, so fields the search-data answer lacks stay
 * null.
 */
package response;

import java.util.List;
import responses.GenreItem;
import responses.GenreSectionDto;
import responses.HomeConfig;

/** Answer of home (all parts) and search data (the two lists only). */
public class SearchResponse {
    /**
     * Has a setter but no getter here, so the status can be written but not read through this
     * class.
     */
    private int status;
    private HomeConfig homeConfig;
    private List<GenreItem> genres;
    private List<MovieItem> latestMovies;
    private List<TvSeriesItem> latestTvSeries;
    private List<GenreSectionDto> genreSections;

    public HomeConfig getHomeConfig() { return homeConfig; }
    public List<GenreItem> getGenres() { return genres; }
    public List<MovieItem> getLatestMovies() { return latestMovies; }
    public List<TvSeriesItem> getLatestTvSeries() { return latestTvSeries; }
    public List<GenreSectionDto> getGenreSections() { return genreSections; }
    public void setStatus(int status) { this.status = status; }
}
