/*
 * Response for the My page: data holds the user through MineUsersData, and redMark nests a
 * separate RedMark response whose own data carries the unread count.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 我的页面的用户信息，另带消息红点。
 */
@Keep
public class MineUsers extends BaseInfo {
    private MineUsersData data;
    private RedMark redMark;

    public MineUsersData getData() {
        return data;
    }

    public void setData(MineUsersData data) {
        this.data = data;
    }

    public RedMark getRedMark() {
        return redMark;
    }

    public void setRedMark(RedMark redMark) {
        this.redMark = redMark;
    }
}
