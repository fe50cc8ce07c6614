package app.toast;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A named key-value store (one SharedPreferences file per name), got through
 * {@code KvStore.Companion.get(name)}.
 */
public final class KvStore {

    public static final Companion Companion = new Companion();

    private final SharedPreferences prefs;

    private KvStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Stores value under key. The last three arguments are the defaults mask form the callers pass
     * ({@code 0, 4, null}): no expiry time, nothing else to apply.
     */
    public static void putString(KvStore store, String key, String value, int saveTime, int mask, Object marker) {
        store.prefs.edit().putString(key, value).apply();
    }

    public static final class Companion {
        private final Map<String, KvStore> stores = new HashMap<>();

        private Companion() {
        }

        public synchronized KvStore get(String name) {
            KvStore store = stores.get(name);
            if (store == null) {
                store = new KvStore(ActivityStack.getAppContext()
                        .getSharedPreferences("kv_" + name, Context.MODE_PRIVATE));
                stores.put(name, store);
            }
            return store;
        }
    }
}
