/*
 * Shows the privacy policy page from R.string.privacy_url in a WebView, keeping link navigation
 * inside it and showing a progress bar while a page loads. The isShow flag, shared with the client
 * callbacks, makes only the first onPageStarted of a load show the bar; onPageFinished hides it
 * unless the activity is finishing and resets the flag.
 */
package com.velbezo.shanidevmantra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyPolicyActivity extends Activity {

	ProgressBar progressBar;
	boolean isShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isShow = false ;
		setContentView(R.layout.activity_privacy);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		final WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new CustomWebViewClient());
		webView.loadUrl(getString(R.string.privacy_url));

	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Loading the URL here and returning true keeps links inside this WebView instead of
			// handing them to another app.
			webView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap icon) {
			if (isShow==false)
				progressBar.setVisibility(View.VISIBLE);
			isShow = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (!isFinishing())
				progressBar.setVisibility(View.GONE);
			isShow = false;
		}
	}

}
