/*
 * Contract that adds interceptor entries into a caller-supplied raw Map.
 */
package app.router;

import androidx.annotation.NonNull;

import java.util.Map;

public interface InterceptorRegistry {
    void loadInto(@NonNull Map interceptors);
}
