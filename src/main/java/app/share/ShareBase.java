/*
 * Gives the poster builders one way to read string resources by id.
 */
package app.share;

import app.common.ShareUtils;

public abstract class ShareBase {

  protected static String getResString(int resId) {
    return ShareUtils.getString(resId);
  }
}
