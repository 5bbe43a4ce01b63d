/*
 * Shows an error screen whose description text depends on AppUtils.checkIsInEaa, with a restart
 * button; the back key goes to handleBack instead of the default behaviour.
 */
package au.com.evnelia.horoscopematcher;

import android.os.Bundle;
import android.widget.TextView;

import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

public class ErrorActivity extends BaseActivity {
    /**
     * Assigned in a static block rather than inline, so it isn't a compile-time constant and other
     * classes read it at run time.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error);

        ViewUtils.setupActionBar(this, R.id.compatToolbar);
        ViewUtils.setToolbarTitle(this, R.id.compatToolbar);

        ((TextView) findViewById(R.id.id_err_errorDescStr))
                .setText(getString(AppUtils.checkIsInEaa() ? R.string.errorDescStrPrivate : R.string.errorDescStr));

        // Restart opens the app anew at its launcher and closes the error screen.
        findViewById(R.id.id_err_restart).setOnClickListener(view -> {
            startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            finish();
        });
    }
}
