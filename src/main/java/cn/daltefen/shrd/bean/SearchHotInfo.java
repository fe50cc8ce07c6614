/*
 * Hot search words response; data is a plain list of strings and stays null until set.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 热搜词（旧接口）。
 */
@Keep
public class SearchHotInfo extends BaseInfo {
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }
}
