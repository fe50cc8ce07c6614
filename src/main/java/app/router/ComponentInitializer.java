/*
 * Contract for a component that sets itself up using a Context.
 */
package app.router;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ComponentInitializer {
    void initialize(@NonNull Context context);
}
