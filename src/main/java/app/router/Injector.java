/*
 * Contract that receives a non-null target object and returns nothing.
 */
package app.router;

import androidx.annotation.NonNull;

public interface Injector {
    void inject(@NonNull Object target);
}
