package channel;

import app.presenter.channel.ChannelPresenter;

import cn.daltefen.shrd.bean.NodeObject;

/**
 * Loads the content list of one channel node (first page and next pages through ChannelPresenter).
 */
public class ChannelContPresenterImpl extends ChannelPresenter implements ChannelContPresenter {

    public ChannelContPresenterImpl(ChannelContView view, NodeObject node, boolean isChannel) {
        super(view, node, isChannel);
    }
}
