/*
 * Launches the match screen the way the launcher does and checks it against a shared static table
 * holder. The holder is either empty, which must end on the error screen, or filled by
 * MatchCalculationTest, with a groom-and-bride pair saved by prepare(). The screen's work runs
 * through BackgroundRunner and its results come back on the main thread, so each check of the
 * display comes after settle(). Expected values come from running the same scorers on the saved
 * pair, so the display is compared with the calculation rather than with fixed numbers. The
 * remaining tests press FAB options, menu items, drawer items, help links and back, and read the
 * intents those start.
 */
package au.com.evnelia.horoscopematcher;

import static alleria.MatchCalculationTest.bride;
import static alleria.MatchCalculationTest.groom;
import static alleria.MatchCalculationTest.pair;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import alleria.AlleriaResult;
import alleria.DasaObnolioScorer;
import alleria.MatchCalculationTest;
import alleria.ObnolioScorer;

import app.astro.util.AstroParcelUtil;
import app.obnolio.model.AlleriaDetails;
import app.obnolio.model.DashaType;
import app.obnolio.model.DoshaState;
import app.obnolio.model.SynCombination;
import app.obnolio.model.SynScope;

import au.com.evnelia.obnolio.model.SynGroup;
import au.com.evnelia.obnolio.model.SynType;

import com.google.android.material.navigation.NavigationView;
import com.nambimobile.widgets.efab.ExpandableFabLayout;

import concurrent.BackgroundRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tables.KootaTables;

/**
 * The match screen, launched as Android launches the app, on tables that the tests make (or none)
 * and the groom and bride of the calculation tests saved as the stored pair.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchScreenTest {

    /**
     * KootaTables.data is static and shared by every test in the JVM, so clearing it before and
     * after each test stops one test's tables from reaching another; a test that needs tables
     * calls prepare().
     */
    @Before
    @After
    public void noTables() {
        KootaTables.data = null;
    }

    /** Saves the tests' pair with the given systems and puts the tests' tables into the holder. */
    private static SynCombination prepare(DashaType system, SynScope scope) throws Exception {
        // The groom and bride come from the calculation tests, and saveChartSettings stores the
        // pair with its system and scope for the launched screen to use.
        SynCombination pair = pair(groom(true), bride(9, true), system, scope);
        AstroParcelUtil.saveChartSettings(pair);
        // makeTables fills the static tables; without them the run fails, as the first test shows.
        new MatchCalculationTest().makeTables();
        return pair;
    }

    /** Runs what waits on the UI thread, waits for the background runs it queued, then runs what they posted. */
    private static void settle() throws InterruptedException {
        // First drain: runs what the UI thread has queued, including whatever hands work to the
        // background runner.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind that work, so its countdown shows the earlier work has
        // finished only if the runner takes tasks one at a time, in order. The tests rely on this,
        // and the menu test uses it to hold the screen's run back.
        BackgroundRunner.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        // Second drain: runs what the background work posted back to the UI thread, such as
        // showing the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MatchActivity launch() throws InterruptedException {
        // The package's own launch intent, so the screen starts exactly as it does when the app is
        // opened from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, launcher).setup().get();
        settle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Consumes the intent it reads; null means nothing has been started since the last read.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void withoutTablesTheRunFailsOnTheErrorScreen() throws Exception {
        MatchActivity activity = launch();
        // Without tables the screen starts ErrorActivity, finishes itself, sets errorShown and
        // leaves matchResult null.
        assertEquals(ErrorActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        assertTrue(activity.errorShown);
        assertNull(activity.matchResult);
    }

    @Test
    public void eachSystemShowsItsRowsThePairAndTheAspectAndElementTables() throws Exception {
        // Each system is saved in turn and a fresh screen launched for it, and prepare() rebuilds
        // the tables every round.
        for (DashaType system : DashaType.values()) {
            SynCombination pair = prepare(system, SynScope.SIGN);
            // DASA has its own scorer; the other systems share ObnolioScorer, told apart by the
            // system's ordinal.
            AlleriaResult expected = system == DashaType.DASA ? new DasaObnolioScorer(pair).compute()
                    : new ObnolioScorer(pair, system.ordinal()).compute();
            // The result carries the score details in tertiary, the groom's and bride's states in
            // primary and secondary, and the aspect result in quaternary.
            AlleriaDetails details = (AlleriaDetails) expected.tertiary;
            MatchActivity activity = launch();
            assertNull(started(activity));
            assertFalse(shown(activity, R.id.id_match_loading));
            // The label array is indexed by ordinal, so the test assumes the enum order Ashtakoot,
            // Ashtakoot (South), Dasakoot.
            assertEquals(new String[] {"Ashtakoot", "Ashtakoot (South)", "Dasakoot"}[system.ordinal()],
                    text(activity, R.id.id_ks_type));
            boolean dasa = system == DashaType.DASA;
            for (int id : new int[] {R.id.id_grp_varna, R.id.id_grp_nadi, R.id.id_grp_yn_mah, R.id.id_grp_yn_ved,
                    R.id.id_grp_varna_detail_g, R.id.id_grp_nadi_detail_b}) {
                // The groups in this list show only for the systems other than DASA, and the four
                // in the next list only for DASA.
                assertEquals(!dasa, shown(activity, id));
            }
            for (int id : new int[] {R.id.id_grp_s_mah, R.id.id_grp_s_dee, R.id.id_grp_s_raj, R.id.id_grp_s_ved}) {
                assertEquals(dasa, shown(activity, id));
            }
            // rajjuValue holds an Integer score under DASA but a Boolean verdict otherwise, so the
            // expected text is built with formatScore or with formatVerdict to match.
            if (dasa) {
                assertEquals(MatchActivity.formatScore(details.rajjuMax, (Integer) details.rajjuValue).toString(),
                        text(activity, R.id.id_rajju_s));
                assertEquals(MatchActivity.formatScore(details.vedhaMax, (Integer) details.vedhaValue).toString(),
                        text(activity, R.id.id_vedha_s));
            } else {
                assertEquals(MatchActivity.formatScore(details.varnaMax, details.varnaValue).toString(),
                        text(activity, R.id.id_varna));
                assertEquals(MatchActivity.formatScore(details.nadiMax, details.nadiValue).toString(),
                        text(activity, R.id.id_naadi));
                assertEquals(activity.formatVerdict(2, (Boolean) details.rajjuValue).toString(),
                        text(activity, R.id.id_rajju));
            }
            assertEquals(MatchActivity.formatScore(details.raasiMax, details.raasiScore).toString(),
                    text(activity, R.id.id_raasi));
            // For every system the total is shown out of 36, and the rate as the details' rate
            // followed by a percent sign.
            assertEquals(MatchActivity.formatScore(36, details.score).toString(), text(activity, R.id.id_score));
            assertEquals(details.rate + "%", text(activity, R.id.id_rate));

            DoshaState groom = (DoshaState) expected.primary;
            DoshaState bride = (DoshaState) expected.secondary;
            // Each person's text starts with the calculation tests' name and birth date, written
            // as day / month name / year.
            assertTrue(text(activity, R.id.id_groom).startsWith("P1990\n8 / January / 1990"));
            assertTrue(text(activity, R.id.id_bride).startsWith("P1992\n9 / January / 1992"));
            assertEquals(groom.rasiSign, text(activity, R.id.id_groom_raasi));
            assertEquals(bride.nakshatra, text(activity, R.id.id_bride_naks));
            assertEquals(groom.dominantElement, text(activity, R.id.id_groom_ele));
            assertEquals(bride.dominantMode, text(activity, R.id.id_bride_mode));

            assertTrue(shown(activity, R.id.id_syn_tbl));
            assertFalse(shown(activity, R.id.id_syn_tbl_none));
            AlleriaResult aspects = (AlleriaResult) expected.quaternary;
            assertRows(activity, R.id.id_tbl_syn_easy, aspects, SynGroup.EASY);
            assertRows(activity, R.id.id_tbl_syn_diff, aspects, SynGroup.DIFFICULT);
            // The element details table has four children for this pair.
            assertEquals(4, ((ViewGroup) activity.findViewById(R.id.id_syn_tbl_ele_details)).getChildCount());
            // The SIGN scope shows as "By sign".
            assertEquals("By sign", text(activity, R.id.id_syn_type));
        }
    }

    /** One row per aspect type of the group, each counting its aspects, or one row saying none. */
    @SuppressWarnings("unchecked")
    private static void assertRows(Activity activity, int table, AlleriaResult aspects, SynGroup group) {
        // Rows follow the order of SynType.majorValues(), one for each type with a non-empty set,
        // titled with the enum name and with data starting with the count and a newline, e.g.
        // "3\n" for three aspects. A group count of zero gives a single "No aspects" row.
        ViewGroup rows = activity.findViewById(table);
        Map<SynType, Set<?>> types = ((Map<SynGroup, Map<SynType, Set<?>>>) aspects.primary).get(group);
        if (aspects.getGroupCount(group) == 0) {
            assertEquals(1, rows.getChildCount());
            assertEquals("No aspects", ((TextView) rows.getChildAt(0).findViewById(R.id.id_syn_row_data)).getText().toString());
            return;
        }
        int row = 0;
        for (SynType type : SynType.majorValues()) {
            Set<?> pairs = types.get(type);
            if (pairs != null && !pairs.isEmpty()) {
                View shownRow = rows.getChildAt(row++);
                assertEquals(type.name(), ((TextView) shownRow.findViewById(R.id.id_syn_row_title)).getText().toString());
                assertTrue(((TextView) shownRow.findViewById(R.id.id_syn_row_data)).getText().toString()
                        .startsWith(pairs.size() + "\n"));
            }
        }
        // An equal count proves there are no extra rows: types outside majorValues() or with empty
        // sets get none.
        assertEquals(row, rows.getChildCount());
    }

    @Test
    public void theSystemDialogSavesAnotherSystemOnSetAndNothingOnCancel() throws Exception {
        prepare(DashaType.ASHTA, SynScope.SIGN);
        MatchActivity activity = launch();

        // The system option opens a dialog with two lists, the system list and the aspect-scope
        // list.
        activity.findViewById(R.id.id_fab_opt_sys).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 in the system list is DASA and position 1 in the scope list is ORB, as the
        // Set half of this test confirms.
        choose(dialog, R.id.sys_list, 2);
        choose(dialog, R.id.sys_list_syn, 1);
        // Cancel throws both choices away: the saved settings and the screen stay on ASHTA.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(DashaType.ASHTA, AstroParcelUtil.loadChartSettings().dashaType);
        assertEquals("Ashtakoot", text(activity, R.id.id_ks_type));

        activity.findViewById(R.id.id_fab_opt_sys).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reopened dialog checks the saved system at position 0, so the choices made before
        // cancel were not kept.
        assertEquals(0, ((ListView) dialog.findViewById(R.id.sys_list)).getCheckedItemPosition());
        choose(dialog, R.id.sys_list, 2);
        choose(dialog, R.id.sys_list_syn, 1);
        // Set saves both choices and reruns the match, so settle() is needed before the screen
        // shows Dasakoot, By orb and the DASA groups.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        SynCombination saved = AstroParcelUtil.loadChartSettings();
        assertEquals(DashaType.DASA, saved.dashaType);
        assertEquals(SynScope.ORB, saved.scope);
        assertEquals("Dasakoot", text(activity, R.id.id_ks_type));
        assertEquals("By orb", text(activity, R.id.id_syn_type));
        assertTrue(shown(activity, R.id.id_grp_s_mah));
        assertFalse(shown(activity, R.id.id_grp_varna));
    }

    private static void choose(AlertDialog dialog, int list, int position) {
        ListView view = dialog.findViewById(list);
        // The row view comes from the list's own adapter and the position doubles as the id, so
        // the list's click listener and checked item update as they would for a tap.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    @Test
    public void theMenuWaitsForTheRunThenRateHelpAndQuitOpenTheirScreens() throws Exception {
        prepare(DashaType.ASHTA, SynScope.SIGN);
        // Blocks the background runner before launch; since it takes tasks in order, the screen's
        // run waits behind this one until the latch opens.
        CountDownLatch hold = new CountDownLatch(1);
        BackgroundRunner.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MatchActivity activity = Robolectric.buildActivity(MatchActivity.class, launcher).setup().get();
        // While the run waits, the loading view shows and the menu has no help item.
        assertTrue(shown(activity, R.id.id_match_loading));
        assertNull(menu(activity).findItem(R.id.action_help));
        // Opening the latch lets the run finish, and settle() then delivers its result.
        hold.countDown();
        settle();
        assertFalse(shown(activity, R.id.id_match_loading));
        assertNotNull(menu(activity).findItem(R.id.action_help));

        // The rating item opens the store page, whose data names this app's package; settle()
        // first runs anything the click queued.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rating));
        settle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString().contains("au.com.evnelia.horoscopematcher"));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), help.getComponent().getClassName());
        // Help from the menu opens AboutActivity with 0 in __kt_sc_ky__.
        assertEquals(0, help.getIntExtra("__kt_sc_ky__", -1));
        // Quit starts ExitActivity and finishes the match screen.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_quit));
        assertEquals(ExitActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    private static Menu menu(MatchActivity activity) {
        // A fresh RoboMenu is filled by onCreateOptionsMenu on each call, so its items reflect the
        // screen's state at that moment.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void backClosesTheDrawerThenTheFabThenQuits() throws Exception {
        prepare(DashaType.ASHTA, SynScope.SIGN);
        MatchActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.id_drawer_layout);
        ExpandableFabLayout fab = activity.findViewById(R.id.id_fab_toolbar);
        // Every ImageButton among the toolbar's touchables is clicked, which opens the drawer at
        // the start edge.
        for (View child : ((ViewGroup) activity.findViewById(R.id.compatToolbar)).getTouchables()) {
            if (child instanceof ImageButton)
                child.performClick();
        }
        // The expandable FAB is opened as well, so back has two things to close in turn.
        fab.getCurrentConfiguration().efab.performClick();
        // The drawer only counts as open once its slide has run, which needs drawn frames.
        animate(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(fab.isOpen());

        // The first back closes only the drawer and leaves the FAB open.
        activity.onBackPressed();
        animate(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(fab.isOpen());
        // The second back closes the FAB and starts nothing.
        activity.onBackPressed();
        assertFalse(fab.isOpen());
        assertNull(started(activity));
        // With nothing left open, the third back starts ExitActivity.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), started(activity));
    }

    /** Lets the drawer slide: its animation moves on when the screen is drawn. */
    private static void animate(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Forty frames 20 ms apart advance the clock 800 ms with a draw each time.
        // Bitmap.createBitmap throws on a zero size, so the decor view must already be laid out,
        // which setup() has done.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    @Test
    public void eachFabOptionHelpLinkAndDrawerItemOpensItsScreen() throws Exception {
        prepare(DashaType.ASHTA, SynScope.SIGN);
        MatchActivity activity = launch();
        // The profile option opens InputActivity and the other-apps option opens AppsInfoActivity.
        activity.findViewById(R.id.id_fab_opt_prf).performClick();
        assertEquals(InputActivity.class.getName(), started(activity));
        activity.findViewById(R.id.id_fab_opt_oth).performClick();
        assertEquals(AppsInfoActivity.class.getName(), started(activity));
        // Each pair holds a help link and the value expected in __kt_sc_ky__ on the AboutActivity
        // intent it starts.
        int[][] links = {{R.id.id_match_help_obnolio, R.id.id_help_details}, {R.id.id_match_help_others, R.id.id_dosha_details},
                {R.id.id_match_help_syn_asp, R.id.id_syn_asp_details}, {R.id.id_match_help_syn_ele, R.id.id_syn_elmo_details}};
        for (int[] link : links) {
            activity.findViewById(link[0]).performClick();
            Intent help = shadowOf(activity).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), help.getComponent().getClassName());
            assertEquals(link[1], help.getIntExtra("__kt_sc_ky__", 0));
        }
        NavigationView nav = activity.findViewById(R.id.id_nav_view);
        // The notice item opens NoticeActivity, while the home item starts nothing and leaves the
        // screen running.
        nav.getMenu().performIdentifierAction(R.id.id_nav_notice, 0);
        assertEquals(NoticeActivity.class.getName(), started(activity));
        nav.getMenu().performIdentifierAction(R.id.id_nav_home, 0);
        assertNull(started(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theFabHidesWhileThePageScrollsDownAndShowsWhenItScrollsUp() throws Exception {
        prepare(DashaType.ASHTA, SynScope.SIGN);
        MatchActivity activity = launch();
        ExpandableFabLayout fab = activity.findViewById(R.id.id_fab_toolbar);
        ViewGroup page = activity.findViewById(R.id.id_match_root);
        View button = fab.getCurrentConfiguration().efab;
        // The finger moves from y 400 up to 100, which scrolls the page down, so the FAB button
        // must be hidden.
        drag(page, 400, 100);
        assertFalse(button.isShown());
        // The reverse drag, which scrolls the page up, shows the button again.
        drag(page, 100, 400);
        assertTrue(button.isShown());
    }

    /** A finger drag as the page's layout sees it before its children do. */
    private static void drag(ViewGroup page, float fromY, float toY) {
        long start = SystemClock.uptimeMillis();
        // For 400 to 100 the points are 400, 250, 100 and 100: down, a move to the halfway point,
        // a move to the end, then up at the end.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // The events go only to onInterceptTouchEvent, 50 ms apart, so the page's layout sees
            // the whole gesture before any child can take it.
            page.onInterceptTouchEvent(MotionEvent.obtain(start, start + 50 * i, actions[i], 100, ys[i], 0));
        }
        // A second of clock time lets the hide or show animation finish before isShown is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
