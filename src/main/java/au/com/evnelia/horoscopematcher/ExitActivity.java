/*
 * Shows an exit screen with a title and description rendered from HTML string resources, routes
 * the back key to navigateBack, and lets the close button end the app.
 */
package au.com.evnelia.horoscopematcher;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import au.com.evnelia.horoscopematcher.util.ViewUtils;

public class ExitActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onBackPressed() {
        navigateBack();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set first, or the toolbar setup and the view lookups below would find
        // no views.
        setContentView(R.layout.activity_exit);
        ViewUtils.setupActionBar(this, R.id.compatToolbar);
        ViewUtils.setToolbarTitle(this, R.id.compatToolbar);
        ((TextView) findViewById(R.id.id_exit_title)).setText(Html.fromHtml(getString(R.string.str_exit_title)));
        ((TextView) findViewById(R.id.id_exit_desc)).setText(Html.fromHtml(getString(R.string.str_exit_desc)));
        // Close ends the app.
        findViewById(R.id.id_exit_close).setOnClickListener(view -> finishAffinity());
    }
}
