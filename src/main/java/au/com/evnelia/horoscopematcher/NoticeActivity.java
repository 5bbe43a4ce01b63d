/*
 * Shows the privacy notice. A web view loads the privacy URL from resources, with a
 * NoticeWebViewClient that is given the privacy host, and tapping the description text opens the
 * same URL in an external app. The up arrow returns to the parent activity, and each external open
 * is logged, with any failure logged instead of thrown.
 */
package au.com.evnelia.horoscopematcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

import helpers.NoticeWebViewClient;

import androidx.core.app.NavUtils;

public class NoticeActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ViewUtils.setupActionBar(this, R.id.compatToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        ViewUtils.setToolbarTitle(this, R.id.compatToolbar);
        // Both strings are read once and captured by the click listener and the web view client.
        final String privacyUrl = getString(R.string.str_privacy_url);
        final String privacyHost = getString(R.string.str_privacy_host);
        TextView view = findViewById(R.id.id_notice_errorDescStr);
        view.setText(Html.fromHtml(getString(R.string.str_notice_desc)));
        view.setOnClickListener(vw -> {
            openUrl(privacyUrl);
        });
        // The screen starts with the web view shown and the error view hidden.
        findViewById(R.id.id_notice_web_view).setVisibility(View.VISIBLE);
        findViewById(R.id.id_notice_err_view).setVisibility(View.GONE);
        WebView webView = findViewById(R.id.id_notice_web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript is on for the loaded page; zoom works by pinch, with the on-screen buttons
        // hidden.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new NoticeWebViewClient(this, privacyHost));
        webView.loadUrl(privacyUrl);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; navigateUpFromSameTask goes to
        // the parent declared for this activity.
        if (id == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. The event is logged only after
     * startActivity returns, and any failure, such as no app able to open the link, is logged and
     * swallowed.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            AppUtils.logEvent (
                "NA_sIB_s", "a",
                    getString(R.string.app_name) + "|" + url
            );
        } catch (Exception expt) {
            AppUtils.logException("NA_sIB", expt);
        }
    }

}
