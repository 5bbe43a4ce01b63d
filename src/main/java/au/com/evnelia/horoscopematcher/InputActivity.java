/*
 * Lets the user edit two birth profiles held in a SynCombination: the source role feeds the groom
 * widgets and the target role feeds the bride widgets, covering name, birth date and time (picked
 * in dialogs), time zone spinner and latitude/longitude, which are typed in or returned from
 * MapActivity. onCreate builds the views and loads both profiles from stored text, onPostResume
 * rechecks location support and copies the profiles into the widgets, and onPause reads the
 * widgets back into the profiles and writes them out. The profiles field is shared by every static
 * helper and handler, so loadProfiles must have run before any of them. Coordinate results pass
 * through applyLatitude and applyLongitude, which either range-check and store a value or clear it
 * when they see the Double.MAX_VALUE marker.
 */
package au.com.evnelia.horoscopematcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import au.com.evnelia.horoscopematcher.module.MatchApplication;
import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.DialogSetListener;
import au.com.evnelia.horoscopematcher.util.LocationState;
import au.com.evnelia.horoscopematcher.util.PlayServicesPromptListener;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

import app.obnolio.model.BirthInfo;
import app.obnolio.model.BirthPlace;
import app.obnolio.model.SynCombination;

import app.util.text.AlphanumericInputFilter;
import app.util.text.InputClickListener;
import app.util.text.InputTextWatcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import parse.NumberParser;

import dosha.DoshaChecker;

import app.obnolio.model.BirthInfoText;

import datastore.DataStoreException;

// Represents the screen used to enter horoscope and location details for a pair of profiles
public class InputActivity extends BaseActivity {
    public static final int NO_REQUEST_CODE = 0;
    /**
     * Null until loadProfiles runs in onCreate, and replaced as a whole on each load; sourceRole
     * always drives the groom views and targetRole the bride views, in every method below.
     */
    public SynCombination profiles;

    /**
     * Each watcher is kept so that populateFields can detach it before attaching a fresh one;
     * without these references every resume would stack another watcher on the same field.
     */
    public InputTextWatcher groomLatWatcher;
    public InputTextWatcher groomLngWatcher;
    public InputTextWatcher brideLatWatcher;
    public InputTextWatcher brideLngWatcher;

    // Called to show the date picker and overlay it on the screen
    public static void showDatePicker(final InputActivity activity,
                                      final int resourceId) {
        // Maps the tapped view id to its profile; any id other than the two date fields gives
        // null, and the method then shows nothing.
        final BirthInfo birthInfo =
                resourceId == R.id.id_groom_dob ?
                        activity.profiles.sourceRole :
                        resourceId == R.id.id_bride_dob ?
                                activity.profiles.targetRole :
                                null;
        if (birthInfo != null) {
            // Inflated with a null parent because the view becomes the dialog's content, not a
            // child of the activity layout.
            final View datePickerView = activity.getLayoutInflater()
                    .inflate(R.layout.control_datepicker, null);
            // The platform's own ids "day", "month" and "year" locate the NumberPicker spinners
            // inside the framework DatePicker, so their dividers can be recoloured; getIdentifier
            // returns 0 when a name is not found.
            final Resources systemResources = Resources.getSystem();
            final int dayId = systemResources.getIdentifier(
                    "day", "id", "android");
            final int monthId = systemResources.getIdentifier(
                    "month", "id", "android");
            final int yearId = systemResources.getIdentifier(
                    "year", "id", "android");

            ViewUtils.setDividerColor(
                    (NumberPicker)datePickerView.findViewById(dayId));
            ViewUtils.setDividerColor(
                    (NumberPicker)datePickerView.findViewById(monthId));
            ViewUtils.setDividerColor(
                    (NumberPicker)datePickerView.findViewById(yearId));

            final DatePicker dateFrame = datePickerView
                    .findViewById(R.id.id_date_picker);

            // Seeds the picker with the stored date. The null listener means scrolling has no side
            // effect; the chosen value is read only when Set is pressed.
            dateFrame.init(
                    birthInfo.getBirthDate().getYear(),
                    birthInfo.getBirthDate().getMonth(),
                    birthInfo.getBirthDate().getDay(),
                    null);
            // Hides the calendar, leaving only the spinner columns whose dividers were recoloured
            // above.
            dateFrame.setCalendarViewShown(false);

            final AlertDialog.Builder b = new AlertDialog.Builder(
                    activity, R.style.AppThemeDialog);
            // On Set, DialogSetListener gets the profile, the picker and the flag 2; Cancel has a
            // null listener, so it only dismisses and the profile is left unchanged.
            b.setPositiveButton(R.string.str_set,
                    new DialogSetListener(
                            activity,
                            birthInfo,
                            dateFrame,
                            2));
            b.setNegativeButton(R.string.str_cancel, null);

            final TextView titleView = ViewUtils.createDialogTitle(
                    R.string.str_ia_enter_bdate,
                    R.layout.control_dialog_title,
                    activity);

            // The title and content are set on the builder before create(), so the created dialog
            // uses the custom title and picker view.
            b.setCustomTitle(titleView);
            b.setView(datePickerView);

            // create() is needed rather than show() on the builder, because the window background
            // must be changed on the dialog instance before it is shown.
            final AlertDialog dlg = b.create();
            // Transparent window background behind the themed dialog
            final Window window = dlg.getWindow();
            if (window != null) {
                // Only the themed dialog content is drawn. The time dialog does not make this call.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // adjustButtonPanelPadding runs after show(), since an AlertDialog's buttons are only
            // available once it is shown.
            dlg.show();
            ViewUtils.adjustButtonPanelPadding(dlg);
        }
    }

    // Called to show the time picker and overlay it on the screen
    public static void showTimePicker(final InputActivity activity,
                                      final int resourceId) {
        // Same mapping as the date dialog, keyed on the two time-of-birth field ids; any other id
        // does nothing.
        final BirthInfo birthInfo =
                resourceId == R.id.id_groom_tob ?
                        activity.profiles.sourceRole :
                        resourceId == R.id.id_bride_tob ?
                                activity.profiles.targetRole :
                                null;
        if (birthInfo != null) {
            final View timePickerView = activity.getLayoutInflater()
                    .inflate(R.layout.control_timepicker, null);
            // Platform ids "hour", "minute" and "amPm" locate the framework TimePicker spinners
            // for the same divider recolouring.
            final Resources systemResources = Resources.getSystem();
            final int hourId = systemResources.getIdentifier(
                    "hour", "id", "android");
            final int minuteId = systemResources.getIdentifier(
                    "minute", "id", "android");
            final int ampmId = systemResources.getIdentifier(
                    "amPm", "id", "android");

            ViewUtils.setDividerColor(
                    (NumberPicker)timePickerView.findViewById(hourId));
            ViewUtils.setDividerColor(
                    (NumberPicker)timePickerView.findViewById(minuteId));
            ViewUtils.setDividerColor(
                    (NumberPicker)timePickerView.findViewById(ampmId));

            final TimePicker timeFrame = timePickerView
                    .findViewById(R.id.id_time_picker);

            // Seeds the picker with the stored hour and minute. The picker runs in 24-hour mode,
            // while the screen field formats the same time as "h:mm a".
            timeFrame.setCurrentHour(
                    birthInfo.getBirthTime().getHour());
            timeFrame.setCurrentMinute(
                    birthInfo.getBirthTime().getMinute());
            timeFrame.setIs24HourView(true);

            final AlertDialog.Builder b = new AlertDialog.Builder(
                    activity, R.style.AppThemeDialog);
            b.setNegativeButton(R.string.str_cancel, null);
            // On Set, DialogSetListener gets the profile, the picker and the flag 1; here the
            // buttons are set before the title and view, which has no effect on the result.
            b.setPositiveButton(R.string.str_set,
                    new DialogSetListener(
                            activity,
                            birthInfo,
                            timeFrame,
                            1));

            final TextView titleView = ViewUtils.createDialogTitle(
                    R.string.str_ia_enter_btime,
                    R.layout.control_dialog_title,
                    activity);

            // Custom title and content view are set on the builder
            b.setCustomTitle(titleView);
            b.setView(timePickerView);

            // Unlike the date dialog, the window background is left as the theme provides it.
            final AlertDialog dlg = b.create();
            dlg.show();
            ViewUtils.adjustButtonPanelPadding(dlg);
        }
    }

    // Called to launch the map picker to obtain latitude and longitude
    public static void openMapPicker(final InputActivity activity,
                                     final int requestCode) {
        // Request code 432 selects the source profile and 234 the target profile; any other code
        // still launches the map, but with no starting coordinates.
        final Intent req = new Intent(activity, MapActivity.class);
        final BirthPlace place;
        if (requestCode == 432) {
            place = activity.profiles.sourceRole.getBirthPlace();
            // Existing coordinates go out under "rq_p_lg" and "rq_p_lt" only when a place exists;
            // the same keys come back in onActivityResult.
            if (place != null) {
                req.putExtra("rq_p_lg", place.getLongitude());
                req.putExtra("rq_p_lt", place.getLatitude());
            }
        }
        else if (requestCode == 234) {
            place = activity.profiles.targetRole.getBirthPlace();
            if (place != null) {
                req.putExtra("rq_p_lg", place.getLongitude());
                req.putExtra("rq_p_lt", place.getLatitude());
            }
        }

        // The request code also travels as the extra "rq_c", so the map screen can see which
        // profile it serves.
        req.putExtra("rq_c", requestCode);
        // The result returns through onActivityResult with the same code, which selects the
        // profile and the text fields to update.
        activity.startActivityForResult(req, requestCode);
    }

    // Updates the birth date and time as per the selection made by the user
    public static void refreshBirthFields(final InputActivity activity) {
        // Rewrites the four date and time labels from the current profiles, formatting each one in
        // that profile's own stored time zone.
        BirthInfo profile = activity.profiles.sourceRole;
        String timeZone = profile.getBirthTimeZone();
        TextView fieldView = activity.findViewById(R.id.id_groom_dob);
        fieldView.setText(
                BirthInfoText.formatDate(
                        profile.getBirthDate(),
                        timeZone,
                        "d MMMM yyyy"));
        fieldView = activity.findViewById(R.id.id_groom_tob);
        fieldView.setText(
                BirthInfoText.formatTime(
                        profile.getBirthTime(),
                        timeZone,
                        "h:mm a"));

        profile = activity.profiles.targetRole;
        timeZone = profile.getBirthTimeZone();
        fieldView = activity.findViewById(R.id.id_bride_dob);
        fieldView.setText(BirthInfoText
                .formatDate(
                        profile.getBirthDate(),
                        timeZone,
                        "d MMMM yyyy"));
        fieldView = activity.findViewById(R.id.id_bride_tob);
        fieldView.setText(BirthInfoText
                .formatTime(
                        profile.getBirthTime(),
                        timeZone,
                        "h:mm a"));

        // Invalidating the root forces the whole editor to redraw with the new label text.
        final View editorRoot = activity
                .findViewById(R.id.id_input_root);
        editorRoot.invalidate();
    }

    /**
     * Returns the latitude as text, for example -33.87 gives "-33.87"; a null place or a null
     * latitude gives "", so the field shows empty.
     */
    public static String formatLatitude(final BirthPlace place) {
        final String value;
        if (place != null && place.getLatitude() != null) {
            value = String.valueOf(
                    place.getLatitude().doubleValue());
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Mirrors formatLatitude for longitude, for example 151.2 gives "151.2", and "" when the place
     * or its longitude is null.
     */
    public static String formatLongitude(final BirthPlace place) {
        final String value;
        if (place != null && place.getLongitude() != null) {
            value = String.valueOf(
                    place.getLongitude().doubleValue());
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Drops a place that is half set or fully empty, and reports true only in the half-set case.
     * Latitude 10 with longitude null clears it and returns true; both null clears it but returns
     * false; both set keeps it and returns false; a null place returns false.
     */
    public static boolean clearPartialPlace(final BirthInfo profile) {
        boolean cleared = false;
        final BirthPlace place = profile.getBirthPlace();
        if (place != null) {
            if ((place.getLatitude() == null)
                    != (place.getLongitude() == null)) {
                profile.setBirthPlace(null);
                cleared = true;
            } else {
                if (place.getLatitude() == null) {
                    profile.setBirthPlace(null);
                }
            }
        }
        return cleared;
    }

    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode,
                                       final Intent data) {
        // Only RESULT_OK is handled, so a cancelled map pick leaves the profile and fields
        // unchanged; data is read without a null check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 432) {
                final BirthInfo profile = profiles.sourceRole;
                // Double.MAX_VALUE is the default for a missing extra, and applyLatitude treats it
                // as an instruction to clear the latitude.
                final double lat = data.getDoubleExtra(
                        "rq_p_lt", Double.MAX_VALUE);
                final EditText txtLat = findViewById(
                        R.id.id_grm_profile_lat);
                // Latitude is applied before longitude; each one validates separately, so a valid
                // latitude can be stored next to a rejected longitude.
                applyLatitude(lat, txtLat, profile);

                final double lng = data.getDoubleExtra(
                        "rq_p_lg", Double.MAX_VALUE);
                final EditText txtLng = findViewById(
                        R.id.id_grm_profile_long);
                applyLongitude(lng, txtLng, profile);
            }
            else if (requestCode == 234) {
                // Same handling for request code 234, using the target profile and the bride
                // coordinate fields.
                final BirthInfo profile = profiles.targetRole;
                final double lat = data.getDoubleExtra(
                        "rq_p_lt", Double.MAX_VALUE);
                final EditText txtLat = findViewById(
                        R.id.id_brd_profile_lat);
                applyLatitude(lat, txtLat, profile);

                final double lng = data.getDoubleExtra(
                        "rq_p_lg", Double.MAX_VALUE);
                final EditText txtLng = findViewById(
                        R.id.id_brd_profile_long);
                applyLongitude(lng, txtLng, profile);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before any findViewById call in the steps below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);

        // setupViews installs the spinner adapters, and loadProfiles fills profiles;
        // populateFields in onPostResume needs both, so a failure here is sent to the error screen
        // instead.
        try {
            // Setup the toolbar
            ViewUtils.setupActionBar(this, R.id.compatToolbar);

            final ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }

            ViewUtils.setToolbarTitle(this, R.id.compatToolbar);

            // Setup views and handlers
            setupViews();

            // Setup banner ads
            loadAdView(R.id.inputAdView);

            // Load the saved birth data
            loadProfiles();

        } catch (final DataStoreException ex) {
            // Any failure in setup or loading is logged under "IA_oC", and the error activity is
            // opened in place of this screen.
            AppUtils.logException("IA_oC", ex);
            ViewUtils.openErrorActivity(this);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow navigates to the parent activity declared for this screen,
            // not simply back.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Widgets are read into the profiles before saving, so the saved text holds the latest
        // edits; any exception is logged and swallowed, so pausing never shows an error.
        super.onPause();
        try {
            readInputs();
            saveProfiles();
        } catch (final Exception ex) {
            AppUtils.logException("IA_oP", ex);
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();

        try {
            // Android delivers onActivityResult before resuming, so populateFields here redraws
            // the fields from profiles after a map pick has updated them.
            updateLocationSupport();
            populateFields();

        } catch (final Exception ex) {
            AppUtils.logException("IA_oPR", ex);
            ViewUtils.openErrorActivity(this);
        }
    }

    // Setup date field handlers, timezone adapter and other information
    public final void setupViews() {

        // A single filter instance is shared by both name fields.
        final AlphanumericInputFilter nameFilter = new AlphanumericInputFilter();

        ((EditText) findViewById(R.id.id_groom_name))
                .setFilters(new InputFilter[] {nameFilter});

        ((EditText) findViewById(R.id.id_bride_name))
                .setFilters(new InputFilter[] {nameFilter});

        // Every tappable date, time, search and update view gets the default ripple, each called
        // with -1.
        ViewUtils.applyDefaultRipple(
                (TextView) findViewById(R.id.id_groom_dob),
                -1);
        ViewUtils.applyDefaultRipple(
                (TextView) findViewById(R.id.id_groom_tob),
                -1);
        ViewUtils.applyDefaultRipple(
                (TextView) findViewById(R.id.id_bride_dob),
                -1);
        ViewUtils.applyDefaultRipple(
                (TextView) findViewById(R.id.id_bride_tob),
                -1);
        ViewUtils.applyDefaultRipple(
                findViewById(R.id.id_grm_srch_loc),
                -1);
        ViewUtils.applyDefaultRipple(
                findViewById(R.id.id_brd_srch_loc),
                -1);
        ViewUtils.applyDefaultRipple(
                findViewById(R.id.id_grm_srch_update_play),
                -1);
        ViewUtils.applyDefaultRipple(
                findViewById(R.id.id_brd_srch_update_play),
                -1);

        ((TextView) findViewById(R.id.id_groom_dob))
                .setOnClickListener(new InputClickListener(
                        this, 0));
        ((TextView) findViewById(R.id.id_groom_tob))
                .setOnClickListener(new InputClickListener(
                        this, 1));
        ((TextView) findViewById(R.id.id_bride_dob))
                .setOnClickListener(new InputClickListener(
                        this, 2));
        ((TextView) findViewById(R.id.id_bride_tob))
                .setOnClickListener(new InputClickListener(
                        this, 3));

        // Each spinner gets its own adapter over the same tz_array resource; populateFields later
        // reads these adapters back to find the stored zone's position.
        final ArrayAdapter<CharSequence> tzAdapter =
                ArrayAdapter.createFromResource(
                        this,
                        R.array.tz_array,
                        R.layout.control_spinner);

        tzAdapter.setDropDownViewResource(
                R.layout.control_spinner_item);
        ((Spinner) findViewById(R.id.id_groom_tz))
                .setAdapter(tzAdapter);

        final ArrayAdapter<CharSequence> tzAdapter2 =
                ArrayAdapter.createFromResource(
                        this,
                        R.array.tz_array,
                        R.layout.control_spinner);

        tzAdapter2.setDropDownViewResource(
                R.layout.control_spinner_item);

        ((Spinner) findViewById(R.id.id_bride_tz))
                .setAdapter(tzAdapter2);

        // Sets the initial visibility of the location controls; onPostResume repeats the check
        // each time the screen returns.
        updateLocationSupport();
    }

    // Retrieves the saved birth information for the particular match
    public final void loadProfiles() throws DataStoreException {
        // Builds a new combination and parses each profile from its saved preference text; any
        // failure is wrapped in DataStoreException, which onCreate catches.
        try {
            profiles = new SynCombination();
            profiles.targetRole = BirthInfoText.fromText(
                    DoshaChecker.readPreference(
                            "pref_bride_data", true));
            profiles.sourceRole = BirthInfoText.fromText(
                    DoshaChecker.readPreference(
                            "pref_groom_data", true));

        } catch (final Exception ex) {
            throw new DataStoreException(ex);
        }
    }

    // Updates location search support and update prompts
    public final void updateLocationSupport() {
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 is ES 2.0, and
        // 0x30000 for ES 3.0 also passes.
        boolean glSupported;
        try {
            final ActivityManager activityManager = (ActivityManager)
                    MatchApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            final ConfigurationInfo configInfo = activityManager == null
                    ? null : activityManager.getDeviceConfigurationInfo();
            // Maps need OpenGL ES 2.0 or later
            glSupported = configInfo != null
                    && configInfo.reqGlEsVersion >= 0x20000;
        } catch (final Throwable ex) {
            // Any failure while querying the device is treated as no support, which ends in
            // NOT_PRESENT and hides the location blocks.
            glSupported = false;
        }

        final LocationState locationState;
        if (glSupported) {
            // -1 stays in place if the availability call throws, and it matches none of the codes
            // below, so the result is NOT_PRESENT.
            int googleState = -1;
            try {
                googleState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        MatchApplication.appContext,
                        GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            } catch (final Throwable ex) {
                // availability stays unknown
            }
            // Success means location is available. A missing, outdated or disabled Play services is
            // treated as fixable, so an update prompt is shown and the code is stored on the state
            // for the prompt's handler.
            if (googleState == ConnectionResult.SUCCESS) {
                locationState = LocationState.PRESENT;
            } else {
                if (googleState == ConnectionResult.SERVICE_MISSING
                        || googleState == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                        || googleState == ConnectionResult.SERVICE_DISABLED) {
                    // The failure code is stored on the FIXABLE state object, which is then handed
                    // to PlayServicesPromptListener.
                    locationState = LocationState.FIXABLE;
                    locationState.setCode(googleState);
                } else {
                    locationState = LocationState.NOT_PRESENT;
                }
            }
        } else {
            locationState = LocationState.NOT_PRESENT;
        }

        // PRESENT shows the map search buttons, FIXABLE swaps them for Play services update
        // prompts, and NOT_PRESENT hides both location blocks.
        if (locationState == LocationState.PRESENT) {
            findViewById(R.id.id_grm_loc_block).setVisibility(View.VISIBLE);
            findViewById(R.id.id_brd_loc_block).setVisibility(View.VISIBLE);
            findViewById(R.id.id_grm_srch_loc).setVisibility(View.VISIBLE);
            findViewById(R.id.id_brd_srch_loc).setVisibility(View.VISIBLE);
            findViewById(R.id.id_grm_srch_update_play).setVisibility(View.GONE);
            findViewById(R.id.id_brd_srch_update_play).setVisibility(View.GONE);

            // The map search listeners are attached only in the PRESENT case; InputClickListener
            // gets 4 for the groom field and 5 for the bride field.
            findViewById(R.id.id_grm_srch_loc)
                    .setOnClickListener(new InputClickListener(this, 4));

            findViewById(R.id.id_brd_srch_loc)
                    .setOnClickListener(new InputClickListener(this, 5));
        } else if (locationState == LocationState.FIXABLE) {
            findViewById(R.id.id_grm_loc_block).setVisibility(View.VISIBLE);
            findViewById(R.id.id_brd_loc_block).setVisibility(View.VISIBLE);
            findViewById(R.id.id_grm_srch_loc).setVisibility(View.GONE);
            findViewById(R.id.id_brd_srch_loc).setVisibility(View.GONE);
            findViewById(R.id.id_grm_srch_update_play).setVisibility(View.VISIBLE);
            findViewById(R.id.id_brd_srch_update_play).setVisibility(View.VISIBLE);

            // The prompt string is parsed as HTML once, and the same Spanned is shown in both
            // prompt texts.
            final Spanned updatePrompt = Html.fromHtml(
                    getString(R.string.str_loc_update_play));
            ((TextView)findViewById(R.id.id_grm_srch_update_play_txt))
                    .setText(updatePrompt);
            ((TextView)findViewById(R.id.id_brd_srch_update_play_txt))
                    .setText(updatePrompt);
            // A single listener, holding the FIXABLE state, serves both update prompts.
            final PlayServicesPromptListener updateListener =
                    new PlayServicesPromptListener(
                            InputActivity.this,
                            locationState);
            findViewById(R.id.id_grm_srch_update_play)
                    .setOnClickListener(updateListener);
            findViewById(R.id.id_brd_srch_update_play)
                    .setOnClickListener(updateListener);
        } else {
            // The whole location blocks are hidden, including the typed coordinate fields, and no
            // search listeners are attached.
            findViewById(R.id.id_grm_loc_block).setVisibility(View.GONE);
            findViewById(R.id.id_brd_loc_block).setVisibility(View.GONE);
        }
    }

    // Obtains the current data provided by the user for the broader profile information
    public final void readInputs() {
        // A null or whitespace-only name is stored as "*"; any other name is stored untrimmed, so
        // " Ann " keeps its spaces.
        final BirthInfo profile = profiles.sourceRole;
        final Editable nameTxt = ((EditText) findViewById(R.id.id_groom_name))
                .getText();
        final String name =
                nameTxt == null ? "*":
                nameTxt.toString().trim().length() > 0?
                        nameTxt.toString()
                        :
                        "*";
        profile.setName(name);
        // The selected spinner item is cast to String and saved as the profile's time zone.
        profile.setBirthTimeZone((String) ((Spinner)findViewById(R.id.id_groom_tz))
                        .getSelectedItem()
        );

        // extract latitude & longitude
        final String valueLat =
                ((EditText)findViewById(R.id.id_grm_profile_lat))
                        .getText().toString();
        final String valueLng =
                ((EditText)findViewById(R.id.id_grm_profile_long))
                        .getText().toString();
        // A new place is built only when both fields are non-empty; if either is empty the
        // profile's current place, such as one set from the map, stays as it is.
        if (valueLat.length() > 0 && valueLng.length() > 0) {
            final BirthPlace place = new BirthPlace();
            place.setLatitude(NumberParser.parseDouble(valueLat));
            place.setLongitude(NumberParser.parseDouble(valueLng));
            profile.setBirthPlace(place);
        }

        // Same steps for the target profile, with the bride fields.
        final BirthInfo profile2 = profiles.targetRole;
        final Editable nameTxt2 = ((EditText) findViewById(R.id.id_bride_name))
                .getText();
        final String name2 =
                nameTxt2 == null ? "*":
                        nameTxt2.toString().trim().length() > 0?
                                nameTxt2.toString()
                                :
                                "*";
        profile2.setName(name2);
        profile2.setBirthTimeZone((String) ((Spinner)findViewById(R.id.id_bride_tz))
                        .getSelectedItem()
        );
        // extract latitude & longitude
        final String valueLat2 =
                ((EditText)findViewById(R.id.id_brd_profile_lat))
                        .getText().toString();
        final String valueLng2 =
                ((EditText)findViewById(R.id.id_brd_profile_long))
                        .getText().toString();
        // Same rule as for the source profile: both fields must be non-empty before the place is
        // replaced.
        if (valueLat2.length() > 0 && valueLng2.length() > 0) {
            final BirthPlace place = new BirthPlace();
            place.setLatitude(NumberParser.parseDouble(valueLat2));
            place.setLongitude(NumberParser.parseDouble(valueLng2));
            profile2.setBirthPlace(place);
        }
    }

    // Persists the user inputs
    public final void saveProfiles() throws DataStoreException {
        // Partial places are cleared before anything is written, so stored text never holds a
        // place with only one coordinate.
        try {
            final SynCombination p = profiles;
            final BirthInfo groomInfo = p.sourceRole;
            final BirthInfo brideInfo = p.targetRole;

            final boolean groomCleared = clearPartialPlace(groomInfo);
            final boolean brideCleared = clearPartialPlace(brideInfo);

            // The toast warns only when a half-set place was dropped; dropping an empty place is
            // silent.
            if (groomCleared || brideCleared) {
                ViewUtils.showToast(
                        this,
                        R.string.str_incomplete_title,
                        R.string.str_incomplete_desc,
                        Toast.LENGTH_LONG);
            }

            // The bride text is written before the groom text; a failure during either write is
            // wrapped in DataStoreException.
            DoshaChecker.writePreference(
                    "pref_bride_data",
                    BirthInfoText.toText(brideInfo), true);
            DoshaChecker.writePreference(
                    "pref_groom_data",
                    BirthInfoText.toText(groomInfo), true);
        } catch (final Exception ex) {
            throw new DataStoreException(ex);
        }
    }

    // Applies the latitude to the place object as per user's selection
    public final void applyLatitude(final double value,
                                    final EditText txtLat,
                                    final BirthInfo profile) {
        // The MAX_VALUE marker clears only the latitude and keeps the place, so clearPartialPlace
        // may drop the whole place at the next save.
        if (value == Double.MAX_VALUE) {
            final BirthPlace place = profile.getBirthPlace();
            if (place != null) {
                place.setLatitude(null);
            }
        } else {
            // Validate input and display an alert to show error
            if (value <= 90.0 && value >= -90.0) {
                // A place is created on demand, so the first valid coordinate can arrive before
                // any place exists.
                BirthPlace place = profile.getBirthPlace();
                if (place == null) {
                    place = new BirthPlace();
                    profile.setBirthPlace(place);
                }
                place.setLatitude(value);
            } else {
                // An out-of-range value such as 95.0 is not stored: a toast reports it, and the
                // field is reset to the stored latitude, or to "" if there is none.
                ViewUtils.showToast(
                        this,
                        R.string.str_error_title,
                        R.string.str_error_latitude,
                        Toast.LENGTH_LONG);

                final String lat = formatLatitude(profile.getBirthPlace());
                txtLat.setText(lat);
            }
        }
    }

    // Applies the longitude to the place object as per user's selection
    public final void applyLongitude(final double value,
                                     final EditText txtLng,
                                     final BirthInfo profile) {
        // Same as applyLatitude but over the wider range of plus or minus 180, so 170 is stored
        // and 190 is rejected and reverted.
        if (value == Double.MAX_VALUE) {
            final BirthPlace place = profile.getBirthPlace();
            if (place != null) {
                place.setLongitude(null);
            }
        } else {
            // Validate input and display an alert to show error
            if (value <= 180.0 && value >= -180.0) {
                BirthPlace place = profile.getBirthPlace();
                if (place == null) {
                    place = new BirthPlace();
                    profile.setBirthPlace(place);
                }
                place.setLongitude(value);
            } else {
                // On rejection the field is reset from the stored longitude, so a previously valid
                // value such as 151.2 reappears.
                ViewUtils.showToast(
                        this,
                        R.string.str_error_title,
                        R.string.str_error_longitude,
                        Toast.LENGTH_LONG);

                final String lng = formatLongitude(profile.getBirthPlace());
                txtLng.setText(lng);
            }
        }
    }

    // Displays the already supplied or generated user information
    public final void populateFields() {
        // Copies names, formatted dates and times, and time zone selections from both profiles
        // into the widgets, then fills the coordinates and reattaches the watchers.
        BirthInfo profile = profiles.sourceRole;
        ((EditText) findViewById(R.id.id_groom_name))
                .setText(profile.getName());
        String timeZone = profiles.sourceRole.getBirthTimeZone();
        ((TextView) findViewById(R.id.id_groom_dob))
                .setText(BirthInfoText
                .formatDate(
                        profile.getBirthDate(),
                        timeZone,
                        "d MMMM yyyy"));
        ((TextView) findViewById(R.id.id_groom_tob))
                .setText(BirthInfoText
                .formatTime(
                        profile.getBirthTime(),
                        timeZone,
                        "h:mm a"));
        // getPosition searches the adapter by equality, so the stored time zone text must match a
        // tz_array entry exactly; a missing entry gives -1.
        @SuppressWarnings("unchecked")
        final ArrayAdapter<String> tzAdapter = (ArrayAdapter<String>)
                ((Spinner) findViewById(R.id.id_groom_tz))
                        .getAdapter();
        ((Spinner) findViewById(R.id.id_groom_tz))
                .setSelection(tzAdapter.getPosition(timeZone));

        profile = profiles.targetRole;
        ((EditText) findViewById(R.id.id_bride_name))
                .setText(profile.getName());
        timeZone = profiles.targetRole.getBirthTimeZone();
        ((TextView) findViewById(R.id.id_bride_dob))
                .setText(BirthInfoText
                .formatDate(
                        profile.getBirthDate(),
                        timeZone,
                        "d MMMM yyyy"));
        ((TextView) findViewById(R.id.id_bride_tob))
                .setText(BirthInfoText
                .formatTime(
                        profile.getBirthTime(),
                        timeZone,
                        "h:mm a"));
        @SuppressWarnings("unchecked")
        final ArrayAdapter<String> tzAdapter2 = (ArrayAdapter<String>)
                ((Spinner) findViewById(R.id.id_bride_tz))
                        .getAdapter();
        ((Spinner) findViewById(R.id.id_bride_tz))
                .setSelection(tzAdapter2.getPosition(timeZone));

        // Display latitude and longitude
        profile = profiles.sourceRole;

        // formatLatitude and formatLongitude turn a null place or a null coordinate into an empty
        // field.
        BirthPlace place = profile.getBirthPlace();

        final String valueLat = formatLatitude(place);
        final String valueLng = formatLongitude(place);

        final EditText txtLat = findViewById(R.id.id_grm_profile_lat);
        final EditText txtLng = findViewById(R.id.id_grm_profile_long);

        // The text is set before the new watcher is attached, so filling the field does not reach
        // that watcher.
        txtLat.setText(valueLat);
        txtLng.setText(valueLng);

        // The previous watcher is removed by reference, so each field keeps at most one watcher
        // from this screen across repeated resumes.
        if (groomLatWatcher != null) {
            txtLat.removeTextChangedListener(groomLatWatcher);
        }
        // The watcher is bound to this specific profile object; a later loadProfiles replaces
        // profiles, so it depends on populateFields running again afterwards.
        txtLat.addTextChangedListener(groomLatWatcher =
                new InputTextWatcher(this, txtLat, profile, 0));
        if (groomLngWatcher != null) {
            txtLng.removeTextChangedListener(groomLngWatcher);
        }
        txtLng.addTextChangedListener(groomLngWatcher =
                new InputTextWatcher(this, txtLng, profile, 1));

        // Same coordinate fill and watcher swap for the target profile and the bride fields.
        profile = profiles.targetRole;
        place = profile.getBirthPlace();

        final String valueLat2 = formatLatitude(place);
        final String valueLng2 = formatLongitude(place);

        final EditText txtLat2 =
                findViewById(R.id.id_brd_profile_lat);
        final EditText txtLng2 =
                findViewById(R.id.id_brd_profile_long);

        txtLat2.setText(valueLat2);
        txtLng2.setText(valueLng2);

        if (brideLatWatcher != null) {
            txtLat2.removeTextChangedListener(brideLatWatcher);
        }
        txtLat2.addTextChangedListener(brideLatWatcher =
                new InputTextWatcher(this, txtLat2, profile, 0));
        if (brideLngWatcher != null) {
            txtLng2.removeTextChangedListener(brideLngWatcher);
        }
        txtLng2.addTextChangedListener(brideLngWatcher =
                new InputTextWatcher(this, txtLng2, profile, 1));

        // Invalidating the root redraws the editor after all the fields have been refreshed.
        final View editorRoot = findViewById(R.id.id_input_root);
        editorRoot.invalidate();
    }
}
