/*
 * Declares five getters through which a caller obtains share-related collaborators, each typed by
 * a holder class from app.data.
 */
package cn.daltefen.shrd.share;

import app.data.DetailInfo;
import app.data.DetailInfoCopy;
import app.data.StringHolder;
import app.data.TextHolder;
import app.data.ValueHolder;

public interface ShareComponentProvider {

    DetailInfo getShareTracker();

    ValueHolder getShareApi();

    StringHolder getShareCallback();

    DetailInfoCopy getShareConfig();

    TextHolder getImageLoader();
}
