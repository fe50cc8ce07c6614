/*
 * Abstract live text screen: subclasses supply the presenter and the pager adapter, and this class
 * wires tabs, a cover header, an inline video player and a comment dialog around them. onCreate
 * reads the content id and creates both presenters. initSwipeBack then starts loading, and the
 * onCommentList callback builds the pager and fills the header. While the fragment is visible it
 * is registered on the EventBus: a PlayVideoEvent expands the player from the tapped view, and
 * comment events open the shared dialog or send a quote comment. Back presses try the player, then
 * the expanded video, then the base fragment.
 */
package cn.daltefen.shrd.ui.post.live.text.base;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.CommentList;
import cn.daltefen.shrd.bean.CommentObject;
import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.bean.LiveDetailPage;
import cn.daltefen.shrd.bean.LiveDetailPageData;
import cn.daltefen.shrd.bean.LivingRoomInfo;
import cn.daltefen.shrd.lib.network.NetUtils;
import cn.daltefen.shrd.ui.main.common.CommonPresenter;
import cn.daltefen.shrd.ui.post.live.tab.adpter.LivePagerAdapter;
import cn.daltefen.shrd.util.ui.ImageSizeUtils;

import com.google.android.material.tabs.BetterTabLayout;
import com.jsheng.exttablayout.widget.TabLayout;
import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.bratetia.player.video.PPVideoView;

import image.ImageLoader;

import screen.ScreenUtils;

import event.CommentEvent;
import event.PlayVideoEvent;
import event.PostCommentEvent;

import io.reactivex.functions.Consumer;

import presenter.LiveTextPresenter;
import livetext.LiveTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.PlayerUtils;

import app.comment.ViewAnimations;

import comment.CommentDialogHelper;

public abstract class BaseTextFragment<P extends LiveTextPresenter, A extends LivePagerAdapter>
        extends BaseFragment
        implements LiveTextView, BetterTabLayout.OnTabSelectedListener {

    /**
     * Created in onCreate and cancelled in onDestroyView. loadData is called both at start and on
     * the error-retry click.
     */
    protected P presenter;

    protected CommonPresenter commonPresenter;

    /**
     * Null until the first onCommentList, and replaced on each later call.
     */
    protected LivePagerAdapter pagerAdapter;

    public View contentView;
    public StateSwitchLayout stateLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public View topBar;
    public View bottomBar;

    public View liveInfoView;
    public ImageView coverImage;
    public TextView titleText;

    public FrameLayout videoContainer;
    public PPVideoView videoView;
    public View videoMask;

    protected View backButton;
    protected View commentButton;

    /**
     * contId comes from the "key_cont_id" argument and contName from the live info. Both feed the
     * comment dialog.
     */
    protected String contId;
    protected String contName;
    protected LiveDetailPage detailPage;
    /**
     * Created on the first dialog request and reused afterwards.
     */
    private CommentDialogHelper commentDialog;
    /**
     * Records which PPVideoView already has the play listener, so the listener is added once per
     * view instance.
     */
    private PPVideoView playListenerView;

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);

        contentView = rootView.findViewById(R.id.i4);
        stateLayout = rootView.findViewById(R.id.Rf);
        tabLayout = rootView.findViewById(R.id.qg);
        viewPager = rootView.findViewById(R.id.Ij);

        topBar = rootView.findViewById(R.id.b4);
        bottomBar = rootView.findViewById(R.id.c4);

        liveInfoView = rootView.findViewById(R.id.t5);
        coverImage = rootView.findViewById(R.id.r5);
        titleText = rootView.findViewById(R.id.s5);

        videoContainer = rootView.findViewById(R.id.Z8);
        videoView = rootView.findViewById(R.id.U2);
        videoMask = rootView.findViewById(R.id.wj);

        backButton = rootView.findViewById(R.id.Lj);
        commentButton = rootView.findViewById(R.id.Cc);

        backButton.setOnClickListener(v -> onBackClicked(v));
        commentButton.setOnClickListener(v -> onCommentClicked(v));
        videoMask.setOnClickListener(v -> onVideoMaskClicked(v));
    }

    /**
     * Needs the presenter, so it must run after onCreate. The error-retry click calls the same
     * loadData().
     */
    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        presenter.loadData();
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        stateLayout.setErrorClickListener(v -> onErrorRetry(v));
        stateLayout.setBackListener(v -> onBackPressedFromError(v));
    }

    @Override
    public void onCommentList(CommentList input) {
        detailPage = input.getLiveDetailPage();

        // The pager is built before the null checks below, so the tabs appear even when the detail
        // page or live info is missing.
        pagerAdapter = createPagerAdapter(contId, input);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);

        // Any early return leaves the header untouched and keeps the previous contName.
        if (detailPage == null) return;

        LiveDetailPageData pageData = detailPage.getData();
        if (pageData == null) return;

        LivingRoomInfo info = pageData.getLiveInfo();
        if (info == null) return;

        contName = info.getName();

        ImageObject pic = info.getTopPic();
        // With no picture or an empty URL, the cover is hidden.
        if (pic == null || TextUtils.isEmpty(pic.getUrl())) {
            coverImage.setVisibility(View.GONE);
        } else {
            // The cover is resized only when both dimensions are present: the width is set to the
            // screen width and the height comes from ImageSizeUtils. Otherwise the existing layout
            // params stay.
            if (!TextUtils.isEmpty(pic.getWidth()) && !TextUtils.isEmpty(pic.getHeight())) {
                int screenWidth = ScreenUtils.getScreenWidth(getContext());
                int imageHeight = ImageSizeUtils.calcImageHeight(screenWidth, pic.getWidth(), pic.getHeight());

                ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = imageHeight;
            }
            coverImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(pic.getUrl(), coverImage, ImageLoader.getOptions().setCenterCrop(true));
        }

        if (liveInfoView != null) liveInfoView.setVisibility(View.VISIBLE);
        if (titleText != null) titleText.setText(info.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a true "RESULT" extra is forwarded. Page index 1 is the page
        // that holds the comment fragment.
        if (requestCode == 1) {
            if (data != null && data.getBooleanExtra("RESULT", false)) {
                // forward the result to the comment page and switch to it
                pagerAdapter.getCommentFragment().onActivityResult(requestCode, resultCode, data);
                viewPager.setCurrentItem(1, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, contId stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            contId = bundle.getString("key_cont_id");
        }
        // Creating the presenter here is what lets initSwipeBack call loadData later.
        presenter = createPresenter();
        commonPresenter = new CommonPresenter(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending presenter work and commonPresenter requests are dropped together with the views.
        presenter.cancelAll();
        commonPresenter.dispose();
    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) { }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) { }

    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {
        // Reselecting the current tab stops whatever the current page is doing.
        if (pagerAdapter != null) pagerAdapter.stopCurrentPage();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration follows visibility, so events are handled only while the fragment is
        // visible. greenrobot EventBus throws if a subscriber registers twice, so the visible and
        // invisible callbacks must alternate.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playContentVideo(PlayVideoEvent event) {
        // The flag is true whenever the device is not on a mobile connection.
        videoView.setShowDialog(!NetUtils.isMobileConnected());
        // The anchor view is kept as a tag so that hideVideo can collapse the player back onto it.
        videoContainer.setTag(event.anchorView);

        // The mask follows the visibility of the player's bottom controls.
        videoView.setBottomVisibilityListener(this::setVideoMaskVisible);

        // Comparing with the remembered view keeps repeated play events from stacking listeners.
        if (playListenerView != videoView) {
            playListenerView = videoView;
            videoView.addPlayListener(new PPVideoView.PlayListenerAdapter() {
                @Override
                public void onReset(PPVideoView view) {
                    // After a reset, the mask is shown and hideVideo runs 100 ms later through the
                    // presenter.
                    videoMask.setVisibility(View.VISIBLE);
                    presenter.postDelayed(100L, () -> hideVideoDelayed());
                }

                @Override
                public void onPrepare2(PPVideoView view) { videoMask.setVisibility(View.VISIBLE); }

                @Override
                public void onError2(PPVideoView view) { videoMask.setVisibility(View.VISIBLE); }

                private void hideVideoDelayed() { hideVideo(); }
            });
        }

        videoContainer.setVisibility(View.VISIBLE);
        videoView.setUp(event.videoData.getUrl());
        videoView.hideLoading();

        // The container expands out of the tapped view's bounds.
        ViewAnimations.animateExpandFromViewDefault((View) event.anchorView, videoContainer);
    }

    @Override
    public void switchState(int state, Object data) {
        super.switchState(state, data);
        stateLayout.q(state);
        // state 5 shows the server error message
        if (state == 5 && (data instanceof Throwable)) {
            stateLayout.setSvrMsgContent(((Throwable) data).getMessage());
        }
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void onCommentClicked(View v) {
        openComment();
    }

    private void onVideoMaskClicked(View v) {
        closeVideo();
    }

    private void onErrorRetry(View v) {
        presenter.loadData();
    }

    private void onBackPressedFromError(View v) {
        getActivity().onBackPressed();
    }

    private void setVideoMaskVisible(boolean visible) {
        videoMask.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The first call builds the helper. Later calls update it with the current contId, contName
     * and referenced review, which is null for a blank comment.
     */
    private void showCommentDialog(CommentObject refReview, Consumer consumer) {
        if (commentDialog == null) {
            if (refReview != null) {
                commentDialog = new CommentDialogHelper(contId, contName, refReview);
            } else {
                commentDialog = new CommentDialogHelper(contId, contName, null);
            }
        } else {
            commentDialog.update(contId, contName, refReview);
        }
        // The callback is replaced on every call. A blank comment passes null.
        commentDialog.setCallback(consumer);
        commentDialog.show(getChildFragmentManager());
    }

    private void showBlankComment() {
        showCommentDialog(null, null);
    }

    public void closeVideo() {
        hideVideo();
    }

    /**
     * Returns true only when the player was expanded. It then animates the container back to the
     * tagged anchor and resets the player when the animation ends. onBackPressedSupport uses the
     * return value.
     */
    public boolean hideVideo() {
        if (videoContainer.getVisibility() == View.VISIBLE) {
            ViewAnimations.animateExpandToParent((View) videoContainer.getTag(), videoContainer, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) { }

                @Override
                public void onAnimationEnd(Animator animation) { videoView.reset(); }

                @Override
                public void onAnimationCancel(Animator animation) { }

                @Override
                public void onAnimationRepeat(Animator animation) { }
            });
            return true;
        }
        return false;
    }

    protected abstract P createPresenter();

    protected abstract A createPagerAdapter(String contentId, CommentList input);

    public void goBack() {
        getActivity().onBackPressed();
    }

    public void openComment() {
        showBlankComment();
    }

    /**
     * With no threadMode set, this and postComment run on the thread that posts the event.
     */
    @Subscribe
    public void inputComment(CommentEvent event) {
        showCommentDialog(event.comment, event.callback);
    }

    @Subscribe
    public void postComment(PostCommentEvent comment) {
        // The quote comment is sent through commonPresenter, whose work onDestroyView disposes.
        commonPresenter.sendQuoteComment(comment);
    }

    @Override
    public boolean onBackPressedSupport() {
        // The checks run in order and stop at the first true: the player's own back handling, then
        // collapsing an expanded video, then the base behaviour.
        return PlayerUtils.handleBackPressed(context) || hideVideo() || super.onBackPressedSupport();
    }
}
