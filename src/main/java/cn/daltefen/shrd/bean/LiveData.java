/*
 * Wraps one group of live hall entries as a list of LiveCont; contList is null until set, and
 * LiveDetailPageData keeps these groups in its list.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 直播大厅（旧接口）列表中的一组内容。
 */
@Keep
public class LiveData {
    private ArrayList<LiveCont> contList;

    public ArrayList<LiveCont> getContList() {
        return contList;
    }

    public void setContList(ArrayList<LiveCont> contList) {
        this.contList = contList;
    }
}
