/*
 * Shows a web page in a JavaScript-enabled WebView under a toolbar whose up arrow closes the
 * screen, and logs a select-content analytics event on opening. The URL and title come from the
 * intent extras; without a URL it loads the ApiSettings URL and titles the bar "Terms".
 * PageLoadClient shows the progress bar while a page loads and hides it when loading finishes or
 * an error arrives.
 */
package com.mitalia.rop;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

import utils.ApiSettings;

public class TermsActivity extends AppCompatActivity {

    private ProgressBar pageProgress;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title extra is used only when a URL extra is present, so a title sent on its own is
        // ignored.
        getSupportActionBar().setTitle(url == null ? "Terms" : title);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "terms_activity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        pageProgress = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing URL extra falls back to ApiSettings, the same case that set the "Terms" title.
        webView.loadUrl(url == null ? new ApiSettings().getUrl() : url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the up press as handled, so it is not passed on.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inner class so its callbacks can reach the pageProgress field of the activity.
     */
    public class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageProgress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page, including redirects and links followed inside the view, shows the bar
            // again.
            pageProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // onReceivedError can fire for any resource, not only the main page, so the bar may
            // hide before the page finishes loading.
            pageProgress.setVisibility(View.GONE);
        }
    }
}
