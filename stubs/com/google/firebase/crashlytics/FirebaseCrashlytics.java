// Stand-in for Firebase Crashlytics, which needs Google's servers: it writes what it is given to
// the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void sendUnsentReports() {
        // Sends nothing here, unlike Crashlytics.
        Log.i("FirebaseCrashlytics", "no reports to send");
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "recorded", throwable);
    }
}
