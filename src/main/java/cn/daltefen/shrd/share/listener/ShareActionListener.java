/*
 * Callbacks for each share target a user can pick; onSaveImage alone may throw IOException, so
 * callers must catch it or pass it on.
 */
package cn.daltefen.shrd.share.listener;

import java.io.IOException;

public interface ShareActionListener {
  void onWechatClick();

  void onMomentClick();

  void onWeiboClick();

  void onQqClick();

  void onLinkClick();

  void onSaveImage() throws IOException;
}
