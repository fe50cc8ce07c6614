package videoutil;

import android.content.Context;
import android.view.ViewGroup;

import com.bratetia.player.R;
import com.bratetia.player.video.PPVideoView;

import cn.daltefen.shrd.bean.ContentObject;
import cn.daltefen.shrd.bean.ListContObject;
import cn.daltefen.shrd.lib.video.PaperVideoViewFullscreenPortrait;

import player.PlayerUtils;
import util.NetworkUtils;
import sharing.ShareCallback;

/**
 * Opens and closes the portrait fullscreen player (with its share and praise bar) over the page,
 * and moves playback between two players.
 * <p>
 * The fullscreen player covers the content view, which holds it under the tag R.id.W (so a back
 * press can find it); the player it came from is kept under its own tag R.id.X, and gets the
 * playback back when it closes.
 */
public final class ShareVideoFactory {

    private ShareVideoFactory() {
    }

    /**
     * For a list card: the fullscreen player shows the card's content.
     */
    public static PPVideoView openFullscreen(PPVideoView source, ListContObject contObject, ShareCallback shareCallback) {
        PaperVideoViewFullscreenPortrait portrait = new PaperVideoViewFullscreenPortrait(source.getContext());
        if (contObject != null) {
            portrait.bindListContent(contObject);
        }
        portrait.setShareCallback(shareCallback);
        return openPortrait(source, portrait);
    }

    /**
     * For a detail page player: the fullscreen player shows the page's content.
     */
    public static PPVideoView startFullscreen(PPVideoView source, ContentObject contentObject, ShareCallback shareCallback) {
        PaperVideoViewFullscreenPortrait portrait = new PaperVideoViewFullscreenPortrait(source.getContext());
        if (contentObject != null) {
            portrait.bindContent(contentObject);
        }
        portrait.setShareCallback(shareCallback);
        return openPortrait(source, portrait);
    }

    public static void closeFullscreen(PPVideoView portrait) {
        closePortrait(portrait);
    }

    /**
     * Hands the playback and the player state of one view to another.
     */
    public static void transfer(PPVideoView from, PPVideoView to) {
        if (from != null && to != null && from != to) {
            from.copyStateTo(to);
        }
    }

    static PPVideoView openPortrait(PPVideoView source, PPVideoView portrait) {
        Context context = source.getContext();
        ViewGroup rootView = PlayerUtils.getContentView(context);
        if (rootView == null) {
            return source;
        }
        portrait.setFullscreen(true);
        // As enterFullscreen keeps it: whether the page had the status bar hidden.
        portrait.setTag(R.id.U, NetworkUtils.isStatusBarHidden(context));
        rootView.addView(portrait, -1, new ViewGroup.LayoutParams(-1, -1));
        rootView.setTag(R.id.W, portrait);
        portrait.setTag(R.id.X, source);
        source.copyStateTo(portrait);
        return portrait;
    }

    static void closePortrait(PPVideoView portrait) {
        if (portrait == null) {
            return;
        }
        Object source = portrait.getTag(R.id.X);
        portrait.setTag(R.id.X, null);
        if (source instanceof PPVideoView) {
            portrait.copyStateTo((PPVideoView) source);
        }
        portrait.setFullscreen(false);
        ViewGroup rootView = PlayerUtils.getContentView(portrait.getContext());
        if (rootView != null) {
            rootView.removeView(portrait);
            if (rootView.getTag(R.id.W) == portrait) {
                rootView.setTag(R.id.W, null);
            }
        }
    }
}
