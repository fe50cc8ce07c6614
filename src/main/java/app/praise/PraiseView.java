/*
 * A LoadingView that can also show whether an item is praised.
 */
package app.praise;

import app.base.LoadingView;

public interface PraiseView extends LoadingView {
    void setPraised(boolean praised);
}
