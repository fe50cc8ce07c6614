/*
 * Supplies the fixed lists of share targets for a share sheet, each entry pairing a drawable, a
 * label and a ShareType.
 */
package cn.daltefen.shrd.share;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.share.body.ShareIconBody;
import cn.daltefen.shrd.share.body.ShareType;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ShareIcons {
  /**
   * Single shared instance; the private constructor stops any other from being made.
   */
  public static final ShareIcons INSTANCE = new ShareIcons();

  /**
   * Builds a fresh five-entry list on every call, in the order shown, ending with the copy-link
   * entry of type LINK.
   */
  public final List<ShareIconBody> getShareIcons() {
    return CollectionsKt.listOf(
        new ShareIconBody(R.drawable.j0, "微信好友", ShareType.WECHAT),
        new ShareIconBody(R.drawable.h0, "朋友圈", ShareType.MOMENT),
        new ShareIconBody(R.drawable.k0, "微博", ShareType.SINA),
        new ShareIconBody(R.drawable.i0, "QQ好友", ShareType.QQ),
        new ShareIconBody(R.drawable.g0, "复制链接", ShareType.LINK));
  }

  /**
   * Uses the same targets without LINK and puts a LOCAL save entry first, so this list also has
   * five entries.
   */
  public final List<ShareIconBody> getShareIconsWithLocal() {
    return CollectionsKt.listOf(
        new ShareIconBody(R.drawable.f0, "保存本地", ShareType.LOCAL),
        new ShareIconBody(R.drawable.j0, "微信好友", ShareType.WECHAT),
        new ShareIconBody(R.drawable.h0, "朋友圈", ShareType.MOMENT),
        new ShareIconBody(R.drawable.k0, "微博", ShareType.SINA),
        new ShareIconBody(R.drawable.i0, "QQ好友", ShareType.QQ));
  }

  private ShareIcons() {}
}
