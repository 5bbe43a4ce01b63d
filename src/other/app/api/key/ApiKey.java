/*
 * Identifies an API client by feature, options and string tag, so keys built from equal parts
 * compare equal and share one hash.
 */
package app.api.key;

import java.util.Arrays;

import com.google.android.gms.common.api.ApiOptions;

import q2.Feature;

import a5.Preconditions;

public final class ApiKey {
    public final Feature feature;
    public final ApiOptions apiOptions;
    public final String tag;
    public final int hash;

    public ApiKey(Feature feature2, ApiOptions options, String str) {
        this.feature = feature2;
        this.apiOptions = options;
        this.tag = str;
        // Computed once from the same three values that equals compares. The fields are final, so
        // the cached hash stays consistent with equals.
        this.hash = Arrays.hashCode(new Object[]{feature2, options, str});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        // Matches only when all three fields match pairwise through Preconditions.equal.
        if (!Preconditions.equal(this.feature, other.feature) || !Preconditions.equal(this.apiOptions, other.apiOptions) || !Preconditions.equal(this.tag, other.tag)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
