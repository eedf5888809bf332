package util;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;

/** For the player's WebView: a page that is not a web address gets nothing loaded for it. */
public class WebResourceHelper {

    public static boolean isBlocked(String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    public static WebResourceResponse emptyResponse() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
