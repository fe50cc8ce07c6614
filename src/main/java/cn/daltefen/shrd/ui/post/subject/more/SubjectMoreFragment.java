/*
 * Shows the paged list of a subject's content, with a back button and a title. The extras from the
 * launching intent become the fragment arguments. initData reads the content id and the special
 * flag from them, and createPresenter passes both to SubjectMorePresenter, so both fields are
 * unset until initData has run. Each refresh result is cast to ChannelContList and kept in
 * contList. For non-special subjects the title is also set from a string resource.
 */
package cn.daltefen.shrd.ui.post.subject.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.ChannelContList;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.post.subject.more.adapter.SubjectMoreAdapter;

import app.contract.NodeSource;
import app.contract.SearchSource;

import click.ClickUtils;

public class SubjectMoreFragment extends RecyclerFragment<ChannelContList, SubjectMoreAdapter, NodeSource> implements SearchSource {

    private String contId;
    private boolean isSpecial;
    protected ChannelContList contList;
    public TextView titleText;
    public ImageView backButton;
    public ViewGroup headerContainer;

    /**
     * The intent's whole extras bundle becomes the arguments, so it must carry the keys that
     * initData reads.
     */
    public static SubjectMoreFragment newInstance(Intent intent) {
        Bundle arg = intent.getExtras();
        SubjectMoreFragment fragment = new SubjectMoreFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleText = view.findViewById(R.id.rh);
        backButton = view.findViewById(R.id.Rg);
        headerContainer = view.findViewById(R.id.Wg);
        backButton.setOnClickListener(this::onBackButtonClick);
    }

    @Override
    protected void initData(Bundle arg) {
        super.initData(arg);
        // A missing "key_is_special" reads as false, which selects the content-list endpoints in
        // the presenter.
        contId = getArguments().getString("key_cont_id");
        isSpecial = getArguments().getBoolean("key_is_special");
    }

    @Override
    public void showRefreshResult(BaseInfo info) {
        // The cast holds because the presenter built here only loads ChannelContList pages.
        ChannelContList contList = (ChannelContList) info;
        super.showRefreshResult(contList);
        this.contList = contList;
        // Special subjects keep the title already shown by the layout.
        if (!isSpecial) {
            titleText.setText(getResources().getString(R.string.j3));
        }
    }

    public void goBack(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        getActivity().onBackPressed();
    }

    private void onBackButtonClick(View view) {
        goBack(view);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.G1;
    }

    @Override
    protected SubjectMoreAdapter createAdapter(ChannelContList result) {
        return new SubjectMoreAdapter(getContext(), result);
    }

    @Override
    protected NodeSource createPresenter() {
        // Uses the id and flag read in initData, so that step must have run first.
        return new SubjectMorePresenter(this, contId, isSpecial);
    }
}
