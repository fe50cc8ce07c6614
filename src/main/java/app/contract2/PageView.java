package app.contract2;

import app.live.LiveTextView;

/**
 * Activity 级视图契约，沿用 {@link LiveTextView} 的全部契约。
 */
public interface PageView extends LiveTextView {
}
