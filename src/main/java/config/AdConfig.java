/*
 * Holds the config's ad settings, filled from JSON and read only through getters.
 */
package config;

/** Ad settings: status "1" = banner on, adNetwork, unit ids. */
public class AdConfig {
    private String status;
    private String adNetwork;
    private String bannerUnitId;
    private String interstitialUnitId;

    public String getStatus() { return status; }
    public String getAdNetwork() { return adNetwork; }
    public String getBannerUnitId() { return bannerUnitId; }
    public String getInterstitialUnitId() { return interstitialUnitId; }
}
