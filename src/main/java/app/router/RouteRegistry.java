/*
 * Contract that adds route entries into a caller-supplied raw Map.
 */
package app.router;

import androidx.annotation.NonNull;

import java.util.Map;

public interface RouteRegistry {
    void loadInto(@NonNull Map routes);
}
