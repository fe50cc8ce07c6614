package cn.daltefen.shrd.ui.post.alljiupaihao.adapter.holder;

import android.content.Context;

import cn.daltefen.shrd.ui.base.recycler.adapter.EmptyAdapter;

/**
 * The all-accounts list's empty row. It keeps the code of the last refused load (showMessage's
 * code, "" after a good one) and redraws the row with it.
 */
public class AllJphContEmptyAdapter extends EmptyAdapter {

    private String errorMessage;

    public AllJphContEmptyAdapter(Context context) {
        super(context);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyDataSetChanged();
    }
}
