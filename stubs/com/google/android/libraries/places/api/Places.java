// Stand-in for Google's Places library (its server is not reachable from this machine): keeps the
// key it is set up with.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    /** The client would talk to Google's server; there is none to reach here. */
    public static void createClient(Context context) {
        // No client is returned, unlike the Places library.
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first");
        }
    }
}
