package app.common;

import cn.daltefen.shrd.App;

/**
 * Shared bits of the share poster classes: their log tag and their strings.
 */
public abstract class ShareUtils {

  public static final String TAG = "ShareUtils";

  /**
   * Strings come from App.appContext, so they follow the app's locale, not an activity's.
   */
  public static String getString(int resId) {
    return App.appContext.getString(resId);
  }
}
