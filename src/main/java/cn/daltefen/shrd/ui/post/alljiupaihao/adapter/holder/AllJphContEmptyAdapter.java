package cn.daltefen.shrd.ui.post.alljiupaihao.adapter.holder;

import android.content.Context;

import cn.daltefen.shrd.ui.base.recycler.adapter.EmptyAdapter;

/**
 * The all-accounts list's empty row, redrawn when a load is refused (showMessage's code, "" after
 * a good one).
 */
public class AllJphContEmptyAdapter extends EmptyAdapter {

    public AllJphContEmptyAdapter(Context context) {
        super(context);
    }

    public void setErrorMessage(String errorMessage) {
        notifyDataSetChanged();
    }
}
