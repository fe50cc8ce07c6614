package app.presenter.channel;

import app.presenter.ListView;

/**
 * 频道列表视图约定，沿用 {@link ListView} 的全部契约。
 */
public interface ChannelView extends ListView {
}
