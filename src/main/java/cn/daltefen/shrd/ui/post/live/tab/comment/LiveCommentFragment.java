/*
 * Shows one live post's comments in a recycler and pages them through a CommentListPresenter built
 * from the arguments set by newInstance. A CommonPresenter, created in onCreate and disposed in
 * onDestroyView, loads quote lists and deletes comments in response to EventBus events. The
 * fragment listens on the default EventBus only while visible. After a successful delete the list
 * is refreshed. After an activity result with request code 1 and RESULT true, it is refreshed too,
 * and pendingScroll makes handleLoadResult scroll to the adapter's tracked position once the new
 * data arrives.
 */
package cn.daltefen.shrd.ui.post.live.tab.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.ui.base.recycler.RecyclerFragment;
import cn.daltefen.shrd.ui.main.common.CommonPresenter;
import cn.daltefen.shrd.ui.post.live.tab.comment.adapter.LiveCommentAdapter;

import app.rx.task.ConsumerTask;
import app.toast.ToastUtils;

import event.DeleteCommentRequest;
import event.RemoveCommentEvent;
import event.ShareCommentEvent;
import event.WondfulCommentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import comment.CommentPresenter;
import comment.CommentView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Package  cn.daltefen.shrd.ui.post.live.tab.comment
 */
public class LiveCommentFragment extends RecyclerFragment<CommentList, LiveCommentAdapter, CommentPresenter> implements
        CommentView {

    /**
     * Assigned in createPresenter from the fragment arguments.
     */
    private String contId;

    private CommonPresenter commonPresenter;

    /**
     * Set only by onActivityResult. It is cleared by the first handleLoadResult after the refresh,
     * so the scroll happens once.
     */
    private boolean pendingScroll = false;

    /**
     * The keys written here must match the ones createPresenter reads.
     */
    public static LiveCommentFragment newInstance(String contId, CommentList commentList) {
        Bundle bundle = new Bundle();
        bundle.putString("key_cont_id", contId);
        bundle.putParcelable("key_cont_data", commentList);
        LiveCommentFragment fragment = new LiveCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a true RESULT extra causes a refresh and scroll. Any other
        // result is ignored.
        if (requestCode == 1) {
            if (data != null && data.getBooleanExtra("RESULT", false)) {
                pendingScroll = true;
                presenter.refresh();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonPresenter = new CommonPresenter(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the presenter created in onCreate when the view goes away.
        commonPresenter.dispose();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.e1;
    }

    @Override
    protected CommentPresenter createPresenter() {
        // Assumes the fragment was created through newInstance. Without arguments, the bundle is
        // null and this throws.
        Bundle bundle = getArguments();
        contId = bundle.getString("key_cont_id");
        CommentList list = bundle.getParcelable("key_cont_data");
        return new CommentListPresenter(this, contId, list);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected LiveCommentAdapter createAdapter(CommentList data) {
        return new LiveCommentAdapter(getContext(), data);
    }

    @Subscribe
    public void loadMoreQuoteComment(ConsumerTask quoteListTask) {
        // Loading of quote lists is delegated to the shared CommonPresenter.
        commonPresenter.onCommentList(quoteListTask);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeComment(RemoveCommentEvent event) {
        // The delete request carries this callback, so its result comes back to
        // onRemoveCommentResult.
        Consumer<BaseInfo> consumer = (Consumer<BaseInfo>) baseInfo -> onRemoveCommentResult(baseInfo);
        DeleteCommentRequest request = new DeleteCommentRequest(event.commentId, consumer);
        commonPresenter.requestDeleteComment(request);
    }

    private void onRemoveCommentResult(BaseInfo baseInfo) {
        // The result code is compared as the string "200". A null code fails the check and goes to
        // the error path.
        if (TextUtils.equals(baseInfo.getCode(), "200")) {
            showSuccessToast();
            presenter.refresh();
        } else
            showErrorMessage(baseInfo);
    }

    /**
     * Shows the server's description when there is one, and otherwise falls back to a fixed string
     * resource.
     */
    private void showErrorMessage(BaseInfo baseInfo) {
        if (!TextUtils.isEmpty(baseInfo.getDesc()))
            ToastUtils.showText(baseInfo.getDesc());
        else
            ToastUtils.showTextRes(R.string.Z);
    }

    private void showSuccessToast() {
        ToastUtils.showTextRes(R.string.a0);
    }

    @Subscribe
    public void shareWondfulComment(WondfulCommentEvent event) {

    }

    @Subscribe
    public void shareComment(ShareCommentEvent event) {
        throw null;
    }

    @Override
    protected void handleLoadResult(boolean isRefresh, BaseInfo data) {
        super.handleLoadResult(isRefresh, data);

        // Runs after the base class has bound the refreshed data, so the tracked position refers
        // to the new list. Offset 0 puts that item at the top, and the layout manager must be a
        // LinearLayoutManager.
        if (pendingScroll) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = adapter.positionTracker.getPosition();
            layoutManager.scrollToPositionWithOffset(position, 0);
            pendingScroll = false;
        }
    }
}
