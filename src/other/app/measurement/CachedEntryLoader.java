/*
 * Looks up a cached entry for a string key, first parsing or loading that key's stored config so
 * the entry cache is filled. The lookup runs only when the key is non-empty and its stored config
 * reports a non-zero r(); every other case returns null.
 */
package app.measurement;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.u2_2;
import com.google.android.gms.internal.measurement.q2_2;
import com.google.android.gms.internal.measurement.w_2;

import java.util.LinkedHashMap;

public final class CachedEntryLoader extends u2_2 {
    public final ConfigStore store;

    public CachedEntryLoader(ConfigStore configStore) {
        super(20);
        this.store = configStore;
    }

    @Override
    public final Object a(Object obj) {
        String str = (String) obj;
        a5.z_2.f(str);
        ConfigStore configStore = this.store;
        configStore.ensureInitialized();
        a5.z_2.f(str);
        int i = 0;
        // An empty key skips the config check, leaving i at 0 so the method returns null.
        if (!TextUtils.isEmpty(str)) {
            q2_2 config = (q2_2) configStore.configs.getOrDefault(str, null);
            if (config != null && config.r() != 0) {
                i = 1;
            }
        }
        w_2 entry = null;
        if (i != 0) {
            // Parses the stored config when a non-null one is present; otherwise asks the store to
            // load it by key.
            if (configStore.configs.containsKey(str) && configStore.configs.getOrDefault(str, null) != null) {
                configStore.parseConfig(str, (q2_2) configStore.configs.getOrDefault(str, null));
            } else {
                configStore.loadConfig(str);
            }
            u2_2 cache = configStore.entryCache;
            // The cache's backing map is copied while holding the cache's lock, so the key is read
            // from a consistent snapshot.
            synchronized (cache) {
                entry = (w_2) new LinkedHashMap((LinkedHashMap) cache.z).get(str);
            }
            return entry;
        }
        return null;
    }
}
