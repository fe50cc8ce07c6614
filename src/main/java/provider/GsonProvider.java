package provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's one Gson: JsonUtils derives its own from it, and the Retrofit converter of
 * ServiceFactory reads and writes the backend's JSON with it.
 */
public final class GsonProvider {
    private static final Gson gson = new GsonBuilder().create();

    private GsonProvider() {
    }

    public static Gson getInstance() {
        return gson;
    }
}
