package app.contract2;

import livetext.LiveTextView;

/**
 * Activity 级视图契约，沿用 {@link LiveTextView} 的全部契约。
 */
public interface PageView extends LiveTextView {
}
