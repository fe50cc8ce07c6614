/*
 * Subclass of HomeBaseContAdapter that adds nothing. Its protected constructor passes null for all
 * three base arguments.
 */
package cn.daltefen.shrd.ui.post.jishi.adapter;

import cn.daltefen.shrd.ui.main.fragment.home.adapter.HomeBaseContAdapter;

/**
 * Package  cn.daltefen.shrd.ui.post.jishi.adapter
 */
public class JishiDetailAdapter extends HomeBaseContAdapter {

    protected JishiDetailAdapter() {
        super(null, null, null);
    }
}
