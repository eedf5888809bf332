/*
 * Read-only profile fields with getters only, so values come in by reflection such as Gson's; any
 * field the answer omits stays null.
 */
package model;

/** The user's profile details. */
public class ProfileDetailsResponse {
    private String name;
    private String email;
    private String phone;
    private String imageUrl;
    private String countryCode;

    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getImageUrl() { return imageUrl; }
    public String getCountryCode() { return countryCode; }
}
