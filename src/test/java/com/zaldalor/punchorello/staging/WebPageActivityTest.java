package com.zaldalor.punchorello.staging;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The web page screen shows the page of its url extra once that page has finished loading. */
public class WebPageActivityTest extends AppTest {

    @Test
    public void showsThePageOfTheUrlOnceLoaded() {
        WebPageActivity screen = start(WebPageActivity.class, new Intent().putExtra("url", "https://rewards.example/terms"));
        WebView page = screen.findViewById(R.id.activity_web_page_webview);
        View progress = screen.findViewById(R.id.activity_web_page_progress_bar);
        assertEquals("https://rewards.example/terms", Shadows.shadowOf(page).getLastLoadedUrl());
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
        client.onPageStarted(page, "https://rewards.example/terms", null);
        // a redirect before the page finishes keeps the progress up until the target page is done
        client.shouldOverrideUrlLoading(page, "https://rewards.example/terms/en");
        client.onPageFinished(page, "https://rewards.example/terms");
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(page, "https://rewards.example/terms/en");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        // a link tapped on the loaded page opens in the external viewer alone
        client.shouldOverrideUrlLoading(page, "https://rewards.example/privacy");
        assertEquals(Intent.ACTION_VIEW, startedBy(screen).getAction());
        assertEquals("https://rewards.example/terms/en", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void loadsNoAddressOtherThanAWebOne() {
        WebPageActivity screen = start(WebPageActivity.class, new Intent().putExtra("url", "file:///data/data/com.zaldalor.enlite/shared_prefs/GlobalState.xml"));
        assertNull(Shadows.shadowOf((WebView) screen.findViewById(R.id.activity_web_page_webview)).getLastLoadedUrl());
    }
}
