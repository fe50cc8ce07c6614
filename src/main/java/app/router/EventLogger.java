/*
 * Logging contract: four methods each take a non-null primary text and a second detail string,
 * plus debug and collection switches.
 */
package app.router;

import androidx.annotation.NonNull;

public interface EventLogger {
    void logAction(@NonNull String action, String description);
    void logError(@NonNull String message, String cause);
    void logEvent(@NonNull String eventName, String eventData);
    void logWarning(@NonNull String warning, String details);
    void setDebugEnabled(boolean b);
    void setCollectEnabled(boolean enabled);
}
