/*
 * Shows a refreshable comment list for one content item, identified by an id and name from the
 * fragment arguments, and lets the user open a comment dialog and delete comments. Dialog
 * requests, posts, quote-comment paging and deletions arrive as EventBus events, received only
 * between becoming visible and becoming invisible. Posting and deletion go through a
 * CommonPresenter that lives from onCreate to onDestroyView, while the list is loaded by a
 * presenter keyed on the content id. A positive result from a launched screen causes a refresh and
 * then a scroll to the top.
 */
package cn.daltefen.shrd.ui.web.sidecomment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.main.common.CommonPresenter;
import cn.daltefen.shrd.ui.web.sidecomment.adapter.SideCommentAdapter;

import app.toast.ToastUtils;

import event.DeleteCommentEvent;
import event.CommentEvent;
import event.PostCommentEvent;
import event.DeleteCommentRequest;
import event.ShareCommentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import app.rx.task.ConsumerTask;

import comment.CommentPresenter;
import comment.CommentView;
import n7.SideCommentPresenterImpl;

import org.greenrobot.eventbus.ThreadMode;

import player.PlayerUtils;

import comment.CommentDialogHelper;

public class SideCommentFragment extends RecyclerFragment<CommentList, SideCommentAdapter, CommentPresenter> implements CommentView {
    private CompositeDisposable compositeDisposable;
    public ImageView backButton;
    public ViewGroup headerContainer;
    public ViewGroup inputContainer;
    private String contId;
    private String contName;
    private CommonPresenter commonPresenter;
    private CommentDialogHelper commentDialogHelper;
    public boolean needScrollToTop = false;

    /**
     * Prefers the server's description as the toast text and falls back to a fixed string resource
     * when it is null or empty.
     */
    private void showError(BaseInfo response) {
        if (!TextUtils.isEmpty(response.getDesc())) {
            ToastUtils.showToast(response.getDesc());
        } else {
            ToastUtils.showToast(R.string.Z);
        }
    }

    private void handleCommentResult(BaseInfo response) {
        // Success means the code is exactly the string "200", which shows a toast and reloads the
        // list. Any other code, including null, goes to showError.
        if (TextUtils.equals(response.getCode(), "200")) {
            showCommentSuccess();
            presenter.refresh();
        } else {
            showError(response);
        }
    }

    public static SideCommentFragment fromIntent(Intent intent) {
        Bundle arguments = intent.getExtras();
        SideCommentFragment fragment = new SideCommentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The dialog helper is made on first use and afterwards updated in place, so one helper serves
     * every dialog. Both constructor branches pass commentObject as given, null included.
     */
    private void showCommentDialog(CommentObject commentObject, Consumer cancelAction, String hint) {
        if (commentDialogHelper == null) {
            if (commentObject != null) {
                commentDialogHelper = new CommentDialogHelper(contId, contName, commentObject);
            } else {
                commentDialogHelper = new CommentDialogHelper(contId, contName, null);
            }
        } else {
            commentDialogHelper.update(contId, contName, commentObject);
        }
        commentDialogHelper.setCallback(cancelAction);
        commentDialogHelper.show(getChildFragmentManager());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Paired with the unregister in onSupportInvisible. EventBus throws if the same subscriber
        // is registered twice, so a second visible call without an invisible one in between would
        // fail.
        EventBus.getDefault().register(this);
    }
    @Override
    public boolean onBackPressedSupport() {
        // When the player reports full screen, the press is consumed and super is not consulted.
        return (PlayerUtils.isFullScreen(context) || super.onBackPressedSupport());
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        backButton = (ImageView) rootView.findViewById(R.id.Yg);
        headerContainer = (ViewGroup) rootView.findViewById(R.id.Wg);
        inputContainer = (ViewGroup) rootView.findViewById(R.id.Cc);

        backButton.setOnClickListener(view -> onBackButtonClick(view));
        inputContainer.setOnClickListener(view -> onCommentInputClick(view));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        contId = getArguments().getString("key_cont_id");
        contName = getArguments().getString("key_cont_name");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a true RESULT extra counts. The flag set here is consumed by
        // the next refresh result in handleLoadResult.
        if (requestCode==1&&data != null&&data.getBooleanExtra("RESULT", false)){
            needScrollToTop = true;
            presenter.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.E1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonPresenter = new CommonPresenter(getContext());
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling clear() rather than dispose() leaves the CompositeDisposable usable if the view
        // is created again.
        commonPresenter.dispose();
        compositeDisposable.clear();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected SideCommentAdapter createAdapter(CommentList data) {
        return new SideCommentAdapter(getContext(), data);
    }

    @Override
    protected CommentPresenter createPresenter() {
        // Receives contId as it stands when called, so it is null unless initData has already run.
        return new SideCommentPresenterImpl(this, contId);
    }

    @Override
    protected void handleLoadResult(boolean refresh, BaseInfo data) {
        super.handleLoadResult(refresh, data);
        // Only a refresh clears the flag, so a load-more result leaves a pending scroll in place.
        // The scroll is posted 100 ms later on the recycler view.
        if (refresh && needScrollToTop) {
            needScrollToTop = false;
            recyclerView.postDelayed(this::scrollToTop, 100L);
        }
    }

    @Override
    public void showRefreshResult(BaseInfo data) {
        super.showRefreshResult(data);
    }

    @Subscribe
    public void inputComment(CommentEvent event) {
        showCommentDialog(event.comment, event.callback, event.content);
    }

    @Subscribe
    public void postComment(PostCommentEvent event) {
        commonPresenter.sendQuoteComment(event);
    }

    @Subscribe
    public void shareComment(ShareCommentEvent event) {
        throw null;
    }

    @Subscribe
    public void loadMoreQuoteComment(ConsumerTask task) {
        commonPresenter.onCommentList(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeComment(DeleteCommentEvent event) {
        Consumer consumer = (Consumer<BaseInfo>) response -> handleCommentResult(response);
        DeleteCommentRequest request = new DeleteCommentRequest(event.commentId, consumer);
        commonPresenter.requestDeleteComment(request);
    }

    private void showCommentSuccess() {
        ToastUtils.showToast(R.string.a0);
    }

    private void onBackButtonClick(View sourceView) {
        goBack(sourceView);
    }

    private void onCommentInputClick(View sourceView) {
        onInputClick(sourceView);
    }

    private void scrollToTop() {
        // Scrolls with animation to the position reported by the adapter's tracker rather than to
        // 0.
        int headerCount = adapter.positionTracker.getPosition();
        scrollToPositionWithAnim(headerCount, true);
    }

    private void showCommentInput() {
        showCommentDialog(null, null, null);
    }

    public void goBack(View sourceView) {
        getActivity().onBackPressed();
    }

    public void onInputClick(View sourceView) {
        showCommentInput();
    }
}
