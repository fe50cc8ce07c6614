/*
 * Holds only the id of a vote inside an article; the id is null until set.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 文章中的一项投票。
 */
@Keep
public class VoteObject {
    private String voteId;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }
}
