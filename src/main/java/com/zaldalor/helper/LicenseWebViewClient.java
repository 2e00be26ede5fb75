/*
 * Sets up a WebView and its progress bar for a page and routes each navigation: links arriving
 * while a page is loading are reloaded in this WebView as redirects, tel: links open the call
 * dialog, and http links go to an external app. The finished and redirecting flags, set by the
 * page callbacks, decide when the progress bar is hidden.
 */
package com.zaldalor.helper;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zaldalor.dialog.CallConfirmDialog;

@SuppressLint("SetJavaScriptEnabled")
public class LicenseWebViewClient extends WebViewClient {

	Context context;
	private WebView webView;
	private ProgressBar progressBar;
	private boolean finished = true;
	private boolean redirecting = false;

	public LicenseWebViewClient(final Context context, WebView webView,
			ProgressBar progBar) {
		this.context = context;
		this.webView = webView;

		this.webView.setScrollbarFadingEnabled(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDisplayZoomControls(false);
		progressBar = progBar;
		progressBar.setVisibility(View.VISIBLE);

		this.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		boolean retVal = false;
		
		// finished is false between onPageStarted and onPageFinished, so a link arriving in that
		// window is loaded here as a redirect.
		if(!finished)
		{
			// a redirect arrived before the previous page finished loading
			redirecting = true;
			finished = false;
			webView.loadUrl(url);
			retVal = true;
		}
		else if (url.startsWith("tel:")) {
			CallConfirmDialog callConfirmDiag = new CallConfirmDialog(context);
			callConfirmDiag.confirmCallDialog(url);
			retVal = true;
		} else if (url != null && url.startsWith("http")) {

			// Returning true keeps this WebView on its current page. Schemes that match no branch
			// return false, so the WebView loads them itself.
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				view.getContext().startActivity(i);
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
		finished=false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// A finish that ends a redirect only clears redirecting, and finished stays false from
		// onPageStarted. The bar is therefore hidden at the next finish.
		if(!redirecting) finished = true;
		if (finished && !redirecting) {
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}
		else {
			redirecting=false;
		}
	}

}
