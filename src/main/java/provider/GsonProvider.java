package provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's shared Gson: nulls are left out and special floating point values are allowed.
 */
public final class GsonProvider {

    private static volatile Gson instance;

    private GsonProvider() {
    }

    public static Gson getInstance() {
        if (instance == null) {
            synchronized (GsonProvider.class) {
                if (instance == null) {
                    instance = new GsonBuilder()
                            .serializeSpecialFloatingPointValues()
                            .create();
                }
            }
        }
        return instance;
    }
}
