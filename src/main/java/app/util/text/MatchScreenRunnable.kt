/*
 * A Runnable that finishes the match screen on the activity it is given, and what it does depends
 * on a mode code. Mode 0 does the full setup: it wires the toolbar and navigation drawer and
 * restyles the expandable FAB and its options, choosing icons by screen size. It then attaches
 * click listeners and ripples and fills the score rows and the alleria table from the activity's
 * matchResult and matchPair, so both must be set before this mode runs. Mode 1 records an error
 * and opens the error activity, and every other mode only clears the loading flag. The app font is
 * cached in ViewUtils.typeface under a lock on the ViewUtils class.
 */
package app.util.text

import android.content.res.Configuration
import android.graphics.Typeface
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import au.com.evnelia.horoscopematcher.MatchActivity
import au.com.evnelia.horoscopematcher.R
import au.com.evnelia.horoscopematcher.util.ViewUtils

import app.callback.CallbackHolder
import common.SystemNames
import app.obnolio.model.DashaType
import app.obnolio.model.AlleriaDetails
import menu.FabOptions
import navigation.NavSelectListener
import alleria.AlleriaResult

import com.google.android.material.navigation.NavigationView
import com.nambimobile.widgets.efab.ExpandableFabLayout
import com.nambimobile.widgets.efab.FabOption

/**
 * Only modes 0 and 1 have their own branch in run; any other value, negative ones included, goes
 * to the else branch.
 */
class MatchScreenRunnable(val activity: MatchActivity, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                activity.setBusy(false)

                // Only the drawer's item listener below receives this holder, and it gets it only
                // when a support action bar exists.
                val callback = CallbackHolder(activity, 25)
                // Each !! lookup throws NullPointerException if the layout lacks that id, so the
                // layout ids and this code must stay in step.
                val toolbar: Toolbar = activity.findViewById(R.id.compatToolbar)!!
                val actionBar: ActionBar? = activity.getSupportActionBar()
                val drawerLayout = activity.findViewById<DrawerLayout>(R.id.id_drawer_layout)!!
                val navView = activity.findViewById<NavigationView>(R.id.id_nav_view)!!
                // Without a support action bar the toolbar keeps its default navigation, and the
                // drawer gets no item listener.
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true)
                    toolbar.navigationIcon = ContextCompat.getDrawable(
                        toolbar.context, R.drawable.ic_action_menu_24dp
                    )
                    // Tapping the menu icon opens the drawer from the start edge, which is the
                    // left side in left-to-right layouts and the right side in right-to-left ones.
                    toolbar.setNavigationOnClickListener(
                        View.OnClickListener {
                            drawerLayout.openDrawer(
                                GravityCompat.START
                            )
                        }
                    )
                    navView.setNavigationItemSelectedListener(
                        NavSelectListener(
                            callback, drawerLayout
                        )
                    )
                }

                val fab = activity.findViewById<ExpandableFabLayout>(R.id.id_fab_toolbar)!!

                // getDimension returns the option size in pixels as a float, and that one value
                // drives the label text size and both option margins. For example, a size of 48 px
                // gives a label text size of 16.
                val dimension = fab.context.resources.getDimension(R.dimen.app_fab_opt_size)
                val options = fab.currentConfiguration.fabOptions
                // The thin margin is cut to whole pixels because padding takes Int values, and it
                // becomes the top and bottom padding of every label.
                val margin = fab.context.resources.getDimension(R.dimen.margin_thin).toInt()
                // The cast expects the library to return an ArrayList, and any other list type
                // throws ClassCastException.
                for (option in options as ArrayList<FabOption>) {
                    val label = option.label
                    label.setLabelTextSize(dimension / 3.0f)
                    label.minEms = 6
                    label.gravity = Gravity.CENTER
                    // The current typeface is read before the font changes, so that its style can
                    // be carried over to the new font.
                    val typeface = label.typeface
                    val context = label.context
                    // The app font is created once and shared
                    val appFont = synchronized(ViewUtils::class.java) {
                        // The null check runs inside the lock, so two threads cannot both load the
                        // asset, and every later option reuses the cached instance.
                        if (ViewUtils.typeface == null) {
                            ViewUtils.typeface = Typeface.createFromAsset(
                                context.assets,
                                "fonts/appFont.ttf"
                            )
                        }
                        ViewUtils.typeface
                    }
                    // The label keeps the style of its current typeface, such as bold or italic,
                    // when the font changes; a null typeface falls back to the normal style.
                    label.setTypeface(appFont, typeface?.style ?: Typeface.NORMAL)
                    // Left and right padding stay as they were; only the top and bottom change to
                    // the thin margin.
                    label.setPadding(label.paddingLeft, margin, label.paddingRight, margin)
                }

                // Both option margins follow the option size; negative values are rejected
                val efab = fab.currentConfiguration.efab
                // The suffix stays null for normal or undefined screen sizes, and then the icons
                // already set in the layout are kept.
                var suffix: String? = null
                if (dimension < 0.0f) {
                    throw IllegalArgumentException(
                        efab.resources.getString(R.string.efab_efab_illegal_optional_properties), null
                    )
                }
                efab.firstFabOptionMarginPx = dimension
                if (dimension < 0.0f) {
                    throw IllegalArgumentException(
                        efab.resources.getString(R.string.efab_efab_illegal_optional_properties), null
                    )
                }
                efab.successiveFabOptionMarginPx = dimension

                // Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size class and
                // drops the other bits packed into the same field.
                val screenSize =
                    fab.context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                when (screenSize) {
                    Configuration.SCREENLAYOUT_SIZE_SMALL -> suffix = "_small"
                    Configuration.SCREENLAYOUT_SIZE_LARGE -> suffix = "_large"
                    Configuration.SCREENLAYOUT_SIZE_XLARGE -> suffix = "_xlarge"
                }
                // Icons sized for small, large and extra large screens
                if (suffix != null) {
                    val fabContext = efab.context
                    // The drawable is looked up by name; on a large screen, for example, that name
                    // is ic_fab_ico_large. getIdentifier returns 0 for an unknown name and
                    // getDrawable then throws, so each suffix needs a matching drawable.
                    val drawable = ContextCompat.getDrawable(
                        fabContext,
                        fabContext.resources
                            .getIdentifier("ic_fab_ico" + suffix, "drawable", fabContext.packageName)
                    )
                    efab.setImageDrawable(drawable)
                    val layoutContext = fab.context
                    val resources = layoutContext.resources
                    val packageName = layoutContext.packageName
                    // Each name builds both a view id, id_fab_opt_<name>, and a drawable name,
                    // ic_fab_opt_<name><suffix>. For example, if NAMES held sys and the screen
                    // were small, these would be id_fab_opt_sys and ic_fab_opt_sys_small.
                    for (name in FabOptions.NAMES) {
                        val identifier = resources.getIdentifier("id_fab_opt_" + name, "id", packageName)
                        // Names with no matching view id are skipped, because getIdentifier
                        // returns 0 for them, but the drawable lookup has no such check, so it
                        // must resolve.
                        if (identifier > 0) {
                            fab.findViewById<FabOption>(identifier)!!
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        layoutContext,
                                        resources.getIdentifier(
                                            "ic_fab_opt_" + name + suffix,
                                            "drawable", packageName
                                        )
                                    )
                                )
                        }
                    }
                }

                // After the restyling, invalidate and requestLayout make the FAB measure and draw
                // again with the new sizes, margins and icons.
                fab.invalidate()
                fab.requestLayout()

                // The ad load and the cleared loading flag both happen before the result views are
                // filled, so a cast failure further down does not leave loading set to true.
                activity.loadAdView(R.id.matchAdView)
                activity.loading = false

                // Each clickable view gets its own MatchClickListener, and the codes 0 to 6 are
                // all that tell these listeners apart, so changing a code changes what that view
                // does when tapped.
                activity.findViewById<View>(R.id.id_fab_opt_sys)!!
                    .setOnClickListener(MatchClickListener(activity, 0))
                activity.findViewById<View>(R.id.id_fab_opt_prf)!!
                    .setOnClickListener(MatchClickListener(activity, 1))
                activity.findViewById<View>(R.id.id_fab_opt_oth)!!
                    .setOnClickListener(MatchClickListener(activity, 2))
                activity.findViewById<View>(R.id.id_match_help_obnolio)!!
                    .setOnClickListener(MatchClickListener(activity, 3))
                activity.findViewById<View>(R.id.id_match_help_others)!!
                    .setOnClickListener(MatchClickListener(activity, 4))
                activity.findViewById<View>(R.id.id_match_help_syn_asp)!!
                    .setOnClickListener(MatchClickListener(activity, 5))
                activity.findViewById<View>(R.id.id_match_help_syn_ele)!!
                    .setOnClickListener(MatchClickListener(activity, 6))

                // The ripple with thick padding goes on the four help views only; the three FAB
                // options keep the styling set above.
                ViewUtils.applyDefaultRipple(
                    activity.findViewById(R.id.id_match_help_obnolio),
                    R.dimen.padding_thick
                )
                ViewUtils.applyDefaultRipple(
                    activity.findViewById(R.id.id_match_help_others),
                    R.dimen.padding_thick
                )
                ViewUtils.applyDefaultRipple(
                    activity.findViewById(R.id.id_match_help_syn_asp),
                    R.dimen.padding_thick
                )
                ViewUtils.applyDefaultRipple(
                    activity.findViewById(R.id.id_match_help_syn_ele),
                    R.dimen.padding_thick
                )

                // The details are cast to AlleriaDetails, so any other result type throws here,
                // outside the try block below.
                val alleriaDetail = activity.matchResult.tertiary as AlleriaDetails
                // The dasha type sets the system name shown at the top and also decides which set
                // of rows appears below.
                val dashaType = activity.matchPair.dashaType
                ViewUtils.setTextView(activity, R.id.id_ks_type, Html.fromHtml(SystemNames.getSystemName(dashaType)))
                val idsObnolio: MutableList<Int?> = mutableListOf(
                    R.id.id_grp_nadi, R.id.id_grp_varna, R.id.id_grp_yn_mah,
                    R.id.id_grp_yn_dee, R.id.id_grp_yn_raj, R.id.id_grp_yn_ved,
                    R.id.id_grp_varna_detail_g, R.id.id_grp_nadi_detail_g,
                    R.id.id_grp_varna_detail_b, R.id.id_grp_nadi_detail_b
                )
                val idsDasa: MutableList<Int?> = mutableListOf(
                    R.id.id_grp_s_mah, R.id.id_grp_s_dee, R.id.id_grp_s_raj, R.id.id_grp_s_ved
                )
                // The dasa type shows only the four dasa rows and hides the obnolio groups; every
                // other type does the reverse.
                if (dashaType === DashaType.DASA) {
                    ViewUtils.setViewsVisibility(idsObnolio, View.GONE, activity)
                    ViewUtils.setViewsVisibility(idsDasa, View.VISIBLE, activity)
                    // In this branch the four values must be Ints, and each is widened to Double
                    // for formatScore. For example, a mahendraValue of 3 is passed as
                    // formatScore(mahendraMax, 3.0), and a value of any other type throws
                    // ClassCastException.
                    ViewUtils.setTextView(
                        activity, R.id.id_mahendra_s, MatchActivity.formatScore(
                            alleriaDetail.mahendraMax, (alleriaDetail.mahendraValue as Int).toDouble()
                        )
                    )
                    ViewUtils.setTextView(
                        activity, R.id.id_deergha_s, MatchActivity.formatScore(
                            alleriaDetail.deerghaMax, (alleriaDetail.deerghaValue as Int).toDouble()
                        )
                    )
                    ViewUtils.setTextView(
                        activity, R.id.id_rajju_s, MatchActivity.formatScore(
                            alleriaDetail.rajjuMax, (alleriaDetail.rajjuValue as Int).toDouble()
                        )
                    )
                    ViewUtils.setTextView(
                        activity, R.id.id_vedha_s, MatchActivity.formatScore(
                            alleriaDetail.vedhaMax, (alleriaDetail.vedhaValue as Int).toDouble()
                        )
                    )
                    activity.showResults(alleriaDetail)
                } else {
                    // Here the nadi and varna values go to formatScore as they are, while the
                    // other four values are read as nullable Booleans for formatVerdict.
                    ViewUtils.setViewsVisibility(idsObnolio, View.VISIBLE, activity)
                    ViewUtils.setViewsVisibility(idsDasa, View.GONE, activity)
                    ViewUtils.setTextView(
                        activity, R.id.id_naadi, MatchActivity.formatScore(
                            alleriaDetail.nadiMax, alleriaDetail.nadiValue
                        )
                    )
                    ViewUtils.setTextView(
                        activity, R.id.id_varna, MatchActivity.formatScore(
                            alleriaDetail.varnaMax, alleriaDetail.varnaValue
                        )
                    )
                    // Mahendra and deergha pass code 0 to formatVerdict, while rajju and vedha
                    // pass 2, and formatVerdict receives these codes unchanged.
                    ViewUtils.setTextView(
                        activity, R.id.id_mahendra,
                        activity.formatVerdict(0, alleriaDetail.mahendraValue as Boolean?)
                    )
                    ViewUtils.setTextView(
                        activity, R.id.id_deergha,
                        activity.formatVerdict(0, alleriaDetail.deerghaValue as Boolean?)
                    )
                    ViewUtils.setTextView(
                        activity, R.id.id_rajju,
                        activity.formatVerdict(2, alleriaDetail.rajjuValue as Boolean?)
                    )
                    ViewUtils.setTextView(
                        activity, R.id.id_vedha,
                        activity.formatVerdict(2, alleriaDetail.vedhaValue as Boolean?)
                    )
                    activity.showResults(alleriaDetail)
                }
                // Any exception while filling the alleria table swaps the table for the error
                // message, so the rest of the screen still shows.
                try {
                    val result = activity.matchResult
                    // quaternary is read as the alleria result and extra as the elements. The
                    // table shows only when both are non-null, and a null in either one shows the
                    // unset message instead.
                    val alleria = result.quaternary as AlleriaResult?
                    val elements = result.extra as AlleriaResult?
                    if (alleria != null && elements != null) {
                        val table = activity.findViewById<View?>(R.id.id_syn_tbl)!!
                        table.setVisibility(View.VISIBLE)
                        activity.findViewById<View?>(R.id.id_syn_tbl_none)!!
                            .setVisibility(View.GONE)
                        // The table is made visible before showAlleria and showElements fill it,
                        // so if either of them throws, the catch hides the table again.
                        activity.showAlleria(alleria)
                        activity.showElements(elements)
                    } else {
                        activity.findViewById<View?>(R.id.id_syn_tbl)!!.setVisibility(View.GONE)
                        activity.findViewById<View?>(R.id.id_syn_tbl_none)!!
                            .setVisibility(View.VISIBLE)
                        activity.findViewById<TextView?>(R.id.id_syn_tbl_none_txt)!!
                            .setText(
                                Html.fromHtml(
                                    ViewUtils.getResString(R.string.str_kt_dsh_unset)
                                )
                            )
                    }
                } catch (e: java.lang.Exception) {
                    // The error path sets the same three views as the unset path above, and
                    // differs from it only in the message string it shows.
                    activity.findViewById<View?>(R.id.id_syn_tbl)!!.setVisibility(View.GONE)
                    activity.findViewById<View?>(R.id.id_syn_tbl_none)!!.setVisibility(View.VISIBLE)
                    activity.findViewById<TextView?>(R.id.id_syn_tbl_none_txt)!!
                        .setText(Html.fromHtml(ViewUtils.getResString(R.string.str_kt_dsh_error)))
                }
            }
            1 -> {
                // Mode 1 does no view setup at all; it sets the error flag on the activity and
                // leaves the rest to ViewUtils.openErrorActivity.
                activity.errorShown = true
                ViewUtils.openErrorActivity(activity)
            }
            else -> activity.loading = false
        }
    }
}
