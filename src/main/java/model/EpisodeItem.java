/*
 * Mutable episode row filled field by field through its setters. All values are kept as text.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/** One episode of a season, built from the details answer. */
public class EpisodeItem {
    private String season;
    private String url;
    private String number;
    private String title;
    private String poster;
    private String videoType;
    private String duration;
    /**
     * Starts as an empty list and has no setter, so it is never null. Callers add subtitles to the
     * list that getSubtitles returns.
     */
    private List<String> subtitles = new ArrayList<>();

    public String getSeason() { return season; }
    public String getUrl() { return url; }
    public String getNumber() { return number; }
    public String getTitle() { return title; }
    public String getPoster() { return poster; }
    public String getVideoType() { return videoType; }
    public String getDuration() { return duration; }
    public List<String> getSubtitles() { return subtitles; }
    public void setSeason(String season) { this.season = season; }
    public void setUrl(String url) { this.url = url; }
    public void setNumber(String number) { this.number = number; }
    public void setTitle(String title) { this.title = title; }
    public void setPoster(String poster) { this.poster = poster; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public void setDuration(String duration) { this.duration = duration; }
}
