/*
 * Mutable home row for one genre, built through its setters from Movie rows. Its id can be set,
 * but this class has no getter for it.
 */
package models;

import java.util.List;
import model.Movie;

/** A home row of one genre. */
public class GenreSection {
    private String id;
    private String title;
    private List<Movie> videos;

    public String getTitle() { return title; }
    public List<Movie> getVideos() { return videos; }
    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setVideos(List<Movie> videos) { this.videos = videos; }
}
