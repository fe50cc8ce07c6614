/*
 * Adapter for normal home content pages; it hands the context, list and node straight to
 * HomeBaseContAdapter without adding behavior.
 */
package cn.daltefen.shrd.ui.main.fragment.home.content.normal.adapter;

import android.content.Context;

import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.ui.main.fragment.home.adapter.HomeBaseContAdapter;

public class HomeNormContAdapter extends HomeBaseContAdapter {

    /**
     * Takes the node so the base adapter can bind rows for that node.
     */
    public HomeNormContAdapter(Context context, ChannelContList object, NodeObject nodeObject) {
        super(context, object, nodeObject);
    }

}
