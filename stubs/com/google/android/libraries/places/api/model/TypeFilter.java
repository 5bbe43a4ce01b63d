// Stand-in for Google's Places library (its server is not reachable from this machine): the kinds
// of place a search may give.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    CITIES
}
