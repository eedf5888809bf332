package responses;

import java.util.List;
import dto.MovieDto;

/** A home section: a genre and its titles. */
public class GenreSectionDto {
    private String id;
    private String title;
    private List<MovieDto> videos;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public List<MovieDto> getVideos() { return videos; }
}
