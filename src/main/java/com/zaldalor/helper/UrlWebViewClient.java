/*
 * Loads the given address into a WebView at construction and configures it with JavaScript, DOM
 * storage and pinch zoom without on-screen zoom buttons. Navigation is filtered per link: tel:
 * links open the call confirmation dialog, addresses under one fixed reward prefix stay inside the
 * WebView, and all others are handed to an external app. The finished flag tracks whether a page
 * load is in progress between onPageStarted and onPageFinished.
 */
package com.zaldalor.helper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldalor.dialog.CallConfirmDialog;

@SuppressLint("SetJavaScriptEnabled")
public class UrlWebViewClient extends WebViewClient {
	Context context;
	private WebView webView;
	private String url;
	private boolean finished = true;
	private boolean redirecting = false;

	public UrlWebViewClient(Context context, WebView webView, String url) {
		this.context = context;
		this.webView = webView;
		this.url = url;
		this.webView.loadUrl(this.url);

		this.webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Built-in zoom enables pinch zoom, while setDisplayZoomControls(false) hides the zoom
		// buttons.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);

	}

	/**
	 * tel: links open the call confirmation dialog. Anything not matched by the address check goes
	 * to an external app through ACTION_VIEW and leaves this WebView.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		boolean retVal = false;
		if (url.startsWith("tel:")) {
			CallConfirmDialog callConfirmDiag = new CallConfirmDialog(context);
			callConfirmDiag.confirmCallDialog(url);
			retVal = true;
		}
		else if (url.startsWith("https://stamps.example/Brand/reward")) {
			// Returning false lets the WebView load this link itself instead of leaving the app.
			retVal = false;
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				context.startActivity(i);
			} catch (ActivityNotFoundException e) {
				// no installed app handles this link; stay on the current page
			}
			retVal = true;
		}
		return retVal;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		finished = false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!redirecting)
			finished = true;
		if (!finished || redirecting) {
			redirecting = false;
		}

	}
}
