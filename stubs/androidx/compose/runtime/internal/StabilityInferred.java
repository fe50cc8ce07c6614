// Stands in for androidx.compose.runtime.internal.StabilityInferred (Compose runtime): the Compose
// compiler writes it on classes; this code has no @Composable, so it only marks the classes.
package androidx.compose.runtime.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface StabilityInferred {
    int parameters();
}
