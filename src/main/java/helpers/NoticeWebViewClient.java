package helpers;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.evnelia.horoscopematcher.NoticeActivity;
import au.com.evnelia.horoscopematcher.R;

/**
 * Keeps the notice's own links in its web view, opens other links outside and shows the error
 * view when the page cannot be loaded
 */
public final class NoticeWebViewClient extends WebViewClient {

	public final NoticeActivity activity;
	public final String host;

	public NoticeWebViewClient(final NoticeActivity activity, final String host) {
		this.activity = activity;
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// A URL with no host, such as a mailto: link, gives null and is opened outside.
		final String linkHost = Uri.parse(url).getHost();
		if (linkHost != null && (linkHost.equalsIgnoreCase(host) || linkHost.toLowerCase().endsWith("." + host))) {
			// Returning false lets the web view load the link itself.
			return false;
		}
		activity.openUrl(url);
		// Returning true tells the web view not to load this link.
		return true;
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		// The page is hidden so that only the error view shows.
		view.setVisibility(View.GONE);
		activity.findViewById(R.id.id_notice_err_view).setVisibility(View.VISIBLE);
	}
}
