package model;

/** Answer of login, sign-up, social sign-in, password reset and profile: status "success" or an error with its message; the user. */
public class ProfileResponse {
    private String status;
    private String message;
    private String token;
    private String userId;
    private String name;
    private String email;
    private String imageUrl;

    public String getStatus() { return status; }
    public String getMessage() { return message; }
    public String getToken() { return token; }
    public String getUserId() { return userId; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getImageUrl() { return imageUrl; }
}
