/*
 * Pairs two lists, the info for every vote and the options already voted. Setters keep the passed
 * list references, and getters return them as stored, null until set.
 */
package cn.daltefen.shrd.ui.post.news.base.data;

import cn.daltefen.shrd.bean.VoteObject;

import java.util.ArrayList;

public class WebOnLoadData {
    private ArrayList<VoteObject> allVoteInfo;
    private ArrayList<VoteOptionBean> votedList;

    public ArrayList<VoteObject> getAllVoteInfo() {
        return allVoteInfo;
    }

    public ArrayList<VoteOptionBean> getVotedList() {
        return votedList;
    }

    public void setAllVoteInfo(ArrayList<VoteObject> allVoteInfo) {
        this.allVoteInfo = allVoteInfo;
    }

    public void setVotedList(ArrayList<VoteOptionBean> votedList) {
        this.votedList = votedList;
    }
}
