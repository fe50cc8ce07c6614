/*
 * Shows the list of replies to the user's messages. For each ReplyMsgListResponse it builds a
 * MyMessageAdapter1, and it hands itself to a MyMessagePresenter as that presenter's MessageView.
 * bindView looks up the header views and wires their clicks. initSwipeBack then writes text into
 * tipText, so it depends on bindView having run first.
 */
package cn.daltefen.shrd.ui.mine.message;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.ReplyMsgListResponse;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.mine.message.adapter.MyMessageAdapter1;

public class MyMessageFragment extends RecyclerFragment<ReplyMsgListResponse, MyMessageAdapter1, MessagePresenter> implements MessageView {

    public FrameLayout container;
    public TextView tipText;
    private View actionView;

    @Override
    protected int getLayoutId() {
        return R.layout.j1;
    }

    @Override
    protected MyMessageAdapter1 createAdapter(ReplyMsgListResponse data) {
        // The adapter stores this response object as its backing data instead of copying the
        // replies out.
        MyMessageAdapter1 adapter = new MyMessageAdapter1(getContext(),data);
        return adapter;
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MyMessagePresenter(this);
    }


    @Override
    public void bindView(View containerView) {
        super.bindView(containerView);
        container = containerView.findViewById(R.id.Hg);
        tipText = containerView.findViewById(R.id.Gg);
        // The action view closes this screen through handleBackPressed.
        actionView = containerView.findViewById(R.id.f0);
        actionView.setOnClickListener(this::onActionClick);
        tipText.setOnClickListener(this::onTipClick);
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        // tipText is set only in bindView; if bindView has not run yet, this call fails on a null
        // field.
        tipText.setText(R.string.o1);
    }

    private void onActionClick(View v) {
        handleBackPressed();
    }

    // Tapping the title scrolls the list back to the top
    private void onTipClick(View v) {
        scrollToPositionTop(0);
    }


    @Override
    public void refreshIfNeeded() {
        // Adds nothing beyond the base class behaviour.
        super.refreshIfNeeded();
    }

    @Override
    public void releaseTabHostFragmentLazy() {
        // Adds nothing beyond the base class behaviour.
        super.releaseTabHostFragmentLazy();
    }

}
