package channel;

import app.presenter.channel.ChannelView;

/**
 * View of a channel's content list.
 */
public interface ChannelContView extends ChannelView {
}
