// Stand-in for Google Play services' call outcome (the host app is not on this machine): a status
// code and its message.
package com.google.android.gms.common.api;

import java.util.Objects;

public final class Status {

    /** The person left the search without picking a place. */
    public static final Status RESULT_CANCELED = new Status(16, "Canceled");

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Status && ((Status) other).statusCode == statusCode
                && Objects.equals(((Status) other).statusMessage, statusMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(statusCode, statusMessage);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
