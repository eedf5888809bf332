package util;

/** The signed-in user's token, set at sign-in. */
public class UserSession {
    public static String token;
}
