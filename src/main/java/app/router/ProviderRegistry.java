/*
 * Contract that adds provider entries into a caller-supplied raw Map.
 */
package app.router;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ProviderRegistry {
    void loadInto(@NonNull Map providers);
}
