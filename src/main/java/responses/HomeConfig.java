package responses;

import java.util.List;

/** Home slider: sliderType "disable", "movie" or "image", and its slides. */
public class HomeConfig {
    private String sliderType;
    private List<Slide> slides;

    public String getSliderType() { return sliderType; }
    public List<Slide> getSlides() { return slides; }
}
