/*
 * Toggles a view's enabled state and dims it to half opacity while it is disabled.
 */
package app.comment;

import android.view.View;

public abstract class ViewStates {

  public static void disable(View view) {
    view.setEnabled(false);
    view.setAlpha(0.5F);
  }

  public static void enable(View view) {
    view.setEnabled(true);
    view.setAlpha(1.0F);
  }
}
