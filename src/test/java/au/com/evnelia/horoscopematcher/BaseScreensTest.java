/*
 * Checks how AppUtils decides whether the device is in the EAA and how LocationCheckResult merges
 * answers, then checks that the error screen restarts at MatchActivity and that the exit screen's
 * close finishes it. The EAA tests change process-wide state: the default time zone and locale,
 * the static AppUtils.eaaChecked flag and, in one test, MatchApplication.appContext. remember and
 * restore run around every test so that zone, locale and flag start and end the same. Within a
 * test the flag is cleared before each repeated checkIsInEaa call so the new settings are read.
 */
package au.com.evnelia.horoscopematcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import au.com.evnelia.horoscopematcher.module.MatchApplication;
import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.EaaStatus;
import au.com.evnelia.horoscopematcher.util.LocationCheckResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Saved before each test and put back after it, because setDefault changes them for the whole
     * JVM and later tests would see the change.
     */
    private TimeZone zone;
    private Locale locale;

    @Before
    public void remember() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // Cleared so that checkIsInEaa checks again instead of keeping an earlier test's result;
        // the tests clear it the same way between their own calls.
        AppUtils.eaaChecked = false;
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
        AppUtils.eaaChecked = false;
    }

    /** A context whose phone service cannot be read, so the phone's country is unknown. */
    private static Context withoutPhone() {
        // Throws SecurityException only for the telephony service, like a device that refuses
        // phone access; every other service comes from the application. checkPhoneCountry must
        // answer null for this context.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                if (Context.TELEPHONY_SERVICE.equals(name)) {
                    throw new SecurityException("no phone");
                }
                return super.getSystemService(name);
            }
        };
    }

    @Test
    public void eaaCheckAsksThePhoneFirst() {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // SIM country de with a Sydney zone gives true, and au with a Berlin zone gives false
        // below, so the SIM country outranks the time zone.
        shadowOf(phone).setSimCountryIso("de");
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney"));
        assertTrue(AppUtils.checkIsInEaa());

        shadowOf(phone).setSimCountryIso("au");
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        AppUtils.eaaChecked = false;
        assertFalse(AppUtils.checkIsInEaa());
    }

    @Test
    public void eaaCheckFallsBackToTheTimeZoneThenTheLocale() {
        MatchApplication.appContext = withoutPhone();
        assertNull(AppUtils.checkPhoneCountry(MatchApplication.appContext));

        // With no phone country, the Berlin zone alone makes the answer true, even with a US
        // locale.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Locale.setDefault(Locale.US);
        assertTrue(AppUtils.checkIsInEaa());

        // A short zone id names no region: the locale decides.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.FRANCE);
        AppUtils.eaaChecked = false;
        assertTrue(AppUtils.checkIsInEaa());

        // The zone is still UTC but the locale is US, and the answer is false, so the locale's
        // country decided the case above.
        Locale.setDefault(Locale.US);
        AppUtils.eaaChecked = false;
        assertFalse(AppUtils.checkIsInEaa());
    }

    @Test
    public void checkAnswersCombine() {
        LocationCheckResult unknown = new LocationCheckResult(0);
        unknown.addResult(null);
        assertEquals(EaaStatus.UNDEFINED, unknown.status);

        // One true and one false answer leave the status IN_EAA and set conflicting; the lone null
        // answer above leaves it UNDEFINED.
        LocationCheckResult conflict = new LocationCheckResult(0);
        conflict.addResult(Boolean.TRUE);
        conflict.addResult(Boolean.FALSE);
        assertEquals(EaaStatus.IN_EAA, conflict.status);
        assertTrue(conflict.conflicting);
    }

    @Test
    public void errorScreenRestartsAtTheLauncher() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.id_err_errorDescStr)).getText().length() > 0);

        activity.findViewById(R.id.id_err_restart).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("au.com.evnelia.horoscopematcher.MatchActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitScreenCloseEndsTheApp() {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();

        activity.findViewById(R.id.id_exit_close).performClick();

        assertTrue(activity.isFinishing());
    }
}
