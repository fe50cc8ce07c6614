package channel;

import app.presenter.ListActions;

/**
 * List actions of a channel's content list.
 */
public interface ChannelContPresenter extends ListActions {
}
