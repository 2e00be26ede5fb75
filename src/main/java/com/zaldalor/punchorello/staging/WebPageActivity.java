/*
 * Loads the page named by the "url" extra into a WebView with JavaScript enabled, accepting only
 * http and https addresses. A nested WebViewClient tracks whether each navigation is a redirect,
 * so the progress bar is swapped for the WebView only after the final page finishes. Tapping the
 * toolbar title returns to the main screen's profile fragment.
 */
package com.zaldalor.punchorello.staging;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldalor.enlite.R;

public class WebPageActivity extends AppCompatActivity implements  View.OnClickListener{
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_web_page_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ((TextView) toolbar.findViewById(R.id.common_toolbar_app_title)).setOnClickListener(this);

        webView = (WebView)findViewById(R.id.activity_web_page_webview);

        progressBar = (ProgressBar)findViewById(R.id.activity_web_page_progress_bar);

        webView.getSettings().getJavaScriptEnabled();

        webView.setWebViewClient(new PageWebViewClient());

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);

        // Anything other than an http or https address is not loaded, so the progress bar stays
        // visible.
        String url = getIntent().getStringExtra("url");
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    // Tracks redirects so the progress bar is hidden only once the final page has finished loading
    public class PageWebViewClient extends WebViewClient {
        /**
         * True while no page has started loading; redirected marks a navigation that arrived after
         * a page had begun.
         */
        boolean expectingPage = true;
        boolean redirected = false;

        /**
         * A navigation before any page started is handed to an external viewer via ACTION_VIEW
         * instead; later ones are marked as redirects and load here. True stops the WebView's
         * default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String urlToLoad) {
            super.shouldOverrideUrlLoading(webView, urlToLoad);
            if(!expectingPage) {
                redirected = true;
            }
            else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlToLoad));
                try {
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // No app handles this address; it still loads in the WebView below.
                }
            }
            expectingPage = false;
            WebPageActivity.this.webView.loadUrl(urlToLoad);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String urlStarted, Bitmap favicon) {
            super.onPageStarted(webView, urlStarted, favicon);
            expectingPage = false;
        }

        @Override
        public void onPageFinished(WebView webView, String urlFinished) {
            super.onPageFinished(webView, urlFinished);
            // Example: a page that redirects once sets redirected, so its first finish only clears
            // the flag and keeps the spinner; the target page's finish then reveals the WebView.
            if(!redirected) {
                expectingPage = true;
            }

            if(expectingPage && !redirected) {
                progressBar.setVisibility(View.GONE);
                WebPageActivity.this.webView.setVisibility(View.VISIBLE);
            }
            else {
                redirected = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_app_title:
                // CLEAR_TOP returns to an existing MainActivity and removes this screen, and the
                // extra selects its profile fragment.
                Intent intent = new Intent(WebPageActivity.this, MainActivity.class);
                intent.putExtra("fragment", "profile");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

        }
    }
}
