/*
 * Lists related apps in two RecyclerViews, four in an astro group and two in an almanac group,
 * with each item flagged by whether its package is installed on the device. Package names come
 * from string resources, and onCreate fixes the order of the lists. The needsRefresh flag links
 * the lifecycle steps: onCreate sets it so the first onResume fills both stats lines, and
 * onActivityResult sets it again for request code 7342. When the flag is set, onResume rechecks
 * every package, rewrites the stats and clears the flag.
 */
package au.com.evnelia.horoscopematcher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.ActionBar;

import app.util.text.AppAdapter;
import app.util.text.AppItem;

import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

import androidx.core.app.NavUtils;

import java.util.Objects;

import java.util.Arrays;
import java.util.List;

public class AppsInfoActivity extends BaseActivity {
    /**
     * Read and cleared only in onResume; while it is false, resuming keeps the last installed
     * flags and stats.
     */
    public boolean needsRefresh = false;

    /**
     * Rechecks each item's package and stores the answer in the item itself, so the adapter shows
     * the new state after notifyDataSetChanged. The stats view gets the "none" string when nothing
     * is installed, and otherwise the count and the list size: with one of the two almanac apps
     * installed, the format gets 1 and 2.
     */
    public final void showInstalledStats(final AppAdapter adapter, final int stats) {
        final int size = adapter.apps.size();
        int installedCnt = 0;

        for (AppItem item : (List<AppItem>) adapter.apps) {
            if ((item.installed = AppUtils.isPackageInstalled(this, item.packageName))) {
                installedCnt++;
            }
        }

        if (installedCnt == 0) {
            ViewUtils.setTextView(this, stats,
                    Html.fromHtml(ViewUtils.getFormattedString(R.string.str_apps_stats_none) + "&nbsp;"));
        } else {
            ViewUtils.setTextView(this, stats,
                    Html.fromHtml(ViewUtils.getFormattedString(R.string.str_apps_stats_n, installedCnt, size)
                            + "&nbsp;"));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code marks the lists stale, whatever resultCode says; on return
        // onResume runs after onActivityResult, so the refresh happens before the screen shows
        // again.
        if (requestCode == 7342) {
            needsRefresh = true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apps_info);

        ViewUtils.setupActionBar(this, R.id.compatToolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ViewUtils.setToolbarTitle(this, R.id.compatToolbar);

        final String raPkgName = ViewUtils.getFormattedString(R.string.str_apps_pkg_ra);
        final String paPkgName = ViewUtils.getFormattedString(R.string.str_apps_pkg_pa);

        final String hmPkgName = ViewUtils.getFormattedString(R.string.str_apps_pkg_hm);
        final String daPkgName = ViewUtils.getFormattedString(R.string.str_apps_pkg_da);
        final String asPkgName = ViewUtils.getFormattedString(R.string.str_apps_pkg_as);
        final String grPkgName = ViewUtils.getFormattedString(R.string.str_apps_pkg_gr);

        {
            RecyclerView recyclerView = findViewById(R.id.id_apps_group_astro);

            // Adapter changes won't alter the RecyclerView's own size, so it can skip a full
            // relayout when items change.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Arrays.asList gives a fixed-size list, so items can be updated in place but not
            // added or removed.
            List<AppItem> items =
                    Arrays.asList(
                            new AppItem(R.drawable.app_icon_hm, R.string.str_apps_title_hm, R.string.str_apps_title_desc_hm, hmPkgName, AppUtils.isPackageInstalled(this, hmPkgName)),
                            new AppItem(R.drawable.app_icon_da, R.string.str_apps_title_da, R.string.str_apps_title_desc_da, daPkgName, AppUtils.isPackageInstalled(this, daPkgName)),
                            new AppItem(R.drawable.app_icon_as, R.string.str_apps_title_as, R.string.str_apps_title_desc_as, asPkgName, AppUtils.isPackageInstalled(this, asPkgName)),
                            new AppItem(R.drawable.app_icon_gr, R.string.str_apps_title_gr, R.string.str_apps_title_desc_gr, grPkgName, AppUtils.isPackageInstalled(this, grPkgName))
                    );

            AppAdapter adapter = new AppAdapter(this, items);

            recyclerView.setAdapter(adapter);
        }

        {
            RecyclerView recyclerView = findViewById(R.id.id_apps_group_almanac);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            List<AppItem> items =
                    Arrays.asList(
                            new AppItem(R.drawable.app_icon_ra, R.string.str_apps_title_ra, R.string.str_apps_title_desc_ra, raPkgName, AppUtils.isPackageInstalled(this, raPkgName)),
                            new AppItem(R.drawable.app_icon_pa, R.string.str_apps_title_pa, R.string.str_apps_title_desc_pa, paPkgName, AppUtils.isPackageInstalled(this, paPkgName))
                    );

            AppAdapter adapter = new AppAdapter(this, items);

            recyclerView.setAdapter(adapter);
            Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        }

        // Forces the first onResume to run showInstalledStats, since onCreate never writes the
        // stats text views.
        needsRefresh = true;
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
    public final void onResume() {
        super.onResume();

        // Refreshes once and clears the flag; a later resume without a new flag set leaves the
        // lists as they are.
        if (needsRefresh) {
            // Both adapters are set in onCreate before any resume, so the casts and requireNonNull
            // checks hold; each list is paired with its own stats view.
            RecyclerView recyclerView = findViewById(R.id.id_apps_group_almanac);
            showInstalledStats((AppAdapter) Objects.requireNonNull(recyclerView.getAdapter()), R.id.id_alma_stats);

            recyclerView = findViewById(R.id.id_apps_group_astro);
            showInstalledStats((AppAdapter) Objects.requireNonNull(recyclerView.getAdapter()), R.id.id_astro_stats);

            needsRefresh = false;
        }
    }
}
