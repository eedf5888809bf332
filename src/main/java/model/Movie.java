/*
 * One mutable row type shared by several lists, so each row sets only the fields its list needs
 * and leaves the rest null. Fields are written through setters, and only some of them have
 * getters.
 */
package model;

import java.util.List;

/** A film, series, genre, server or season row as the screens and adapters show it (built in code, not parsed). */
public class Movie {
    private String id;
    private String title;
    private String type;
    private String thumbnailUrl;
    private String year;
    private String quality;
    /**
     * isPaid through label have setters but no getters here, so the code shown cannot read them
     * back from a Movie.
     */
    private String isPaid;
    private String runtime;
    private String description;
    private String author;
    private String rating;
    private String genres;
    private String url;
    private String label;
    /**
     * Both lists start null, unlike EpisodeItem's subtitles, so a row that never had them set
     * returns null rather than an empty list.
     */
    private List<String> subtitles;
    private List<EpisodeItem> episodes;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getYear() { return year; }
    public String getQuality() { return quality; }
    public String getUrl() { return url; }
    public List<String> getSubtitles() { return subtitles; }
    public List<EpisodeItem> getEpisodes() { return episodes; }
    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public void setYear(String year) { this.year = year; }
    public void setQuality(String quality) { this.quality = quality; }
    public void setIsPaid(String isPaid) { this.isPaid = isPaid; }
    public void setRuntime(String runtime) { this.runtime = runtime; }
    public void setDescription(String description) { this.description = description; }
    public void setAuthor(String author) { this.author = author; }
    public void setRating(String rating) { this.rating = rating; }
    public void setGenres(String genres) { this.genres = genres; }
    public void setUrl(String url) { this.url = url; }
    public void setLabel(String label) { this.label = label; }
    /**
     * Keeps the caller's list itself, so later changes to that list show through this row.
     */
    public void setSubtitles(List<String> subtitles) { this.subtitles = subtitles; }
    public void setEpisodes(List<EpisodeItem> episodes) { this.episodes = episodes; }
}
