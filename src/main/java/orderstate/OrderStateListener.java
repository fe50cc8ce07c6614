package orderstate;

import cn.daltefen.shrd.bean.UserInfo;

/**
 * Told when the follow state of a user changes: a follow or unfollow request starts, ends, or the
 * known states are dropped.
 */
public interface OrderStateListener {

    /**
     * userInfo is the user whose state changed, or null when every state was dropped.
     */
    void onOrderStateChanged(UserInfo userInfo);
}
