/*
 * Drives the profile input screen through its real lifecycle under Robolectric, after device() has
 * set the device's OpenGL ES level and its Google Play services package. Each test opens the
 * screen with open() and fills fields the way a user would: typed text, picker dialogs, spinner
 * choices and a map result. It then checks what the fields show, which toasts appear and what was
 * written to preferences. The round-trip tests close the screen with leave() and open a new one,
 * so they depend on the screen saving its data while it shuts down and reading it back while it
 * starts.
 */
package au.com.evnelia.horoscopematcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import app.obnolio.model.BirthInfo;

import app.obnolio.model.BirthInfoText;

import dosha.DoshaChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputScreenTest {

    /** The device: its OpenGL ES version, and Play services' version code (-1: absent). */
    private static void device(int glEs, int playVersion, boolean playEnabled) {
        // reqGlEsVersion packs the version with the major number in the upper 16 bits and the
        // minor in the lower 16, so 0x20000 is 2.0 and 0x10000 is 1.0.
        ConfigurationInfo config = new ConfigurationInfo();
        config.reqGlEsVersion = glEs;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setDeviceConfigurationInfo(config);
        // A negative version code installs nothing, so the screen finds no Play services package
        // at all. Otherwise the package is installed with the given version code and enabled flag,
        // the states the last test tells apart by dialog title.
        if (playVersion >= 0) {
            PackageInfo play = new PackageInfo();
            play.packageName = "com.google.android.gms";
            play.versionCode = playVersion;
            play.applicationInfo = new ApplicationInfo();
            play.applicationInfo.packageName = play.packageName;
            play.applicationInfo.enabled = playEnabled;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
        }
    }

    private static ActivityController<InputActivity> open() {
        // setup() runs create, start, post-create and resume and makes the window visible, so the
        // views are laid out and clickable when the test gets the activity.
        return Robolectric.buildActivity(InputActivity.class).setup();
    }

    private static void leave(ActivityController<InputActivity> screen) {
        // The tests that reopen the screen after this call expect the entered profiles back, and
        // the half-place toast is read only after it. Both rely on the screen doing its storing
        // somewhere in pause, stop or destroy.
        screen.pause().stop().destroy();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText passes the text through the field's input filters, so refused text never reaches the
     * field; the range and name tests rely on this to see the old value kept.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a field and answers its dialog with Set, after the picker has been given a value. */
    private static void pick(Activity activity, int field, int picker, java.util.function.Consumer<View> choose) {
        // The click must open a dialog; getLatestDialog picks the newest, so each pick works on
        // its own dialog and not on one left from an earlier pick.
        activity.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker is looked up in the dialog, which owns it, and gets its value before Set is
        // pressed, since the field is expected to show that value afterwards.
        choose.accept(dialog.findViewById(picker));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted to the main thread, such as the dialog's dismissal,
        // before the test reads the field.
        ShadowLooper.idleMainLooper();
    }

    private static void selectZone(Activity activity, int id, String zone) {
        Spinner spinner = activity.findViewById(id);
        // Every item is compared: with no match the selection stays as it was, with duplicates the
        // last match wins, and items must be Strings equal to the zone ID.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (zone.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
    }

    private static String latestToast() {
        // Works only for toasts built with the custom toast_text layout, and throws a
        // NullPointerException when no toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    private static BirthInfo stored(String key) throws Exception {
        // Parses the stored text back with BirthInfoText, so the assertions see what was saved
        // rather than what the fields show.
        return BirthInfoText.fromText(DoshaChecker.readPreference(key, true));
    }

    @Test
    public void enteredProfilesComeBackWhenTheScreenOpensAgain() {
        // Every test but the last starts on the same capable device: OpenGL ES 2.0 and an enabled
        // Play services package with this version code, under which the map buttons work.
        device(0x20000, 12451000, true);
        ActivityController<InputActivity> screen = open();
        InputActivity activity = screen.get();
        type(activity, R.id.id_groom_name, "Arun Kumar");
        type(activity, R.id.id_bride_name, "Priya");
        // DatePicker months count from zero, so month 4 is May and shows as "17 May 1988"; month
        // 10 below is November.
        pick(activity, R.id.id_groom_dob, R.id.id_date_picker, v -> ((DatePicker) v).updateDate(1988, 4, 17));
        // 18:45 shows in 12-hour form as "6:45 PM", and 5:07 below as "5:07 AM", with the minute
        // padded to two digits.
        pick(activity, R.id.id_groom_tob, R.id.id_time_picker, v -> {
            ((TimePicker) v).setCurrentHour(18);
            ((TimePicker) v).setCurrentMinute(45);
        });
        pick(activity, R.id.id_bride_dob, R.id.id_date_picker, v -> ((DatePicker) v).updateDate(1991, 10, 3));
        pick(activity, R.id.id_bride_tob, R.id.id_time_picker, v -> {
            ((TimePicker) v).setCurrentHour(5);
            ((TimePicker) v).setCurrentMinute(7);
        });
        assertEquals("17 May 1988", text(activity, R.id.id_groom_dob));
        assertEquals("6:45 PM", text(activity, R.id.id_groom_tob));
        selectZone(activity, R.id.id_groom_tz, "Australia/Sydney");
        selectZone(activity, R.id.id_bride_tz, "Asia/Colombo");
        type(activity, R.id.id_grm_profile_lat, "-33.87");
        type(activity, R.id.id_grm_profile_long, "151.21");
        type(activity, R.id.id_brd_profile_lat, "6.93");
        type(activity, R.id.id_brd_profile_long, "79.85");
        leave(screen);

        // A new activity instance, so every value checked below has to come back from storage, not
        // from the old views.
        activity = open().get();
        assertEquals("Arun Kumar", text(activity, R.id.id_groom_name));
        assertEquals("17 May 1988", text(activity, R.id.id_groom_dob));
        assertEquals("6:45 PM", text(activity, R.id.id_groom_tob));
        assertEquals("Australia/Sydney", ((Spinner) activity.findViewById(R.id.id_groom_tz)).getSelectedItem());
        assertEquals("-33.87", text(activity, R.id.id_grm_profile_lat));
        assertEquals("151.21", text(activity, R.id.id_grm_profile_long));
        assertEquals("Priya", text(activity, R.id.id_bride_name));
        assertEquals("3 November 1991", text(activity, R.id.id_bride_dob));
        assertEquals("5:07 AM", text(activity, R.id.id_bride_tob));
        assertEquals("Asia/Colombo", ((Spinner) activity.findViewById(R.id.id_bride_tz)).getSelectedItem());
        assertEquals("6.93", text(activity, R.id.id_brd_profile_lat));
        assertEquals("79.85", text(activity, R.id.id_brd_profile_long));

        // Up goes to the declared parent (NavUtils throws when there is none).
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals("au.com.evnelia.horoscopematcher.MatchActivity", NavUtils.getParentActivityName(activity));
    }

    @Test
    public void coordinatesOutOfRangeAreRefused() {
        device(0x20000, 12451000, true);
        InputActivity activity = open().get();
        // An accepted value goes in first, so the test can see that a refused one leaves it in
        // place.
        type(activity, R.id.id_grm_profile_lat, "12.5");
        // 95 lies outside -90..90, so the whole new text is refused and the field keeps "12.5".
        type(activity, R.id.id_grm_profile_lat, "95");
        assertEquals("12.5", text(activity, R.id.id_grm_profile_lat));
        assertTrue(latestToast().contains("latitude must be between -90 and 90"));

        // 200 lies outside -180..180; a refused value on an empty field leaves it empty.
        type(activity, R.id.id_brd_profile_long, "200");
        assertEquals("", text(activity, R.id.id_brd_profile_long));
        assertTrue(latestToast().contains("longitude must be between -180 and 180"));
        // The accepted latitude has already reached the profile behind the groom's fields
        // (sourceRole) without leaving the screen, and the refused 95 did not replace it.
        assertEquals(Double.valueOf(12.5), activity.profiles.sourceRole.getBirthPlace().getLatitude());
    }

    @Test
    public void halfAPlaceIsDroppedAndAnEmptyNameStoredAsStar() throws Exception {
        device(0x20000, 12451000, true);
        ActivityController<InputActivity> screen = open();
        InputActivity activity = screen.get();
        // The field accepts an empty name; in storage it becomes "*".
        type(activity, R.id.id_groom_name, "");
        // The name filter drops a chunk with a character other than letters, digits and space.
        type(activity, R.id.id_bride_name, "Sita!");
        // The whole typed text is dropped, not only the "!", so the bride's name is also empty and
        // is also stored as "*".
        assertEquals("", text(activity, R.id.id_bride_name));
        type(activity, R.id.id_grm_profile_lat, "12.5");
        // Only a latitude was given for the groom. On leaving, the screen shows the toast and
        // stores the groom with a null birthplace, so a place is kept only when both coordinates
        // are present.
        leave(screen);

        assertTrue(latestToast().contains("needs both its latitude and its longitude"));
        assertNull(stored("pref_groom_data").getBirthPlace());
        assertEquals("*", stored("pref_groom_data").getName());
        assertEquals("*", stored("pref_bride_data").getName());
        activity = open().get();
        // The stored place is null, so the reopened screen leaves even the latitude that was typed
        // empty.
        assertEquals("", text(activity, R.id.id_grm_profile_lat));
    }

    @Test
    public void mapAnswerFillsTheFieldsOfItsProfile() {
        device(0x20000, 12451000, true);
        ActivityController<InputActivity> screen = open();
        InputActivity activity = screen.get();
        // Each row holds the search button, the request code the map screen must receive in rq_c
        // (432 for the groom, 234 for the bride) and the two fields its answer must fill.
        for (int[] ids : new int[][] {
                {R.id.id_grm_srch_loc, 432, R.id.id_grm_profile_lat, R.id.id_grm_profile_long},
                {R.id.id_brd_srch_loc, 234, R.id.id_brd_profile_lat, R.id.id_brd_profile_long}}) {
            activity.findViewById(ids[0]).performClick();
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MapActivity.class.getName(), request.getComponent().getClassName());
            assertEquals(ids[1], request.getIntExtra("rq_c", 0));
            // Pausing and stopping before the result, then restarting after it, delivers the
            // answer in the same lifecycle order as when the map screen covers this one.
            screen.pause().stop();
            // The answer carries latitude code/10 and longitude -code/10, for example 43.2 and
            // -43.2 for 432, so a mix-up between profiles or between coordinates shows in the
            // fields.
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                    new Intent().putExtra("rq_p_lt", ids[1] / 10.0).putExtra("rq_p_lg", -ids[1] / 10.0));
            screen.restart().start().resume().postResume();
            // String.valueOf(43.2) is "43.2", so the field must hold the double's plain Java text.
            assertEquals(String.valueOf(ids[1] / 10.0), text(activity, ids[2]));
            assertEquals(String.valueOf(-ids[1] / 10.0), text(activity, ids[3]));
        }
        // The bride's answer for 234 has left the groom's latitude at 43.2.
        assertEquals("43.2", text(activity, R.id.id_grm_profile_lat));

        // The groom's place now goes to the map with the request.
        activity.findViewById(R.id.id_grm_srch_loc).performClick();
        assertEquals(43.2, shadowOf(activity).getNextStartedActivity().getDoubleExtra("rq_p_lt", 0), 0);
    }

    @Test
    public void withoutPlayServicesThePromptOpensItsDialogAndWithoutOpenGlTheBlockHides() {
        // Each case gives the Play services version code (-1 means not installed), its enabled
        // flag and the title the prompt dialog must show: absent gives Get, version code 1 gives
        // Update, and a disabled package gives Enable.
        String[][] cases = {
                {"-1", "true", "Get Google Play services"},
                {"1", "true", "Update Google Play services"},
                {"12451000", "false", "Enable Google Play services"}};
        for (String[] c : cases) {
            device(0x20000, Integer.parseInt(c[0]), Boolean.parseBoolean(c[1]));
            InputActivity activity = open().get();
            // In all three states the groom's search button is hidden and the bride's Play
            // services prompt is visible.
            assertEquals(View.GONE, activity.findViewById(R.id.id_grm_srch_loc).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.id_brd_srch_update_play).getVisibility());
            activity.findViewById(R.id.id_brd_srch_update_play).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(c[2], ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // In every state the dialog's positive button opens the store page of the Play
            // services package.
            assertEquals("market://details?id=com.google.android.gms",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            // The application carries over to the next case, so the package is removed here and
            // each case sees only what its own device() call installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.google.android.gms");
        }

        // OpenGL ES 1.0 with an otherwise current Play services package hides both location
        // blocks, so the GL level alone decides this.
        device(0x10000, 12451000, true);
        InputActivity activity = open().get();
        assertEquals(View.GONE, activity.findViewById(R.id.id_grm_loc_block).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_brd_loc_block).getVisibility());
    }
}
