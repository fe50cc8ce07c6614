package app.personal;

import app.presenter.channel.ChannelView;

/**
 * Names the ChannelView contract for the personal-home content screen.
 */
public interface ContentView extends ChannelView {}
