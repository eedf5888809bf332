/*
 * Tests the two web page screens, which take url and title extras and load the url into a WebView.
 * Robolectric's WebView shadow records the last loaded URL instead of fetching it, so tests
 * compare that. The progress test calls the WebViewClient's callbacks by hand to step through a
 * page load.
 */
package com.mitalia.rop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Proxy;

import utils.ApiSettings;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Both extras may be null; a null url is what makes TermsActivity pick its own address.
     */
    private static <T extends AppCompatActivity> T open(Class<T> type, String url, String title) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void webViewActivityLoadsItsUrl() {
        WebViewActivity activity = open(WebViewActivity.class, "http://127.0.0.1/page", null);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void termsLoadsItsUrlUnderItsTitle() {
        TermsActivity activity = open(TermsActivity.class, "http://127.0.0.1/privacy", "Privacy");
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/privacy", shadowOf(web).getLastLoadedUrl());
        assertEquals("Privacy", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void termsWithoutUrlLoadsTheApiTermsPage() {
        // With no url, TermsActivity loads new ApiSettings().getUrl() and uses the title "Terms",
        // whatever title is passed.
        TermsActivity activity = open(TermsActivity.class, null, "ignored");
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(new ApiSettings().getUrl(), shadowOf(web).getLastLoadedUrl());
        assertEquals("Terms", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void termsShowsProgressWhileLoadingAndUpCloses() {
        TermsActivity activity = open(TermsActivity.class, "http://127.0.0.1/t", "T");
        WebView web = activity.findViewById(R.id.webView);
        View progress = activity.findViewById(R.id.progressBar);
        // The client the activity installed, whose page callbacks drive the progress bar.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://127.0.0.1/t", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, "http://127.0.0.1/t");
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(web, "http://127.0.0.1/t", null);
        // A proxy WebResourceRequest: boolean methods return false, so isForMainFrame is false,
        // and all others return null. Returning null from a boolean method would fail on unboxing.
        WebResourceRequest subFrame = (WebResourceRequest) Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        // A host lookup error, even on a sub-frame request, hides the progress bar.
        client.onReceivedError(web, subFrame, new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "unreachable"; }
        });
        assertEquals(View.GONE, progress.getVisibility());

        // The toolbar's up item, android.R.id.home, finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
