/*
 * Drives three help screens under Robolectric: the about page opening at a requested section, the
 * other-apps list with its install counts, store visits and launches, and the notice web page with
 * its link and error handling. install registers fake installed packages as launcher activities in
 * the shadow package manager, and pkg reads their names from string resources. The about, apps and
 * notice screens are also checked by assertUpGoesToTheMatchScreen, which requires that Up is
 * handled and that the manifest names MatchActivity as the parent.
 */
package au.com.evnelia.horoscopematcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;

import concurrent.BackgroundRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    /** Up is handled and leads to the match screen (Up without a parent in the manifest throws). */
    private static void assertUpGoesToTheMatchScreen(BaseActivity activity) {
        // android.R.id.home is the Up button's item id; a true result means BaseActivity handled
        // it instead of passing it on.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals("au.com.evnelia.horoscopematcher.MatchActivity",
                NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }

    /** Makes the package installed, with a launcher activity. */
    private static void install(String pkg) {
        // The launcher entry is named pkg + ".Main". The MAIN/LAUNCHER filter lets lookups for a
        // launch intent find the package, and the apps screen then counts it as installed.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static String pkg(int id) {
        // The expected package names come from string resources, so the tests follow whatever
        // those resources hold.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutOpensScrolledToTheRequestedSection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)
                .putExtra("__kt_sc_ky__", R.id.id_dosha_details);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // Runs main-thread work posted within 200 ms of the shadow clock, so a scroll posted after
        // layout has happened before the checks.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        View section = (View) activity.findViewById(R.id.id_dosha_details).getParent();
        float gap = activity.getResources().getDimension(R.dimen.gap_medium);
        // The section must sit deeper than one gap_medium, or the expected scroll would be zero or
        // negative. The scroll equals the section's top minus that gap, cut to an int; for
        // example, top 500 and gap 24 give 476.
        assertTrue(section.getTop() > gap);
        assertEquals((int) (section.getTop() - gap), ((ScrollView) activity.findViewById(R.id.id_about_scroller)).getScrollY());
        assertTrue(text(activity.getWindow().getDecorView(), R.id.id_dosha_details).contains("Mangal"));
        assertUpGoesToTheMatchScreen(activity);

        // Without a section the help opens at its top.
        AboutActivity plain = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, plain.findViewById(R.id.id_about_scroller).getScrollY());
    }

    @Test
    public void otherAppsCountInstalledAppsAndRefreshAfterTheStore() throws InterruptedException {
        String ra = pkg(R.string.str_apps_pkg_ra);
        String pa = pkg(R.string.str_apps_pkg_pa);
        // Only the first almanac app is installed at first; the second is installed after the
        // store visit.
        install(ra);
        ActivityController<AppsInfoActivity> controller = Robolectric.buildActivity(AppsInfoActivity.class).setup();
        AppsInfoActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        RecyclerView almanac = activity.findViewById(R.id.id_apps_group_almanac);
        RecyclerView astro = activity.findViewById(R.id.id_apps_group_astro);
        // The count texts end in a no-break space, so the expected strings include it.
        assertEquals("1 of 2 apps installed\u00a0", text(activity.getWindow().getDecorView(), R.id.id_alma_stats));
        assertEquals("Launch", text(almanac.getChildAt(0), R.id.id_apps_status));
        assertEquals("Get", text(almanac.getChildAt(1), R.id.id_apps_status));
        // This app is installed too: it counts, but is not offered for launching.
        assertEquals("1 of 4 apps installed\u00a0", text(activity.getWindow().getDecorView(), R.id.id_astro_stats));
        assertEquals("This app", text(astro.getChildAt(0), R.id.id_apps_status));

        almanac.getChildAt(1).findViewById(R.id.id_apps_status_block).performClick();
        // Queues a latch task on BackgroundRunner and waits up to 5 s, then idles the main looper,
        // so that background work queued before it, and whatever that work posts, run before the
        // store intent is read.
        CountDownLatch queued = new CountDownLatch(1);
        BackgroundRunner.execute(queued::countDown);
        assertTrue(queued.await(5, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        // The store opens for a result with request code 7342 and a market details URI for the
        // missing package.
        assertEquals(7342, store.requestCode);
        assertEquals(Uri.parse("market://details?id=" + pa), store.intent.getData());

        // Installing the package, stopping the activity and delivering a cancelled result imitates
        // a return from the store. After restart the almanac must count 2 of 2 and offer Launch
        // for the second app, and the activity must not finish.
        install(pa);
        controller.pause().stop();
        shadowOf(activity).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("2 of 2 apps installed\u00a0", text(activity.getWindow().getDecorView(), R.id.id_alma_stats));
        assertEquals("Launch", text(almanac.getChildAt(1), R.id.id_apps_status));
        assertFalse(activity.isFinishing());

        // Coming back once more, with no store visit to refresh for, keeps the list open.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchOpensTheInstalledAppAndClosesTheList() {
        String ra = pkg(R.string.str_apps_pkg_ra);
        install(ra);
        AppsInfoActivity activity = Robolectric.buildActivity(AppsInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertUpGoesToTheMatchScreen(activity);

        RecyclerView almanac = activity.findViewById(R.id.id_apps_group_almanac);
        // Launch on the installed app must start an activity in that package and finish the list.
        almanac.getChildAt(0).findViewById(R.id.id_apps_status_block).performClick();

        assertEquals(ra, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noticeKeepsItsOwnLinksSendsOthersOutAndShowsLoadErrors() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        String url = activity.getString(R.string.str_privacy_url);
        String host = activity.getString(R.string.str_privacy_host);
        WebView web = activity.findViewById(R.id.id_notice_web_view);
        // On creation the page loads the privacy URL with JavaScript on, and the error view starts
        // hidden.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.id_notice_err_view).getVisibility());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link on the privacy host returns false, so the WebView loads it itself and no activity
        // starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://" + host + "/terms.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A host that only ends with the same letters is another site.
        String other = "https://not" + host + "/page.html";
        // The other host returns true and leaves as an ACTION_VIEW intent that carries the same
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(other, outside.getDataString());

        // A host-lookup error hides the WebView and shows the error view; tapping the error text
        // opens the privacy URL through a started activity.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host not found", url);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_notice_err_view).getVisibility());
        activity.findViewById(R.id.id_notice_errorDescStr).performClick();
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
        assertUpGoesToTheMatchScreen(activity);
    }
}
