/*
 * Shows a help screen built from four HTML string resources, each rendered into its own text view,
 * with an up arrow that returns to the parent activity. After each resume, a caller can ask for
 * one section by passing a nonzero view id in the intent extra. The activity then posts a
 * ScrollRunnable on the scroll view 100 ms later, aimed at that view's parent and offset by the
 * medium gap dimension.
 */
package au.com.evnelia.horoscopematcher;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import au.com.evnelia.horoscopematcher.util.ScrollRunnable;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

import androidx.appcompat.app.ActionBar;

import androidx.core.app.NavUtils;

public class AboutActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        ViewUtils.setupActionBar(this, R.id.compatToolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Enables the up arrow, whose clicks arrive in onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ViewUtils.setToolbarTitle(this, R.id.compatToolbar);

        ViewUtils.setTextView(this, R.id.id_help_details,
                Html.fromHtml(getString(R.string.str_aa_help_1)));

        ViewUtils.setTextView(this, R.id.id_dosha_details,
                Html.fromHtml(getString(R.string.str_aa_help_2)));

        ViewUtils.setTextView(this, R.id.id_syn_asp_details,
                Html.fromHtml(getString(R.string.str_aa_help_3)));

        ViewUtils.setTextView(this, R.id.id_syn_elmo_details,
                Html.fromHtml(getString(R.string.str_aa_help_4)));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        // A missing extra reads as 0, which leaves the screen at its current scroll position.
        int scrollToView =
                getIntent().getIntExtra("__kt_sc_ky__", 0);
        if (scrollToView != 0) {
            TextView sectionName = findViewById(scrollToView);
            ScrollView sv = findViewById(R.id.id_about_scroller);
            // The target is the section view's parent container, so the scroll lands on the whole
            // section rather than on its text view alone.
            View parent = (View) sectionName.getParent();

            sv.postDelayed(
                    new ScrollRunnable(sv, parent, getResources().getDimension(R.dimen.gap_medium)), 100);
        }
    }
}
