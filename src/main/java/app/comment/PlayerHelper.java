/*
 * Connects app screens to the bratetia player. It provides an auto-play policy that is installed
 * on MediaPlayerManager, and back-press handling that leaves fullscreen or collapses the tiny
 * player view. It also has a hook that passes a PaperClassicsHeader's height changes on to a
 * PPAutoTinyView.
 */
package app.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.network.NetUtils;
import cn.daltefen.shrd.smartrefresh.header.PaperClassicsHeader;
import cn.daltefen.shrd.ui.dialog.video.Warning4GFragment;

import com.bratetia.player.AutoPlayPolicy;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.MediaPlayerManager;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.view.PPAutoTinyView;

import player.PlayerUtils;

public abstract class PlayerHelper {

  /**
   * General auto-play is never allowed. On Wi-Fi, auto-play needs both
   * Warning4GFragment.autoPlayEnabled and a connected Wi-Fi network. A null view never triggers a
   * warning.
   */
  public static final AutoPlayPolicy playerCallback =
      new AutoPlayPolicy() {

        @Override
        public boolean shouldWarn(IPlayerView view) {
          return view != null && Warning4GFragment.shouldShowWarning(view);
        }

        @Override
        public boolean isAutoPlayAllowed() {
          return false;
        }

        @Override
        public boolean isAutoPlayAllowedOnWifi() {
          return Warning4GFragment.autoPlayEnabled && NetUtils.isWifiConnected();
        }
      };

  /**
   * Walks upward from root. At each ViewGroup it scans only the direct children for a
   * PaperClassicsHeader, subscribes tinyView to the first one found, and stops. If the walk
   * reaches a null parent or one that is not a ViewGroup, it ends with nothing bound.
   */
  public static void bindTinyViewRecursively(ViewParent root, PPAutoTinyView tinyView) {
    if (root == null) {
      return;
    }
    if (root instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) root;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View view = viewGroup.getChildAt(i);
        if (view instanceof PaperClassicsHeader) {
          PaperClassicsHeader header = (PaperClassicsHeader) view;
          header.addHeightChangeListener(tinyView::onHeaderHeightChanged);
          return;
        }
      }
      bindTinyViewRecursively(viewGroup.getParent(), tinyView);
    }
  }

  public static boolean hideTinyWindow(Context context) {
    View tinyView = PlayerUtils.getActivity(context).findViewById(R.id.c9);
    // Only a visible tiny view is collapsed. Otherwise the method returns false, so the caller
    // handles the back press.
    if (tinyView != null && tinyView.getVisibility() == View.VISIBLE) {
      PPVideoView videoView = tinyView.findViewById(R.id.o5);
      // The collapse targets the view stored in the tiny view's tag. Resetting the player, leaving
      // fullscreen and hiding the tiny view all wait until the animation ends.
      ViewAnimations.animateCollapseToView((View) tinyView.getTag(), tinyView, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
              videoView.reset();
              videoView.setFullscreen(false);
              tinyView.setVisibility(View.INVISIBLE);
              PlayerUtils.restoreScreen(context);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
          });
      return true;
    }
    return false;
  }

  public static void registerPlayerCallback() {
    MediaPlayerManager.getInstance().setAutoPlayPolicy(playerCallback);
  }

  public static boolean handleBackPressed(Context context) {
    // Evaluation short-circuits: leaving fullscreen consumes the press first, so the tiny window
    // is hidden only when no fullscreen was quit.
    return PlayerUtils.quitFullscreen(context) || hideTinyWindow(context);
  }
}
