package cn.daltefen.shrd.event;

/** Posted on the event bus when a notice has been read, so read states are shown again. */
public class RefreshReadMessageEvent {
}
