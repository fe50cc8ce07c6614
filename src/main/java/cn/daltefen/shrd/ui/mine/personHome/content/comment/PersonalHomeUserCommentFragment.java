/*
 * Lists a user's comments on their personal home. Loading is done by a CommentPresenterImpl, and
 * rows come from a PersonalHomeUserCommentAdapter. initData reads the user info and node object
 * from the fragment arguments. Both factory methods pass those fields on, so anything they build
 * before initData runs receives null.
 */
package cn.daltefen.shrd.ui.mine.personHome.content.comment;

import android.os.Bundle;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.bean.UserCommentListData;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.mine.personHome.content.comment.adapter.PersonalHomeUserCommentAdapter;

import comment.CommentPresenter;
import comment.CommentPresenterImpl;
import comment.CommentView;

public class PersonalHomeUserCommentFragment extends RecyclerFragment<UserCommentListData, PersonalHomeUserCommentAdapter, CommentPresenter> implements CommentView {

    protected UserInfo userInfo;
    protected NodeObject nodeObject;

    @Override
    protected int getLayoutId() {
        return R.layout.z0;
    }

    @Override
    protected PersonalHomeUserCommentAdapter createAdapter(UserCommentListData data) {
        return new PersonalHomeUserCommentAdapter(getContext(), data, nodeObject, userInfo);
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenterImpl(this, userInfo);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() must not be null here. The user info may be absent, but a missing node
        // object stops setup with a RuntimeException.
        userInfo = getArguments().getParcelable("key_user_info");
        nodeObject = getArguments().getParcelable("key_node_object");
        if (nodeObject == null)
            throw new RuntimeException("HomeBaseContFragment getArguments().getParcelable(BundleCommon.Key.KEY_NODE_OBJECT) == null");

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        // Enables nested scrolling on refreshLayout, so an enclosing scrolling container can react
        // to this list's scrolling.
        refreshLayout.setNestedScrollingEnabled(true);
    }

}
