/*
 * Holds a result as a kind code plus five untyped slots, whose meaning depends on the constructor
 * that filled them. The kind-18 constructor sets up an ephemeris calculator and a Julian date,
 * which computePlanetPositions then reads to fill three EnumMaps keyed by Planet: longitudes,
 * speeds and retrograde flags. getGroupCount reads the secondary slot as a Map from SynGroup to
 * count. The kind-23 constructor builds and shows the system dialog, with two single-choice lists,
 * and keeps the current choices and the listener in its slots.
 */
package alleria;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.astrology.obnolio.Ayanamsa;
import app.obnolio.model.DashaType;
import app.obnolio.model.SynScope;
import ephemeris.EphemerisCalculator;
import ephemeris.JulianDate;

import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.module.MatchApplication;
import au.com.evnelia.horoscopematcher.util.ViewUtils;
import au.com.evnelia.obnolio.constants.Planet;
import au.com.evnelia.obnolio.model.SynGroup;

import helpers.SynastryListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import selection.SystemDialogButtonListener;
import selection.SystemItemClickListener;

public final class AlleriaResult {


    public final int kind;


    public Object primary;


    public Object secondary;


    public Object tertiary;


    public Object quaternary;


    public Object extra;

    public AlleriaResult() {
        this.kind = 1;
    }

    public void computePlanetPositions() {
        // EnumSet.range includes both ends and iterates in the enum's declaration order.
        EnumSet<Planet> enumSetRange = EnumSet.range(Planet.SUN, Planet.KETU);
        // Each call replaces the three result maps with fresh ones, so results from earlier calls
        // are dropped.
        this.tertiary = new EnumMap(Planet.class);
        this.quaternary = new EnumMap(Planet.class);
        this.extra = new EnumMap(Planet.class);

        // A single six-value output buffer is reused for every planet, and each calculate call
        // overwrites it.
        double[] position = new double[6];
        StringBuilder sb = new StringBuilder();

        for (Planet planet : enumSetRange) {
            boolean isNode = false;
            // Rahu and Ketu always count as retrograde
            if (planet == Planet.RAHU || planet == Planet.KETU) isNode = true;
            ((EnumMap) this.extra).put(planet, isNode);

            // Ketu is not calculated, so it gets no speed entry and keeps the true flag stored
            // just above; its longitude is derived after the loop.
            if (planet == Planet.KETU) continue;

            // Requires primary to be an EphemerisCalculator and secondary a JulianDate, as the
            // kind-18 constructor sets them; any other contents fail the casts.
            double jd = ((JulianDate) this.secondary).julianDay;
            ((EphemerisCalculator) this.primary).calculate(jd, planet.getSwissPlanetNo(), sb, position);

            // Longitude in degrees: position[0]
            ((EnumMap) this.tertiary).put(planet, Double.valueOf(position[0]));
            // speed
            ((EnumMap) this.quaternary).put(planet, Double.valueOf(position[3]));

            // update retro status
            boolean isRetro = position[3] < 0;
            ((EnumMap) this.extra).put(planet, isRetro || isNode);
        }

        // calculate Ketu opposite Rahu
        Double rahu = (Double) ((EnumMap) this.tertiary).get(Planet.RAHU);
        // Ketu gets a longitude only when Rahu has one in the map.
        if (rahu != null) {
            // The modulo keeps the result in [0, 360): with Rahu at 300, Ketu is (300 + 180) % 360
            // = 120.
            double ketuPos = (rahu + 180) % 360;
            ((EnumMap) this.tertiary).put(Planet.KETU, Double.valueOf(ketuPos));
        }
    }

    /**
     * Reads secondary as a Map from SynGroup to Integer; a null map or a group with no entry
     * counts as 0.
     */
    public int getGroupCount(SynGroup synGroup) {
        Map map = (Map) this.secondary;
        Integer num = map != null ? (Integer) map.get(synGroup) : null;
        return num == null ? 0 : num.intValue();
    }

    /**
     * Stores every slot exactly as given, with no checks.
     */
    public AlleriaResult(Object primary, Object secondary, Object tertiary, Object quaternary, Object extra, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.extra = extra;
    }

    /**
     * Stores each current choice in two slots (secondary and quaternary for the system, tertiary
     * and extra for the scope), then builds the dialog and shows it at once.
     */
    public AlleriaResult(AppCompatActivity appCompatActivity, DashaType dashaType, SynScope synScope, SynastryListener listener) {
        this.kind = 23;
        this.secondary = dashaType;
        this.tertiary = synScope;
        this.quaternary = dashaType;
        this.extra = synScope;
        this.primary = listener;
        // List rows must stay in enum ordinal order, because the initial check mark is set by
        // ordinal: three dasha rows and two alleria rows.
        View dialogView = ((LayoutInflater) appCompatActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_system_list, null);
        ListView systemList = dialogView.findViewById(R.id.sys_list);
        List systemRows = new ArrayList();
        systemRows.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_asta), MatchApplication.instance.getResources().getString(R.string.str_system_desc_asta))));
        systemRows.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_asta_s), MatchApplication.instance.getResources().getString(R.string.str_system_desc_asta_s))));
        systemRows.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_dasa), MatchApplication.instance.getResources().getString(R.string.str_system_desc_dasa))));
        systemList.setAdapter(new ArrayAdapter(appCompatActivity, R.layout.layout_system_list_item, systemRows));
        // Single choice, so only one row per list can be checked.
        systemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The system list's item listener gets 1 and the scope list's gets 0, and both receive
        // this holder.
        systemList.setOnItemClickListener(new SystemItemClickListener(this, 1));
        systemList.setItemChecked(dashaType.ordinal(), true);
        ListView scopeList = dialogView.findViewById(R.id.sys_list_syn);
        ArrayList scopeRows = new ArrayList();
        scopeRows.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_syn_sign), MatchApplication.instance.getResources().getString(R.string.str_system_desc_syn_sign))));
        scopeRows.add(Html.fromHtml(String.format(MatchApplication.instance.getResources().getString(R.string.str_sys_list_item_fmt), MatchApplication.instance.getResources().getString(R.string.str_system_syn_orb), MatchApplication.instance.getResources().getString(R.string.str_system_desc_syn_orb))));
        scopeList.setAdapter(new ArrayAdapter(appCompatActivity, R.layout.layout_system_list_item, scopeRows));
        scopeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        scopeList.setOnItemClickListener(new SystemItemClickListener(this, 0));
        scopeList.setItemChecked(synScope.ordinal(), true);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appCompatActivity, R.style.AppThemeAlertDialog);
        // Back and outside taps do not close the dialog, so it closes only through Cancel
        // (listener 1) or Set (listener 0).
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCustomTitle(ViewUtils.createDialogTitle(R.string.str_sys_sel_diag_title, R.layout.control_dialog_list_title, appCompatActivity));
        alertDialogBuilder.setNegativeButton(R.string.str_cancel, new SystemDialogButtonListener(this, 1));
        alertDialogBuilder.setPositiveButton(R.string.str_set, new SystemDialogButtonListener(this, 0));
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        ViewUtils.styleDialog(dialog);
    }

    /**
     * Prepares the slots that computePlanetPositions reads; nothing is calculated here.
     */
    public AlleriaResult(JulianDate julianDate) {
        this.kind = 18;
        EphemerisCalculator ephemerisCalculator = new EphemerisCalculator();
        this.primary = ephemerisCalculator;
        // The Lahari ayanamsa mode is set once, before any calculation uses the calculator.
        ephemerisCalculator.setAyanamsaMode(Ayanamsa.LAHARI.ayaValue());
        this.secondary = julianDate;
    }
}
