package cardorder;

import cn.daltefen.shrd.bean.UserInfo;

/**
 * Told when the follow card of a user is clicked.
 */
public interface OnCardOrderListener {

    void onCardClick(UserInfo userInfo);
}
