/*
 * Declares what a feed screen must do: replace or append channel tabs and topic lists, show one
 * channel's content or a notice, signal that a refresh ended and report whether it is empty.
 */
package app.feed2;

import java.util.ArrayList;

import app.base.TaskScheduler;
import channel.Channel;

public interface FeedView extends TaskScheduler {

    void showChannels(ArrayList tabs);

    void showContent(Channel tab);

    void showTopics(String targetId, String coId, String namedPath, String title, String icon, ArrayList contents);

    void appendTopics(String targetId, String coId, String namedPath, String title, String icon, ArrayList contents);

    void showNotice(String freeText, String nodeName, String title, String image, String jumpUrl);

    void appendChannels(ArrayList tabs);

    void refreshComplete();

    boolean isEmpty();
}
