/*
 * Displays a two-person compatibility report: the obnolio tally with its partial scores, dosha
 * findings and each person's attributes, plus alleria synastry groups and element balance. On
 * every resume, startMatching marks the screen busy and gives a background task built around this
 * activity to BackgroundRunner. showResults, showAlleria and showElements then render results into
 * views through ViewUtils. matchPair, and matchResult for showResults, must be set before those
 * methods run, because they read them without null checks. loadObnolioData fills the shared static
 * KootaTables.data once per process, and fabBusy and loading together decide whether the options
 * menu appears.
 */
package au.com.evnelia.horoscopematcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import au.com.evnelia.horoscopematcher.module.MatchApplication;
import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.StorePageTask;
import au.com.evnelia.horoscopematcher.util.TaskCallbacks;
import au.com.evnelia.horoscopematcher.util.ViewUtils;
import au.com.evnelia.obnolio.model.EleStatus;
import au.com.evnelia.obnolio.model.ObnolioData;
import au.com.evnelia.obnolio.model.ModeStatus;
import au.com.evnelia.obnolio.model.SynGroup;
import au.com.evnelia.obnolio.model.SynType;

import com.google.android.material.navigation.NavigationView;
import com.nambimobile.widgets.efab.ExpandableFabLayout;

import crypto.CryptoUtils;

import datastore.DataStoreException;

import decoding.DecodeException;

import concurrent.BackgroundRunner;

import app.obnolio.model.BirthInfo;
import app.obnolio.model.BirthInfoText;

import helpers.MatchJob;
import helpers.MatchJobResult;
import app.util.text.MatchScreenRunnable;
import helpers.SynastryListener;
import helpers.TextMapper;

import app.obnolio.model.CompatibilityLevel;
import app.obnolio.model.DoshaState;
import app.obnolio.model.DoshaStatus;
import app.obnolio.model.ElementScore;
import app.obnolio.model.DashaType;
import app.obnolio.model.PlanetElement;
import app.obnolio.model.SynCombination;
import app.obnolio.model.SynScope;
import app.obnolio.model.AlleriaDetails;

import chart.DoshaReport;

import alleria.AlleriaResult;

import tables.KootaTables;

import tasks.BackgroundTask;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Shows the obnolio score and alleria results for the pair in matchPair. The lint suppression
 * covers switching on R.id values, which are not constants in library modules.
 */
@SuppressLint("NonConstantResourceId")
public class MatchActivity extends BaseActivity {

    /**
     * Passed as the label to formatVerdict; label 0 pairs a true verdict with the good text and a
     * false one with the bad text.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * showResults casts primary to the groom's DoshaState and secondary to the bride's, so this
     * must hold a result of that shape before showResults is called.
     */
    public AlleriaResult matchResult;
    /**
     * A boxed flag written by setBusy; onCreateOptionsMenu unboxes it, so it must not be null once
     * the menu can be built.
     */
    public Boolean fabBusy;
    /**
     * The pair being matched: sourceRole fills the groom column, targetRole the bride column, and
     * scope picks the synastry label in showAlleria; startAlleria also reads dashaType from it.
     */
    public SynCombination matchPair;
    /**
     * While true, onCreateOptionsMenu returns without inflating the match menu, so the action bar
     * stays empty.
     */
    public boolean loading;
    public boolean errorShown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Installs the splash screen before the activity is created.
        SplashScreen.installSplashScreen(this);
        // Set before super.onCreate so the boxed flag already holds a value if the menu is
        // requested during creation; unboxing null in onCreateOptionsMenu would throw.
        fabBusy = Boolean.FALSE;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        ViewUtils.setupActionBar(this, R.id.compatToolbar);
        ViewUtils.setToolbarTitle(this, R.id.compatToolbar);
        loading = true;
        // The results, FAB and menu stay hidden from the first draw; the matching itself starts in
        // onPostResume.
        setBusy(true);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        startMatching();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning the super result without inflating leaves the menu empty while busy or
        // loading; setBusy calls invalidateOptionsMenu, so this runs again when the state changes.
        if (fabBusy || loading)
            return super.onCreateOptionsMenu(menu);
        else {
            // Each time the full menu is built, an open expandable FAB is closed first.
            Optional
                .ofNullable((ExpandableFabLayout) findViewById(R.id.id_fab_toolbar))
                .ifPresent(efab -> { if (efab.isOpen()) efab.close(); });
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.match, menu);
            return true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case  R.id.action_rating:
                String aPack = getApplicationContext().getPackageName();
                // The store page task runs through BackgroundRunner rather than on the main
                // thread, given this app's package name.
                BackgroundRunner.execute(new StorePageTask(this, aPack, 0));
                break;
            case R.id.action_help:
                openAbout(0);
                break;
            case R.id.action_quit:
                exitApp();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open start drawer first, then an open expandable FAB; only when neither
        // is open does it leave through exitApp, so it never returns to a previous activity.
        DrawerLayout drawer = findViewById(R.id.id_drawer_layout);
        ExpandableFabLayout efab = findViewById(R.id.id_fab_toolbar);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        if (Objects.nonNull(efab) && efab.isOpen()) {
            Optional
                .ofNullable((ExpandableFabLayout) findViewById(R.id.id_fab_toolbar))
                .ifPresent(fab -> { if (fab.isOpen()) fab.close(); });
        } else
            exitApp();
    }

    public final void openAbout(int sectionId) {
        Intent intent = new Intent(MatchActivity.this, AboutActivity.class);
        // The extra key must match the one AboutActivity reads; 0 opens the page at the top.
        intent.putExtra("__kt_sc_ky__", sectionId);
        startActivity(intent);
    }

    /**
     * Shows or ends the busy state: the progress shows in place of the results and the FAB, and
     * the menu is built again (it stays hidden while busy or loading).
     */
    public final void setBusy(boolean busy) {
        fabBusy = busy;
        findViewById(R.id.id_match_loading).setVisibility(busy ? View.VISIBLE : View.GONE);
        // The scroller becomes INVISIBLE rather than GONE, so it keeps its place in the layout
        // while the progress view shows over it.
        findViewById(R.id.id_match_scroller).setVisibility(busy ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.id_fab_toolbar).setVisibility(busy ? View.GONE : View.VISIBLE);
        invalidateOptionsMenu();
    }

    public final void exitApp() {
        // ExitActivity is started before finish(), so this activity leaves the back stack as the
        // exit screen opens.
        startActivity(new Intent(this, ExitActivity.class));
        finish();
    }

    /**
     * A whole score is shown without decimals and any other with one: 24.0 of 36 becomes
     * "<b>24</b> / 36" and 24.5 becomes "<b>24.5</b> / 36". Locale.US keeps the decimal point a
     * dot whatever the device locale.
     */
    public static Spanned formatScore(int maxScore, double score) {
        // The cast truncates toward zero, so the equality below holds only when score has no
        // fractional part.
        int rawScore = (int) score;
        String scoreStr = score == rawScore
                ? String.format(Locale.US,"<b>%d</b> / %d", rawScore, maxScore)
                : String.format(Locale.US, "<b>%2.1f</b> / %d", score, maxScore);
        return Html.fromHtml(scoreStr);
    }

    /**
     * Writes straight into views, so it must run on the main thread. Each partial score is paired
     * with its own maximum from details, and the groom and bride columns come from matchResult and
     * matchPair rather than from details.
     */
    public final void showResults(AlleriaDetails details) {
        double raasiScore = details.raasiScore;
        ViewUtils.setTextView(this, R.id.id_raasi, formatScore(details.raasiMax, raasiScore));
        double yoniScore = details.yoniScore;
        ViewUtils.setTextView(this, R.id.id_yoni, formatScore(details.yoniMax, yoniScore));
        double dinaScore = details.dinaScore;
        ViewUtils.setTextView(this, R.id.id_dina, formatScore(details.dinaMax, dinaScore));
        double vashyaScore = details.vashyaScore;
        ViewUtils.setTextView(this, R.id.id_vashya, formatScore(details.vashyaMax, vashyaScore));
        double ganaScore = details.ganaScore;
        ViewUtils.setTextView(this, R.id.id_gana, formatScore(details.ganaMax, ganaScore));
        double grahaScore = details.grahaScore;
        ViewUtils.setTextView(this, R.id.id_graha, formatScore(details.grahaMax, grahaScore));
        // The rate is shown as given with a percent sign appended, so 75 becomes "75%".
        ViewUtils.setBoldHtmlText (
            this,
            R.id.id_rate,
            details.rate + "%"
        );
        // 36 is the sum of the obnolio maxima, the top of the overall score.
        int maxScore = 36;
        double score = details.score;
        ViewUtils.setTextView (
            this,
            R.id.id_score,
            formatScore(maxScore, score)
        );
        // A present dosha adds a small bold superscript asterisk to the verdict and shows the
        // disclaimer line; any other status hides the disclaimer.
        ViewUtils.setTextView(this, R.id.id_verdict, Html.fromHtml("<b>" +
                BirthInfo.describeLevel(details.verdict) + "</b>" +
                    (details.dosha == DoshaStatus.PRESENT ? "<sup><b><small>*</small></b></sup>" : "")));
        findViewById(R.id.id_kd_disclaim).setVisibility(details.dosha == DoshaStatus.PRESENT ? View.VISIBLE : View.GONE);
        ViewUtils.setTextView(this, R.id.id_kd_disclaim, Html.fromHtml (
                ViewUtils.getFormattedString(R.string.str_kd_disclaim)
        ));
        // Overall dosha status.
        ViewUtils.setTextView (
            this,
            R.id.id_match_dosha,
            Html.fromHtml(
                BirthInfo.describeDosha(details.dosha)
            )
        );
        // Read without a null check, so details must always carry a dosha report.
        DoshaReport doshaReport = details.doshaReport;
        // Status of each individual dosha.
        ViewUtils.setTextView (
            this,
            R.id.id_match_shasta,
                Html.fromHtml(
                BirthInfo.describeDosha(
                  doshaReport.shashtaAshtaka
                )
            )
        );
        ViewUtils.setTextView (
            this,
            R.id.id_match_dwi,
                Html.fromHtml(
                BirthInfo.describeDosha(
                  doshaReport.dwiDwadasha
                )
            )
        );
        ViewUtils.setTextView (
            this,
            R.id.id_match_nava,
                Html.fromHtml(
                BirthInfo.describeDosha(
                  doshaReport.navaPanchama
                )
            )
        );
        String info = "";
        // samaSapthama uses the yoga strings instead of describeDosha; a value outside the four
        // cases leaves info empty, so the view shows nothing.
        switch (doshaReport.samaSapthama) {
            case UNKNOWN:
                info = ViewUtils.getResString(R.string.str_kt_dsh_unset);
                break;
            case PRESENT:
                info = ViewUtils.getResString(R.string.str_kt_yg_present);
                break;
            case ABSENT:
                info = ViewUtils.getResString(R.string.str_kt_yg_abs);
                break;
            case CANCELLED:
                info = ViewUtils.getResString(R.string.str_kt_yg_cancel);
                break;
            default:
                break;
        }
        ViewUtils.setTextView(this, R.id.id_match_sama, Html.fromHtml(info));
        // With DEFAULT_INDEX as the label, a true vih reads as yes (good) and false as no (bad);
        // the two bhuta rows below follow the same rule.
        ViewUtils.setTextView(
                this,
                R.id.id_match_vih,
                formatVerdict(DEFAULT_INDEX,details.vih)
        );
        ViewUtils.setTextView(
                this,
                R.id.id_match_nk_bhuta,
                formatVerdict(DEFAULT_INDEX, details.nakshatraBhuta)
        );
        ViewUtils.setTextView(
                this,
                R.id.id_match_rs_bhuta,
                formatVerdict(DEFAULT_INDEX, details.raasiBhuta)
        );
        // primary holds the groom's details and secondary the bride's; swapping them swaps the two
        // columns.
        DoshaState person = (DoshaState) matchResult.primary;
        String name = matchPair.sourceRole.getName();
        String zone = matchPair.sourceRole.getBirthTimeZone();
        // The birth date is formatted in the person's own birth time zone as day number, full
        // month name and four-digit year, under the bold name.
        ViewUtils.setHtmlText (
            this,
            R.id.id_groom,
            "<b>" + name + "</b>" +
                "<br/>" + BirthInfoText.formatDate(matchPair.sourceRole.getBirthDate(), zone, "d / MMMM / yyyy")
        );
        // Shown for any attribute below that is null, in place of a yes/no text or a mapped value.
        String unsetText = ViewUtils.getResString(R.string.str_kt_dsh_unset);
        ViewUtils.setBoldHtmlText (
            this,
            R.id.id_groom_gana,
            person.gana
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_groom_naadi,
                person.nadi
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_groom_naks,
                person.nakshatra
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_groom_raasi,
                person.rasiSign
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_groom_varna,
                person.varna
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_groom_yoni,
                person.yoni
        );
        // hasDosha has three states: true and false pick the bold yes or no strings, and null
        // falls back to unsetText.
        ViewUtils.setTextView (
                this,
                R.id.id_groom_dosha,
                Html.fromHtml (Optional
                .ofNullable(person.hasDosha)
                    .map(dsh -> dsh ? ViewUtils.getResString(R.string.str_yes_bold) : ViewUtils.getResString(R.string.str_no_bold))
                .orElse(unsetText))
        );
        // Optional.map skips the TextMapper when the element is null, so a missing element shows
        // unsetText instead of reaching the mapper.
        ViewUtils.setTextView (
                this,
                R.id.id_groom_ele,
                Html.fromHtml (Optional
                .ofNullable(person.dominantElement)
                    .map(new TextMapper(3))
                .orElse(unsetText))
        );
        ViewUtils.setTextView (
                this,
                R.id.id_groom_mode,
                Html.fromHtml (Optional
                .ofNullable(person.dominantMode)
                    .map(new TextMapper(4))
                .orElse(unsetText))
        );
        // The same variables are reused for the bride, now read from secondary and targetRole.
        person = (DoshaState) matchResult.secondary;
        name = matchPair.targetRole.getName();
        zone = matchPair.targetRole.getBirthTimeZone();
        ViewUtils.setHtmlText (
            this,
            R.id.id_bride,
            "<b>" + name + "</b>" +
                "<br/>" +
                    BirthInfoText.formatDate(matchPair.targetRole.getBirthDate(), zone, "d / MMMM / yyyy")
        );
        ViewUtils.setBoldHtmlText (
            this,
            R.id.id_bride_gana,
            person.gana
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_bride_naadi,
                person.nadi
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_bride_naks,
                person.nakshatra
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_bride_raasi,
                person.rasiSign
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_bride_varna,
                person.varna
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_bride_yoni,
                person.yoni
        );
        ViewUtils.setTextView (
                this,
                R.id.id_bride_dosha,
                Html.fromHtml (Optional
                    .ofNullable(person.hasDosha)
                        .map(dsh -> dsh ? ViewUtils.getResString(R.string.str_yes_bold) : ViewUtils.getResString(R.string.str_no_bold))
                    .orElse(unsetText))
        );
        ViewUtils.setTextView (
                this,
                R.id.id_bride_ele,
                Html.fromHtml (Optional
                .ofNullable(person.dominantElement)
                .map(new TextMapper(0))
                .orElse(unsetText))
        );
        ViewUtils.setTextView (
                this,
                R.id.id_bride_mode,
                Html.fromHtml (Optional
                .ofNullable(person.dominantMode)
                .map(new TextMapper(1))
                .orElse(unsetText))
        );
        // Redraw the root view.
        findViewById(R.id.id_match_root).invalidate();
        // Select the home drawer item.
        ((NavigationView) findViewById(R.id.id_nav_view)).getMenu().performIdentifierAction(R.id.id_nav_home, 0);
    }

    /**
     * Rebuilds a table from details.primary, read as a map of group to a map of SynType to a set.
     * Only major types with a non-empty set get a row, with the set size in bold and then its
     * mapped items joined by a spaced bullet; three items give "<b>3</b><br/>" and three texts
     * separated by bullets. If getGroupCount reports zero, a single untitled row shows the no-data
     * text. A positive count whose sets are all empty leaves the table blank.
     */
    public final void fillSynRows(SynGroup group, AlleriaResult details, int table) {
        ((ViewGroup) findViewById(table)).removeAllViews();
        if (details.getGroupCount(group) > 0)
            Arrays
                .stream(SynType.majorValues())
                    .forEach(
                        syn -> {
                            // Each map level is null-checked, so a missing map or entry skips that
                            // type instead of throwing.
                            Map groups = (Map) details.primary;
                            Map types = groups != null ? (Map) groups.get(group) : null;
                            Set cPairs = types != null ? (Set) types.get(syn) : null;
                            if (cPairs != null && !cPairs.isEmpty())
                                addRow (
                                    syn.name(),
                                    table,
                                    "<b>" + cPairs.size() + "</b>" +
                                        "<br/>" +
                                        (String) cPairs
                                            .stream()
                                                .map(new TextMapper(2))
                                                    .collect(Collectors.joining("&nbsp;&nbsp;&bull;&nbsp;&nbsp;"))
                                );
                        }
                    );
        else {
            addRow(
                    "",
                        table,
                    ViewUtils.getResString(R.string.str_syn_data_none)
            );
        }
    }

    /**
     * Inflates one row, wraps title and data in <small>, and appends it to the table with id
     * tblRow. Rows are only added, so callers clear the table first, as fillSynRows and
     * showElements do.
     */
    public final void addRow(String title, int tblRow, String data) {
        LayoutInflater inflater = getLayoutInflater();
        TableRow nodeRow = (TableRow) inflater.inflate(R.layout.layout_syn_row_data, null);
        TextView tmpView = nodeRow.findViewById(R.id.id_syn_row_title);
        tmpView.setText(Html.fromHtml("<small>" + title + "</small>"));
        tmpView= nodeRow.findViewById(R.id.id_syn_row_data);
        tmpView.setText(Html.fromHtml ("<small>" + data + "</small>"));
        ((ViewGroup) findViewById(tblRow)).addView(nodeRow);
    }

    /**
     * Marks the screen loading and busy, then builds one BackgroundTask from a MatchJob and two
     * MatchJobResult objects (indices 0 and 1). All three share a TaskCallbacks holding three
     * MatchScreenRunnable objects (indices 0 to 2). BackgroundRunner runs the task, so this
     * returns at once with the progress view showing.
     */
    public final void startMatching() {
        loading = true;
        setBusy(true);
        TaskCallbacks callback = new TaskCallbacks(
            new MatchScreenRunnable(this, 0),
            new MatchScreenRunnable(this, 1),
            new MatchScreenRunnable(this, 2)
        );
        BackgroundTask futTake = new BackgroundTask(
            new MatchJob(this, callback),
            new MatchJobResult(this, callback, 0),
            new MatchJobResult(this, callback, 1)
        );
        BackgroundRunner.execute(futTake);
    }

    /**
     * Builds the bold yes or no string followed by a bracketed judgement. Label 0 maps true to
     * good and false to bad, label 2 reverses that, and any other label leaves the brackets empty;
     * label 1 with true gives the yes string and "()". The no string gets one extra non-breaking
     * space. verdict must not be null, since the if unboxes it.
     */
    public final Spanned formatVerdict(int label, Boolean verdict) {
        String _lbl;
        if (verdict)
            _lbl = getString(R.string.str_yes);
        else
            _lbl = getString(R.string.str_no) + "&nbsp;";
        String _ret = ViewUtils.getResString(R.string.str_good);
        String _bd_ = ViewUtils.getResString(R.string.str_bad);
        switch (label) {
            case 0:
                _ret = verdict ? _ret : _bd_;
                break;
            case 2:
                _ret = verdict ? _bd_ : _ret;
                break;
            default:
                _ret = "";
        }
        return Html.fromHtml("<b>" + _lbl + "</b>&nbsp;&nbsp;" + "(" +  _ret + ")");
    }

    /**
     * Fills the synastry summary: the scope label, then easy and difficult totals with their
     * aspect counts and row tables, the connection level from quaternary, and the
     * easy-to-difficult ratio with the level from extra.
     */
    public final void showAlleria(AlleriaResult nSynRes){
        TextView view = findViewById(R.id.id_syn_type);
        Integer scopeLabelId = null;
        switch (matchPair.scope) {
            case SIGN:
                scopeLabelId = R.string.str_system_syn_sign;
                break;
            case ORB:
                scopeLabelId = R.string.str_system_syn_orb;
                break;
            default:
                break;
        }
        // Any scope other than SIGN or ORB leaves scopeLabelId null, and unboxing it for getResString
        // throws.
        view.setText(ViewUtils.getResString(scopeLabelId));
        // The easy and difficult groups go through the same steps; only the group, the target
        // views and the table differ.
        SynGroup sg_group = SynGroup.EASY;
        int            count = nSynRes.getGroupCount(sg_group);
        // Counts shown come from tertiary, and aspect counts in brackets come from getGroupCount(); a group
        // missing from the map counts as 0.
        Map<SynGroup, Integer> _result = (Map<SynGroup, Integer>) nSynRes.tertiary;
        Integer        easyCount = _result != null ? _result.get(sg_group) : null;
        // The tallies fall back to 0 when tertiary is null or has no entry for the group.
        int synCountCr = easyCount != null ? easyCount : 0;
        SynGroup sg_group_1 = SynGroup.DIFFICULT;
        int            count_1 = nSynRes.getGroupCount(sg_group_1);
        Integer        difficultCount = _result != null ? _result.get(sg_group_1) : null;
        int            synCountPr = difficultCount != null ? difficultCount : 0;
        ViewUtils.setHtmlText (
                this,
                R.id.id_syn_easy,
                "<b>" + synCountCr + "</b>" +
                        "<br/>" +
                        "<small>" + "(" + "<b>" + count + "</b> " +  ViewUtils.getResString(R.string.str_title_syn_asp) + ")" + "</small>"
        );
        fillSynRows(sg_group, nSynRes, R.id.id_tbl_syn_easy);
        ViewUtils.setHtmlText (
                this,
                R.id.id_syn_diff,
                        "<b>" + synCountPr + "</b>" +
                        "<br/>" +
                        "<small>" + "(" + "<b>" + count_1 + "</b> " +  ViewUtils.getResString(R.string.str_title_syn_asp) + ")" + "</small>"
        );
        fillSynRows(sg_group_1, nSynRes, R.id.id_tbl_syn_diff);
        // The connection line shows the total aspects of both groups, with "Aspect" pluralised
        // unless the total is exactly 1; 3 and 2 give "(5 Aspects)".
        int kmcSynCount = count + count_1;
        CompatibilityLevel connLevel = (CompatibilityLevel) nSynRes.quaternary;
        String connLabel;
        // A null level and any case not listed both show N/A.
        if (connLevel != null) {
            switch (connLevel) {
                case NOT_COMPATIBLE:
                    connLabel = ViewUtils.getResString(R.string.str_kt_conn_wplus);
                    break;
                case AVERAGE:
                    connLabel = ViewUtils.getResString(R.string.str_kt_conn_w);
                    break;
                case GOOD:
                    connLabel = ViewUtils.getResString(R.string.str_kt_conn_av);
                    break;
                case VERY_GOOD:
                    connLabel = ViewUtils.getResString(R.string.str_kt_conn_s);
                    break;
                case EXCELLENT:
                    connLabel = ViewUtils.getResString(R.string.str_kt_conn_splus);
                    break;
                default:
                    connLabel = "N/A";
                    break;
            }
        } else {
            connLabel = "N/A";
        }
        ViewUtils.setHtmlText (
                this,
                R.id.id_syn_conn,
                        "<b>" + connLabel + "</b>" +
                        "<br/>" +
                        "<small>" + "(" + "<b>" + kmcSynCount + "</b> " +  "Aspect" + (kmcSynCount == 1 ? "": "s") + ")" + "</small>"
        );
        // The ratio is easy over difficult and is computed only when both are positive.
        // Multiplying by 1.0 makes the division floating-point, so 6 and 4 give 1.500 rather than
        // 1. A zero on either side gives 0.000 instead of dividing by zero.
        double ratio = synCountCr > 0 && synCountPr > 0 ? (synCountCr * 1.0/synCountPr) : 0.0;
        ViewUtils.setHtmlText (
                this,
                R.id.id_syn_ratio,
                String.format(
                        Locale.US,
                        "<b>%s</b><br/><small>(<b>%.3f</b> Ratio)</small>",
                        BirthInfo.describeLevel((CompatibilityLevel) nSynRes.extra),
                        ratio
                )
        );
    }

    /**
     * Shows the element balance: the overall level from secondary, one row per PlanetElement in
     * enum order that the primary map holds, then element status from tertiary, mode status from
     * quaternary and the combined level from extra. The table is cleared first, so repeated calls
     * don't stack rows.
     */
    public final void showElements(AlleriaResult synRes){
        ((ViewGroup) findViewById(R.id.id_syn_tbl_ele_details)).removeAllViews();
        ViewUtils.setBoldHtmlText (
                this, R.id.id_syn_bal,
                BirthInfo.describeLevel((CompatibilityLevel) synRes.secondary)
        );
        Arrays
            .stream(PlanetElement.values()).forEach(
                        planet -> {
                            Map elements = (Map) synRes.primary;
                            // Elements missing from the map, or a null map, produce no row.
                            ElementScore element = elements != null && elements.containsKey(planet) ? (ElementScore) elements.get(planet) : null;
                            // Each row shows the balance name in bold, then both shares with a
                            // percent sign appended before formatPercent, separated by a spaced
                            // bullet.
                            if (element != null)
                                addRow(
                                    planet.name(),
                                    R.id.id_syn_tbl_ele_details,
                                    "<b>" + element.balance.name() + "</b>" +
                                        "<br/>" +
                                    BirthInfo.formatPercent(element.firstShare + "%") + " &nbsp;&nbsp;&bull;&nbsp;&nbsp; " + BirthInfo.formatPercent(element.secondShare + "%")
                                );
                        }
            );
        ViewUtils.setBoldHtmlText (
                this, R.id.id_syn_elem,
                BirthInfo.describeElements((EleStatus) synRes.tertiary)
        );
        ViewUtils.setBoldHtmlText (
                this, R.id.id_syn_mode,
                BirthInfo.describeModes((ModeStatus) synRes.quaternary)
        );
        ViewUtils.setBoldHtmlText (
                this,
                R.id.id_syn_elmo,
                BirthInfo.describeLevel((CompatibilityLevel) synRes.extra)
        );
    }

    // Decrypts the bundled obnolio tables with a key derived from the app's signing certificate.
    public static void loadObnolioData() throws DecodeException, DataStoreException {
        // The tables are static and shared, so they are decrypted only once per process; later
        // calls return at once.
        if (KootaTables.data == null) {
            InputStream dataInput = MatchApplication.appContext.getResources().openRawResource(R.raw.obnolio_data);
            Context context = MatchApplication.appContext;
            String certHash;
            try {
                // The key material is the hex SHA-256 of the first signing certificate, with
                // spaces removed. Any failure while reading the package or hashing is rethrown as
                // DataStoreException.
                certHash = AppUtils.bytesToHex(MessageDigest.getInstance("SHA-256")
                        .digest(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0]
                        .toByteArray())).replace(" ", "");
            } catch (Exception e) {
                throw new DataStoreException(e);
            }
            // For a 64-character digest the pieces are characters 4 to 19, 34 to 41 and 48 to 55,
            // 32 characters in all; Base64 without line breaks turns their UTF-8 bytes into 44
            // bytes.
            int length = certHash.length();
            byte[] passBytes = Base64.encode((certHash.substring(4, 20) + certHash.subSequence(length - 30, length - 22)
                    + certHash.subSequence(length - 16, length - 8)).getBytes(Charset.forName("utf-8")), Base64.NO_WRAP);
            // Checked again, so tables set while the certificate was hashed are kept rather than
            // decoded again.
            if (KootaTables.data == null) {
                Object decoded;
                try {
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    // The same Base64 bytes go to createKey and, cut to their first 16 bytes,
                    // become the CBC initialisation vector. readEncrypted gets the cipher and a
                    // fresh Inflater. Any failure becomes DecodeException and leaves
                    // KootaTables.data null, so the next call tries again.
                    cipher.init(Cipher.DECRYPT_MODE, CryptoUtils.createKey(passBytes), new IvParameterSpec(Arrays.copyOf(passBytes, 16)));
                    decoded = CryptoUtils.readEncrypted(dataInput, cipher, new Inflater());
                } catch (Exception e) {
                    throw new DecodeException(e);
                }
                // The cast sits outside the try, so a decoded object of another type throws
                // ClassCastException rather than DecodeException.
                KootaTables.data = (ObnolioData) decoded;
            }
        }
    }

    /**
     * Builds a SynastryListener and an AlleriaResult for activity.matchPair, passing its dashaType
     * and scope to both; the new AlleriaResult is not kept here. Any exception, including one from
     * a null matchPair, is logged under MA_sSSV and swallowed, so the caller gets no signal of
     * failure.
     */
    public static void startAlleria(MatchActivity activity) {
        try {
            SynCombination pair = activity.matchPair;
            DashaType settings = pair.dashaType;
            SynScope scope = pair.scope;
            SynastryListener listener = new SynastryListener(activity, settings, scope);
            new AlleriaResult(activity, settings, scope, listener);
        } catch (Exception e) {
            AppUtils.logException("MA_sSSV", e);
        }
    }

}
