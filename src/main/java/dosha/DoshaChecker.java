package dosha;

import android.content.Context;

import au.com.evnelia.horoscopematcher.module.MatchApplication;
import au.com.evnelia.obnolio.constants.Rasi;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's stored preferences: the two birth profiles and the chosen systems
 */
public abstract class DoshaChecker {

    /** What a fresh install reads: two profiles that the screens can show, and the first systems. */
    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("pref_groom_data", "{\"name\":\"Groom\",\"date\":[1990,0,1],\"time\":[12,0,0],\"zone\":\"Asia/Kolkata\"}");
        DEFAULTS.put("pref_bride_data", "{\"name\":\"Bride\",\"date\":[1992,0,1],\"time\":[12,0,0],\"zone\":\"Asia/Kolkata\"}");
        // Systems are stored by enum name, so "ASHTA" stands for DashaType.ASHTA.
        DEFAULTS.put("pref_ksys_type", "ASHTA");
        DEFAULTS.put("pref_ssys_type", "SIGN");
    }

    private static android.content.SharedPreferences prefs(boolean profile) {
        // Profiles and settings live in separate files, so the same key name can hold different
        // values in each.
        return MatchApplication.appContext.getSharedPreferences(profile ? "profiles" : "settings", Context.MODE_PRIVATE);
    }

    /**
     * @param key preference name
     * @param profile true for a profile, false for a setting
     * @return the stored text, or the fresh install's
     */
    public static String loadPref(String key, boolean profile) {
        // A key that has neither a stored value nor a default returns null.
        return prefs(profile).getString(key, DEFAULTS.get(key));
    }

    public static void savePref(String key, String value, boolean profile) {
        // commit() writes to disk before it returns, so the caller waits for the file.
        prefs(profile).edit().putString(key, value).commit();
    }

    public static String readPreference(String key, boolean profile) {
        return loadPref(key, profile);
    }

    public static void writePreference(String key, String value, boolean profile) {
        savePref(key, value, profile);
    }

    /**
     * A dosha of two signs is cancelled when the table pairs the first sign with the second; the
     * order matters.
     */
    public static boolean isCancelled(Rasi first, Rasi second, Map<Rasi, Rasi> tuples) {
        // A sign missing from the table maps to null. Null never equals a non-null second sign, so
        // the dosha stands.
        return second == tuples.get(first);
    }
}
