package response;

/** A series of the home and search-data answers: the same fields as a movie's. */
public class TvSeriesItem extends MovieItem {
}
