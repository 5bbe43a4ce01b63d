/*
 * Watches shared preferences for changes to the IABTCF_TCString key and asks the owning recorder's
 * tcfRefresher to schedule a refresh with a delay of 500; changes to any other key are ignored.
 */
package app.measurement;

import android.content.SharedPreferences;

import a5.z_2;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public EventRecorder owner;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        EventRecorder recorder = owner;
        recorder.getClass();
        if ("IABTCF_TCString".equals(key)) {
            recorder.zzj().verbose.log("IABTCF_TCString change picked up in listener.");
            TcfRefresher refresher = recorder.tcfRefresher;
            z_2.j(refresher);
            refresher.scheduleRefresh(500L);
        }
    }
}
