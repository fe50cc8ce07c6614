/*
 * Runs a feedback form where the user types text and attaches either images or videos, then sends
 * them through a presenter. Picker and preview results come back through onActivityResult (request
 * codes 250 and 251) and onFragmentResult (252). They rebuild imageItems or videoItems and set
 * mediaMode, which decides the list that submitFeedback and uploadMedia send. EventBus events for
 * add, delete, preview, submit cancel and retry arrive only between onVisible and onInvisible.
 * Network callbacks and the mobile-data prompts gate uploads on mobileDataConfirmed, and the
 * presenter reports progress, success and errors back through the FeedbackResultView methods.
 */
package cn.daltefen.shrd.ui.mine.setting.feedback;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.font.NavHelper;

import app.comment.ActivityRouter;
import app.toast.ToastUtils;
import app.util2.AppUtils;
import app.util2.CheckUtils;

import click.ClickUtils;

import channel.Channel;

import mediaevent.AddMediaEvent;
import mediaevent.DeleteMediaEvent;
import mediaevent.PreviewMediaEvent;
import mediaevent.RetryUploadEvent;

import submitevent.SubmitDoingCancelEvent;
import submitevent.SubmitErrorCancelEvent;
import submitevent.SubmitErrorRetryEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.bratetia.http.exception.ApiException;
import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.dialog.CompatDialog;
import cn.daltefen.shrd.bean.BaseInfo;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import cn.daltefen.shrd.lib.network.NetStateListener;
import cn.daltefen.shrd.lib.network.NetStateReceiver;
import cn.daltefen.shrd.lib.network.NetUtils;
import cn.daltefen.shrd.lib.video.view.VideoPreviewView;
import cn.daltefen.shrd.ui.dialog.input.DiscardFragment;
import cn.daltefen.shrd.ui.dialog.input.UserFeedbackDialog;
import cn.daltefen.shrd.ui.mine.common.MineBaseFragment;
import cn.daltefen.shrd.ui.mine.leaknews.adapter.ImageLeakAdapter;
import cn.daltefen.shrd.ui.mine.leaknews.adapter.VideoLeakAdapter;
import cn.daltefen.shrd.ui.mine.leaknews.preview.ImagePreviewFragment;
import cn.daltefen.shrd.ui.mine.leaknews.state.UploadState;
import cn.daltefen.shrd.ui.mine.setting.feedback.view.FeedbackSubmitFragment;
import permission.RxPermissionRequester;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts as the presenter's result view, and as a network listener that is registered in
 * initSwipeBack and removed in onDestroyView.
 */
public class UserFeedbackFragment extends MineBaseFragment implements FeedbackResultView, NetStateListener {
    public TextView titleView;
    public EditText contentEdit;
    public TextView wordCountView;
    public TextView submitView;
    public LinearLayout mediaPanel;
    public RecyclerView imageRecycler;
    public RecyclerView videoRecycler;
    public LinearLayout addMediaLayout;
    public ImageView addImageView;
    public ImageView addVideoView;
    public VideoPreviewView videoPreviewView;
    protected View backView;
    protected View cancelView;
    private View titleBarView;
    /**
     * Not final because the first image pick replaces it with a new list built by
     * Channel.fromImageItems. Later picks and previews clear it and refill it in place.
     */
    private ArrayList imageItems = new ArrayList();
    /**
     * Refilled in place after each video pick. The adapter gets it at creation and again through
     * setItems.
     */
    private final ArrayList videoItems = new ArrayList();
    // 0: no media, 1: images, 2: videos
    private int mediaMode;
    private ImageLeakAdapter imageAdapter;
    private VideoLeakAdapter videoAdapter;
    /**
     * Progress sheet created lazily by onImageUploadProgress. It may be null or no longer
     * attached, which is why most callers check isAdded first.
     */
    private FeedbackSubmitFragment submitFragment;
    /**
     * Built as a FeedbackPresenter in onCreate. Every upload, submission, cancel and cleanup goes
     * through it.
     */
    private FeedbackView presenter;
    /**
     * Both values are read from the arguments in onCreate and passed with every submission.
     * feedbackType also selects the title, hint and success toast through CheckUtils.isPushOn.
     */
    private String feedbackType;
    private String contId;

    // set once the user agreed to upload over mobile data
    private boolean mobileDataConfirmed;
    /**
     * Set when the image picker, video picker or image preview is launched, and cleared when its
     * result arrives. While it is set, submitFeedback returns without doing anything.
     */
    private boolean bWaitingPick;

    /**
     * Marks only the first video that is not COMPLETED as FAIL and refreshes that one row. For
     * example, states [COMPLETED, UPLOADING, WAIT] become [COMPLETED, FAIL, WAIT], and only row 1
     * is notified. If every video is COMPLETED, or the list is empty, index stays -1 and nothing
     * is redrawn.
     */
    private void resetFailedUploads() {
        Iterator iterator = this.videoItems.iterator();
        int index = -1;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Channel next = (Channel) iterator.next();
            if (next.uploadState != UploadState.COMPLETED) {
                next.uploadState = UploadState.FAIL;
                index = this.videoItems.indexOf(next);
                break;
            }
        }
        if (index != -1) {
            onUploadStateChanged(index);
        }
    }

    /**
     * Cancels the presenter's work first, then runs stopUploads, which clears presenter input and
     * marks the first unfinished video failed.
     */
    private void abortUploads() {
        this.presenter.cancelAll();
        stopUploads();
    }

    /**
     * Positive button of the delete prompt from showUploadRetryDialog: closes the dialog, then
     * removes the video for good.
     */
    private void onDeleteMediaConfirm(Dialog dialog, Channel item, View v) {
        dialog.dismiss();
        removeVideo(item);
    }

    /**
     * Permission callback for the image picker. When granted, the picker opens with the currently
     * attached ImageItem values and request code 250, and the result is handled by
     * onActivityResult.
     */
    private void onImagePermissionResult(Boolean result) {
        if (result.booleanValue()) {
            ArrayList arrayList = new ArrayList(this.imageItems.size());
            Iterator iterator = this.imageItems.iterator();
            while (iterator.hasNext()) {
                Channel next = (Channel) iterator.next();
                arrayList.add(next.imageItem);
            }
            NavHelper.openImagePicker(this, 250, arrayList, 10);
            // Set after the launch so that a submit tapped before the picker result arrives is
            // ignored.
            this.bWaitingPick = true;
            return;
        }
        // On denial, opens the app settings screen when AppUtils.hasPermission reports the storage
        // permission, and shows a toast otherwise.
        if (AppUtils.hasPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityRouter.openAppSettings(this.context);
        } else {
            ToastUtils.showToast(R.string.i1);
        }
    }

    /**
     * Same flow as onImagePermissionResult, but it passes the attached VideoItem values and
     * request code 251.
     */
    private void onVideoPermissionResult(Boolean result) {
        if (result.booleanValue()) {
            ArrayList arrayList = new ArrayList(this.videoItems.size());
            Iterator iterator = this.videoItems.iterator();
            while (iterator.hasNext()) {
                Channel next = (Channel) iterator.next();
                arrayList.add(next.videoItem);
            }
            NavHelper.openVideoPicker(this, 251, arrayList, 10);
            this.bWaitingPick = true;
            return;
        }
        if (AppUtils.hasPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityRouter.openAppSettings(this.context);
        } else {
            ToastUtils.showToast(R.string.i1);
        }
    }

    /**
     * Back-cancelling the submit prompt is handled like its negative button: the sheet is reset
     * and uploads are aborted.
     */
    private void onSheetCancel(DialogInterface dialog) {
        dismissSubmitFragment();
    }

    private static void ignoreCancel(DialogInterface dialog) {
    }

    private static void onDialogDismiss(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Records mobile-data consent first, so the rerun of submitFeedback passes the mobile-data
     * check instead of opening the prompt again.
     */
    private void onSubmitAnywayClick(Dialog dialog, View v) {
        dialog.dismiss();
        this.mobileDataConfirmed = true;
        submitAfterConfirm();
    }

    /**
     * Negative button of the submit prompt: resets the progress sheet and aborts all uploads.
     */
    private void onDismissSubmitClick(Dialog dialog, View v) {
        dialog.dismiss();
        dismissSubmitFragment();
    }

    /**
     * Negative button of the upload prompt: stops uploads without cancelling presenter requests.
     */
    private void onSkipUploadClick(Dialog dialog, View v) {
        dialog.dismiss();
        stopUploads();
    }

    /**
     * Records consent and then uploads the current mode's list. mediaMode 2 sends videos, and any
     * other mode sends images.
     */
    private void onUploadNowClick(Dialog dialog, View v) {
        dialog.dismiss();
        this.mobileDataConfirmed = true;
        uploadMedia(this.mediaMode == 2 ? this.videoItems : this.imageItems);
    }

    /**
     * Scheduled 300 ms after a video pick so the newly picked videos start uploading. Like any
     * uploadMedia call, it may open the mobile-data prompt.
     */
    private void retryVideoUpload() {
        uploadMedia(this.videoItems);
    }

    private void onSubmitButtonClick(View v) {
        onSubmitClick(v);
    }

    private void onBackButtonClick(View v) {
        onBackClick();
    }

    private void onCancelButtonClick(View v) {
        onCancelClick();
    }

    private void onAddImageClick(View v) {
        onMediaAddClick(v);
    }

    private void onAddVideoClick(View v) {
        onMediaAddClick(v);
    }

    /**
     * Unlike abortUploads, this does not call cancelAll. It only clears presenter input and fails
     * the first unfinished video.
     */
    private void stopUploads() {
        this.presenter.clearInput();
        resetFailedUploads();
    }

    /**
     * Keyboard callback from initImmersionBar: the media panel is VISIBLE (0) while the listener
     * reports visible and GONE (8) otherwise. The height is not used.
     */
    private void setMediaPanelVisible(boolean visible, int height) {
        if (visible) {
            this.mediaPanel.setVisibility(0);
        } else {
            this.mediaPanel.setVisibility(8);
        }
    }

    /**
     * Each of the three show methods sets mediaMode and leaves exactly one of the image grid, the
     * video grid and the add buttons visible. The add buttons appear only in this empty state.
     */
    private void showEmptyState() {
        this.mediaMode = 0;
        this.imageRecycler.setVisibility(8);
        this.videoRecycler.setVisibility(8);
        this.addMediaLayout.setVisibility(0);
    }

    private void showImageList() {
        this.mediaMode = 1;
        this.imageRecycler.setVisibility(0);
        this.videoRecycler.setVisibility(8);
        this.addMediaLayout.setVisibility(8);
    }

    private void showVideoList() {
        this.mediaMode = 2;
        this.imageRecycler.setVisibility(8);
        this.videoRecycler.setVisibility(0);
        this.addMediaLayout.setVisibility(8);
    }

    /**
     * The arguments are the intent's extras. onCreate reads key_feedback_type and key_cont_id from
     * them, so the intent must carry extras.
     */
    public static UserFeedbackFragment newInstance(Intent intent) {
        UserFeedbackFragment userFeedbackFragment = new UserFeedbackFragment();
        userFeedbackFragment.setArguments(intent.getExtras());
        return userFeedbackFragment;
    }

    /**
     * Three outcomes. With no network, the first unfinished video is marked failed and a toast
     * appears. On mobile data without consent, the upload prompt opens and nothing is sent.
     * Otherwise the list goes to presenter.showAttachments. Example: 2 videos on mobile data with
     * mobileDataConfirmed false gives the prompt, and after "upload now" the same list is sent.
     */
    private void uploadMedia(ArrayList list) {
        if (App.isNetConnected()) {
            if (App.is4GConnected() && !this.mobileDataConfirmed) {
                showUploadConfirmDialog();
                return;
            } else {
                this.presenter.showAttachments(list);
                return;
            }
        }
        resetFailedUploads();
        ToastUtils.showToast(R.string.u1);
    }

    /**
     * Submit is enabled when there is any text, image or video. For example, empty text with one
     * picked video still enables it.
     */
    private void refreshSubmitState() {
        boolean hasText = this.contentEdit.getText().length() > 0;
        ArrayList arrayList = this.imageItems;
        boolean hasImages = arrayList != null && !arrayList.isEmpty();
        ArrayList arrayList2 = this.videoItems;
        setSubmitEnabled(hasText || hasImages || (arrayList2 != null && !arrayList2.isEmpty()));
    }

    /**
     * Guards run in order: a pending pick or preview result, then network, then mobile-data
     * consent. Only after these pass is the feedback dispatched.
     */
    private void submitFeedback() {
        if (this.bWaitingPick) {
            return;
        }
        if (!App.isNetConnected()) {
            ToastUtils.showToast(R.string.u1);
            return;
        }
        // Proceeds unless the current mode has attachments, the device is on mobile data and no
        // consent exists. Example: mediaMode 1 with 2 images on mobile data and no consent opens
        // the submit prompt. The same case off mobile data, or with text only, goes straight to
        // dispatch.
        if (((this.mediaMode != 1 || this.imageItems.isEmpty()) && (this.mediaMode != 2 || this.videoItems.isEmpty())) || !App.is4GConnected() || this.mobileDataConfirmed) {
            String string = this.contentEdit.getText().toString();
            // With no attachments, text alone goes to saveDraft. Otherwise mediaMode picks
            // uploadFeedback with the images or submitFeedback with the videos. Device brand and
            // model are sent with each call.
            if (this.imageItems.isEmpty() && this.videoItems.isEmpty()) {
                this.presenter.saveDraft(string, this.feedbackType, Build.BRAND, Build.MODEL, this.contId);
            } else {
                int mode = this.mediaMode;
                if (mode == 1) {
                    this.presenter.uploadFeedback(string, this.feedbackType, Build.BRAND, Build.MODEL, this.contId, this.imageItems);
                } else if (mode == 2) {
                    this.presenter.submitFeedback(string, this.feedbackType, Build.BRAND, Build.MODEL, this.contId, this.videoItems);
                }
            }
            // The keyboard is hidden only after dispatch, not when the prompt is shown instead.
            hideSoftInput();
            return;
        }
        showSubmitConfirmDialog();
    }

    /**
     * When the sheet is attached, it first gets progress 0 with status 2, the same values
     * showSubmitError passes. Then all uploads are aborted, even if the sheet was never shown.
     */
    private void dismissSubmitFragment() {
        FeedbackSubmitFragment feedbackSubmitFragment = this.submitFragment;
        if (feedbackSubmitFragment != null && feedbackSubmitFragment.isAdded()) {
            this.submitFragment.onUploadProgress(0.0f, 2);
        }
        abortUploads();
    }

    /**
     * The adapter row goes only if the item was in the list. showFeedbackList runs only for uploads
     * that finished.
     */
    private void removeImage(Channel imageItem) {
        if (!this.imageItems.isEmpty()) {
            if (this.imageItems.remove(imageItem)) {
                this.imageAdapter.removeItem(imageItem);
            }
            if (imageItem.uploadState == UploadState.COMPLETED) {
                this.presenter.showFeedbackList(imageItem);
            }
        }
        if (this.imageItems.isEmpty()) {
            showEmptyState();
        }
        refreshSubmitState();
    }

    /**
     * If the removed video had failed or was still uploading, the remaining videos are passed to
     * uploadMedia again. showFeedbackList runs for every removed video whatever its state.
     */
    private void removeVideo(Channel videoItem) {
        if (!this.videoItems.isEmpty()) {
            this.videoItems.remove(videoItem);
            this.videoAdapter.removeItem(videoItem);
            UploadState uploadState = videoItem.uploadState;
            if (uploadState == UploadState.FAIL || uploadState == UploadState.UPLOADING) {
                uploadMedia(this.videoItems);
            }
            this.presenter.showFeedbackList(videoItem);
        }
        if (this.videoItems.isEmpty()) {
            showEmptyState();
        }
        refreshSubmitState();
    }

    /**
     * Toggles clickability and text colour rather than setEnabled, so the view keeps its enabled
     * state while taps stop working.
     */
    protected void setSubmitEnabled(boolean enabled) {
        this.submitView.setTextColor(getColorCompat(enabled ? R.color.o : R.color.s));
        this.submitView.setClickable(enabled);
    }

    /**
     * Swipe-back is off, so leaving the screen goes through back handling, which shows the discard
     * dialog when text or images exist.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.Q1;
    }

    /**
     * Registration is paired with the unregister call in onInvisible. EventBus throws if the same
     * subscriber registers twice, so the two must stay balanced.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 252) {
            ArrayList parcelableArrayList = data.getParcelableArrayList("KEY_IMAGE_PICKER_DATA");
            if (parcelableArrayList != null && !parcelableArrayList.isEmpty()) {
                // The list is rebuilt only when the preview returns a different count, which
                // happens when items were removed there. The kept Channels stay in their existing
                // order and keep their upload state. Example: 3 attached and 2 returned paths
                // leaves the two matching Channels.
                if (parcelableArrayList.size() != this.imageItems.size()) {
                    ArrayList arrayList = new ArrayList();
                    Iterator iterator = this.imageItems.iterator();
                    while (iterator.hasNext()) {
                        Channel channel = (Channel) iterator.next();
                        Iterator pickedIterator = parcelableArrayList.iterator();
                        while (pickedIterator.hasNext()) {
                            ImageItem imageItem = (ImageItem) pickedIterator.next();
                            if (TextUtils.equals(channel.path, imageItem.path)) {
                                arrayList.add(channel);
                                // Removing the matched item and breaking out of the inner loop
                                // means each returned path matches at most one attached Channel.
                                parcelableArrayList.remove(imageItem);
                                break;
                            }
                        }
                    }
                    this.imageItems.clear();
                    this.imageItems.addAll(arrayList);
                    this.imageAdapter.setItems(this.imageItems);
                }
            } else {
                // A null or empty preview result drops every image and returns the screen to the
                // empty state.
                this.imageItems.clear();
                this.imageAdapter.setItems(this.imageItems);
                showEmptyState();
                refreshSubmitState();
            }
        }
        // Cleared for every result, including cancelled or unrelated ones, so submitting works
        // again.
        this.bWaitingPick = false;
    }

    /**
     * Confirming finishes the host. Cancelling keeps the user on the form. The dialog gets this
     * fragment's arguments.
     */
    public void showDiscardDialog() {
        UserFeedbackDialog dialog = UserFeedbackDialog.newInstance(getArguments());
        dialog.setOnActionListener(new UserFeedbackDialog.OnActionListener() {
            @Override
            public void onConfirm() {
                UserFeedbackFragment.this.finishFragmentHost();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getChildFragmentManager(), DiscardFragment.class.getSimpleName());
    }

    /**
     * Repeated taps within the fast-click window are dropped before submitFeedback runs.
     */
    public void onSubmitClick(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        submitFeedback();
    }

    public void requestVideoPermission() {
        new RxPermissionRequester(this.mActivity).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> onVideoPermissionResult(granted));
    }

    /**
     * Looks up every view by id. Each listener only forwards to a private handler, which in turn
     * calls the public click method.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        this.titleView = (TextView) view.findViewById(R.id.Gg);
        this.contentEdit = (EditText) view.findViewById(R.id.l4);
        this.submitView = (TextView) view.findViewById(R.id.Db);
        this.wordCountView = (TextView) view.findViewById(R.id.X4);
        this.mediaPanel = (LinearLayout) view.findViewById(R.id.Tf);
        this.imageRecycler = (RecyclerView) view.findViewById(R.id.T6);
        this.videoRecycler = (RecyclerView) view.findViewById(R.id.yj);
        this.addMediaLayout = (LinearLayout) view.findViewById(R.id.K1);
        this.addImageView = (ImageView) view.findViewById(R.id.J1);
        this.addVideoView = (ImageView) view.findViewById(R.id.L1);
        this.videoPreviewView = (VideoPreviewView) view.findViewById(R.id.m9);
        this.titleBarView = view.findViewById(R.id.Hg);
        this.backView = view.findViewById(R.id.f0);
        this.cancelView = view.findViewById(R.id.H2);
        this.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                UserFeedbackFragment.this.onSubmitButtonClick(view2);
            }
        });
        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                UserFeedbackFragment.this.onBackButtonClick(view2);
            }
        });
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                UserFeedbackFragment.this.onCancelButtonClick(view2);
            }
        });
        this.addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                UserFeedbackFragment.this.onAddImageClick(view2);
            }
        });
        this.addVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                UserFeedbackFragment.this.onAddVideoClick(view2);
            }
        });
    }

    /**
     * Dispatches on the view id: the image add view requests the image permission and the video
     * add view requests the video permission. handleAddEvent passes these same views, so
     * event-driven adds go through the same fast-click guard.
     */
    public void onMediaAddClick(View view) {
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.J1) {
            requestImagePermission();
        } else if (viewId == R.id.L1) {
            requestVideoPermission();
        }
    }

    /**
     * Only hides the keyboard and leaves the form as it is.
     */
    public void onCancelClick() {
        if (ClickUtils.isFastClick(R.id.f0)) {
            return;
        }
        hideSoftInput();
    }

    /**
     * Refreshes one video row after its upload state changes. This does nothing before the first
     * video pick creates the adapter.
     */
    @Override
    public void onUploadStateChanged(int position) {
        VideoLeakAdapter videoLeakAdapter = this.videoAdapter;
        if (videoLeakAdapter != null) {
            videoLeakAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Reacts only to a switch to mobile data without consent. If the sheet is attached and
     * uploading, uploads are aborted and the submit prompt opens. If the sheet is attached but
     * idle, nothing happens. With no sheet attached, pending images trigger stopUploads and the
     * upload prompt, but only when presenter.checkInputValid agrees.
     */
    @Override
    public void onNetConnected(NetUtils.NetType netType) {
        if (netType == NetUtils.NetType.MOBILE) {
            FeedbackSubmitFragment feedbackSubmitFragment = this.submitFragment;
            if (feedbackSubmitFragment != null && feedbackSubmitFragment.isAdded()) {
                if (this.submitFragment.isUploading() && !this.mobileDataConfirmed) {
                    abortUploads();
                    showSubmitConfirmDialog();
                    return;
                }
                return;
            }
            if (!this.imageItems.isEmpty() && !this.mobileDataConfirmed && this.presenter.checkInputValid()) {
                stopUploads();
                showUploadConfirmDialog();
            }
        }
    }

    /**
     * Waits 500 ms and checks again, so a brief drop that recovers in time is ignored. If the
     * network is still down, an uploading sheet is dismissed and aborted, or, with no sheet
     * attached, pending images stop uploading. The toast appears only when one of these
     * interrupted something.
     */
    @Override
    public void onNetDisconnected() {
        postDelayedIfAdded(new Runnable() {
            @Override
            public void run() {
                if (!App.isNetConnected()) {
                    boolean interrupted = true;
                    if (UserFeedbackFragment.this.submitFragment != null && UserFeedbackFragment.this.submitFragment.isAdded()) {
                        if (UserFeedbackFragment.this.submitFragment.isUploading()) {
                            UserFeedbackFragment.this.dismissSubmitFragment();
                        } else {
                            interrupted = false;
                        }
                    } else if (!UserFeedbackFragment.this.imageItems.isEmpty()) {
                        UserFeedbackFragment.this.stopUploads();
                    } else {
                        interrupted = false;
                    }
                    if (interrupted) {
                        ToastUtils.showToast(R.string.u1);
                    }
                }
            }
        }, 500L);
    }

    /**
     * Creates and shows the sheet only when none is attached, and uses percent only as its
     * starting value. Later progress arrives through onTotalProgress.
     */
    @Override
    public void onImageUploadProgress(float percent) {
        FeedbackSubmitFragment feedbackSubmitFragment = this.submitFragment;
        if (feedbackSubmitFragment == null || !feedbackSubmitFragment.isAdded()) {
            FeedbackSubmitFragment newFragment = FeedbackSubmitFragment.newInstanceWithProgress(percent);
            this.submitFragment = newFragment;
            newFragment.show(getChildFragmentManager(), FeedbackSubmitFragment.class.getSimpleName());
        }
    }

    /**
     * Forwards progress with status 1. The sheet only needs to exist, not to be attached.
     */
    @Override
    public void onTotalProgress(float progress) {
        FeedbackSubmitFragment feedbackSubmitFragment = this.submitFragment;
        if (feedbackSubmitFragment != null) {
            feedbackSubmitFragment.onUploadProgress(progress, 1);
        }
    }

    /**
     * dismissAllowingStateLoss lets this run even after the fragment's state was saved. The
     * toast text depends on feedbackType.
     */
    @Override
    public void onSubmitSuccess(BaseInfo info) {
        // Before dismissal the sheet gets progress 0 with status 3.
        FeedbackSubmitFragment feedbackSubmitFragment = this.submitFragment;
        if (feedbackSubmitFragment != null) {
            feedbackSubmitFragment.onUploadProgress(0.0f, 3);
            this.submitFragment.dismissAllowingStateLoss();
        }
        if (CheckUtils.isPushOn(this.feedbackType)) {
            ToastUtils.showToast(R.string.D3);
        } else {
            ToastUtils.showToast(R.string.B2);
        }
        finishFragmentHost();
    }

    /**
     * Resets the sheet with status 2 and dismisses it. A service error shows its own message, and
     * any other error shows a fixed string.
     */
    @Override
    public void showSubmitError(ApiException errorInfo) {
        FeedbackSubmitFragment feedbackSubmitFragment = this.submitFragment;
        if (feedbackSubmitFragment != null) {
            feedbackSubmitFragment.onUploadProgress(0.0f, 2);
            this.submitFragment.dismissAllowingStateLoss();
        }
        ToastUtils.showToastText(errorInfo.isService() ? errorInfo.getMessage() : getString(R.string.t1));
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar text, the title bar fitted to the status bar, and the keyboard listener
        // that shows or hides the media panel.
        this.immersionBar.statusBarDarkFont(true).titleBar(this.titleBarView).setOnKeyboardListener((visible, height) -> setMediaPanelVisible(visible, height)).init();
    }

    /**
     * Media type 1 adds images and 2 adds videos. Any other type is ignored.
     */
    @Subscribe
    public void handleAddEvent(AddMediaEvent event) {
        int mediaType = event.mediaType;
        if (mediaType == 1) {
            onMediaAddClick(this.addImageView);
        } else if (mediaType == 2) {
            onMediaAddClick(this.addVideoView);
        }
    }

    /**
     * Images are removed at once without a prompt. Videos still in WAIT are removed at once, and
     * any other video state first opens the delete prompt.
     */
    @Subscribe
    public void handleDeleteEvent(DeleteMediaEvent event) {
        Channel channel = event.item;
        int mediaType = event.mediaType;
        if (mediaType == 1) {
            removeImage(channel);
        } else if (mediaType == 2) {
            if (channel.uploadState == UploadState.WAIT) {
                removeVideo(channel);
            } else {
                showUploadRetryDialog(channel);
            }
        }
    }

    /**
     * For images, the preview opens at the tapped item's index under request code 252, with
     * bWaitingPick set until onFragmentResult. Nothing happens when the list is empty. For videos,
     * the inline preview view shows the item instead.
     */
    @Subscribe
    public void handlePreviewEvent(PreviewMediaEvent event) {
        int mediaType = event.mediaType;
        if (mediaType == 1) {
            if (!this.imageItems.isEmpty()) {
                ArrayList arrayList = new ArrayList(this.imageItems.size());
                Iterator iterator = this.imageItems.iterator();
                while (iterator.hasNext()) {
                    Channel next = (Channel) iterator.next();
                    arrayList.add(next.imageItem);
                }
                startForResult(ImagePreviewFragment.newInstance(this.imageItems.indexOf(event.item), arrayList), 252);
                this.bWaitingPick = true;
                return;
            }
            return;
        }
        if (mediaType == 2) {
            this.videoPreviewView.showPreview(event.source, event.item.videoItem);
        }
    }

    /**
     * Registers the network listener and picks the title and hint from feedbackType.
     */
    @Override
    protected void initSwipeBack(Bundle savedInstanceState) {
        super.initSwipeBack(savedInstanceState);
        NetStateReceiver.addListener(this);
        if (CheckUtils.isPushOn(this.feedbackType)) {
            this.titleView.setText(R.string.l0);
            this.contentEdit.setHint(R.string.k0);
        } else {
            this.titleView.setText(R.string.z2);
            this.contentEdit.setHint(R.string.y2);
        }
        // Both grids have 4 columns. Change animations are turned off so that notifyItemChanged
        // from upload-state updates redraws a row without a cross-fade.
        this.imageRecycler.setNestedScrollingEnabled(false);
        this.videoRecycler.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) this.imageRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) this.videoRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        RecyclerView recyclerView = this.imageRecycler;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        RecyclerView recyclerView2 = this.videoRecycler;
        recyclerView2.setLayoutManager(new GridLayoutManager(recyclerView2.getContext(), 4));
    }

    /**
     * Cancels presenter work and dismisses the sheet. submitFragment is dereferenced without a
     * check, so it must exist when this event arrives.
     */
    @Subscribe
    public void handleSubmitDoingCancelEvent(SubmitDoingCancelEvent event) {
        this.presenter.cancelAll();
        this.submitFragment.dismiss();
    }

    /**
     * Only closes the failed sheet and leaves the attachments in place for another try.
     */
    @Subscribe
    public void handleSubmitErrorCancelEvent(SubmitErrorCancelEvent event) {
        this.submitFragment.dismissAllowingStateLoss();
    }

    /**
     * Reruns the whole submitFeedback sequence, so the network and consent checks apply again.
     */
    @Subscribe
    public void handleSubmitErrorRetryEvent(SubmitErrorRetryEvent event) {
        submitAfterConfirm();
    }

    /**
     * Sends all videos to uploadMedia again, including ones that are already completed.
     */
    @Subscribe
    public void onRetryUploadMediaItemEvent(RetryUploadEvent event) {
        uploadMedia(this.videoItems);
    }

    /**
     * Submit starts disabled. The watcher updates the word count and recomputes submit
     * availability after each edit, and the keyboard opens on the text field.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        setSubmitEnabled(false);
        this.contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                UserFeedbackFragment.this.updateWordCount();
                boolean hasText = editable.length() > 0;
                boolean hasImages = UserFeedbackFragment.this.imageItems != null && !UserFeedbackFragment.this.imageItems.isEmpty();
                boolean hasVideos = UserFeedbackFragment.this.videoItems != null && !UserFeedbackFragment.this.videoItems.isEmpty();
                UserFeedbackFragment.this.setSubmitEnabled(hasText || hasImages || hasVideos);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        updateWordCount();
        showSoftInput(this.contentEdit);
    }

    /**
     * Handles both pickers. Only OK results with a non-empty list change anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList parcelableArrayListExtra;
        if (resultCode == -1) {
            if (requestCode == 250) {
                ArrayList parcelableArrayListExtra2 = data.getParcelableArrayListExtra("KEY_IMAGE_PICKER_DATA");
                if (parcelableArrayListExtra2 != null && !parcelableArrayListExtra2.isEmpty()) {
                    showImageList();
                    // The first image pick builds the list and adapter from the picked items
                    // directly.
                    if (this.imageAdapter == null) {
                        this.imageItems = Channel.fromImageItems(parcelableArrayListExtra2);
                        ImageLeakAdapter imageLeakAdapter = new ImageLeakAdapter(this.imageItems);
                        this.imageAdapter = imageLeakAdapter;
                        this.imageRecycler.setAdapter(imageLeakAdapter);
                    } else {
                        // Later picks rebuild the list in the picker's order, reusing an existing
                        // Channel when the path matches so its upload state survives. Example:
                        // attached [a, b] and picked [b, c] gives [b (reused), c (new)], and a is
                        // dropped.
                        ArrayList arrayList = new ArrayList();
                        Iterator pickedIterator = parcelableArrayListExtra2.iterator();
                        while (pickedIterator.hasNext()) {
                            ImageItem imageItem = (ImageItem) pickedIterator.next();
                            Iterator iterator = this.imageItems.iterator();
                            boolean found = false;
                            while (iterator.hasNext()) {
                                Channel next = (Channel) iterator.next();
                                if (TextUtils.equals(next.path, imageItem.path)) {
                                    arrayList.add(next);
                                    this.imageItems.remove(next);
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                arrayList.add(Channel.fromImageItem(imageItem));
                            }
                        }
                        this.imageItems.clear();
                        this.imageItems.addAll(arrayList);
                        this.imageAdapter.setItems(this.imageItems);
                    }
                }
            } else if (requestCode == 251 && (parcelableArrayListExtra = data.getParcelableArrayListExtra("KEY_VIDEO_PICKER_DATA")) != null && !parcelableArrayListExtra.isEmpty()) {
                // Videos match by VideoItem.equals instead of by path. Matched Channels are reused
                // and the rest are created new, as with images.
                showVideoList();
                ArrayList arrayList2 = new ArrayList();
                Iterator pickedIterator = parcelableArrayListExtra.iterator();
                while (pickedIterator.hasNext()) {
                    VideoItem videoItem = (VideoItem) pickedIterator.next();
                    Iterator iterator = this.videoItems.iterator();
                    boolean found = false;
                    while (iterator.hasNext()) {
                        Channel next = (Channel) iterator.next();
                        if (videoItem.equals(next.videoItem)) {
                            arrayList2.add(next);
                            this.videoItems.remove(next);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        arrayList2.add(Channel.fromVideoItem(videoItem));
                    }
                }
                this.videoItems.clear();
                this.videoItems.addAll(arrayList2);
                if (this.videoAdapter == null) {
                    VideoLeakAdapter videoLeakAdapter = new VideoLeakAdapter(this.videoItems);
                    this.videoAdapter = videoLeakAdapter;
                    this.videoRecycler.setAdapter(videoLeakAdapter);
                } else {
                    this.videoAdapter.setItems(this.videoItems);
                }
                // Starts uploading 300 ms later through retryVideoUpload, and only if the fragment
                // is still added.
                postDelayedIfAdded(new Runnable() {
                    @Override
                    public final void run() {
                        UserFeedbackFragment.this.retryVideoUpload();
                    }
                }, 300L);
            }
        }
        // Cleared for any result code, so a cancelled picker also unblocks submit.
        this.bWaitingPick = false;
        refreshSubmitState();
    }

    /**
     * Only text and images are checked here. Without either, the default back handling runs;
     * otherwise the discard dialog opens and the press is consumed.
     */
    @Override
    public boolean onBackPressedSupport() {
        ArrayList arrayList = this.imageItems;
        boolean hasImages = arrayList != null && !arrayList.isEmpty();
        boolean hasText = !TextUtils.isEmpty(this.contentEdit.getText());
        if (!hasImages && !hasText) {
            return super.onBackPressedSupport();
        }
        showDiscardDialog();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both reads assume the arguments are present, which newInstance guarantees when the
        // intent has extras.
        this.feedbackType = getArguments().getString("key_feedback_type");
        this.contId = getArguments().getString("key_cont_id");
        this.presenter = new FeedbackPresenter(this, getContext());
    }

    /**
     * Unless a sheet exists and reports failure, presenter input is cleared and the image list is
     * handed to showImages.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NetStateReceiver.removeListener(this);
        FeedbackSubmitFragment feedbackSubmitFragment = this.submitFragment;
        if (feedbackSubmitFragment == null || !feedbackSubmitFragment.isFailed()) {
            this.presenter.clearInput();
            this.presenter.showImages(this.imageItems);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Pairs with the registration in onVisible, so events are ignored while the screen is
        // hidden.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shares the back view's id as the throttle key. With text or images, the keyboard closes and
     * the discard dialog opens; otherwise the host finishes directly.
     */
    public void onBackClick() {
        if (ClickUtils.isFastClick(R.id.f0)) {
            return;
        }
        ArrayList arrayList = this.imageItems;
        boolean hasImages = arrayList != null && !arrayList.isEmpty();
        boolean hasText = !TextUtils.isEmpty(this.contentEdit.getText());
        if (hasImages || hasText) {
            hideSoftInput();
            showDiscardDialog();
        } else {
            finishFragmentHost();
        }
    }

    /**
     * Prompt shown before a submission over mobile data. The positive button gives consent and
     * resubmits. Both the negative button and a back-cancel abort uploads.
     */
    private void showSubmitConfirmDialog() {
        Dialog dialog = new CompatDialog(this.context, R.style.c);
        dialog.setContentView(R.layout.o0);
        // Touches outside do not close it, so it closes only through its buttons or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.Ob).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserFeedbackFragment.this.onSubmitAnywayClick(dialog, view);
            }
        });
        dialog.findViewById(R.id.c1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserFeedbackFragment.this.onDismissSubmitClick(dialog, view);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                UserFeedbackFragment.this.onSheetCancel(dialogInterface);
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.Q);
        TextView textView2 = (TextView) dialog.findViewById(R.id.P);
        ((TextView) dialog.findViewById(R.id.Ob)).setText(getString(R.string.Y));
        // The shared layout's R.id.Q view is hidden, and R.id.P carries the message.
        textView.setVisibility(8);
        textView2.setText(getString(R.string.E2));
        textView2.setTextColor(getColorCompat(R.color.y));
        dialog.show();
    }

    /**
     * The positive button gives consent and uploads the current mode's media, and the negative button stops
     * uploads. A back-press cancel does nothing further, because every caller shows this prompt
     * with nothing uploading.
     */
    private void showUploadConfirmDialog() {
        Dialog dialog = new CompatDialog(this.context, R.style.c);
        dialog.setContentView(R.layout.o0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.Ob).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserFeedbackFragment.this.onUploadNowClick(dialog, view);
            }
        });
        dialog.findViewById(R.id.c1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserFeedbackFragment.this.onSkipUploadClick(dialog, view);
            }
        });
        // Back-cancel is set to a no-op, so dismissing with back neither gives consent nor stops
        // anything.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                UserFeedbackFragment.ignoreCancel(dialogInterface);
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.Q);
        TextView textView2 = (TextView) dialog.findViewById(R.id.P);
        ((TextView) dialog.findViewById(R.id.Ob)).setText(getString(R.string.Y));
        textView.setVisibility(8);
        textView2.setText(getString(R.string.E2));
        textView2.setTextColor(getColorCompat(R.color.y));
        dialog.show();
    }

    /**
     * Delete prompt for a video that is no longer WAIT. The positive button removes it and the
     * negative button only closes the dialog. No cancel listener is set.
     */
    private void showUploadRetryDialog(final Channel item) {
        Dialog dialog = new CompatDialog(this.context, R.style.c);
        dialog.setContentView(R.layout.o0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.Ob).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserFeedbackFragment.this.onDeleteMediaConfirm(dialog, item, view);
            }
        });
        dialog.findViewById(R.id.c1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserFeedbackFragment.onDialogDismiss(dialog, view);
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.Q);
        TextView textView2 = (TextView) dialog.findViewById(R.id.P);
        ((TextView) dialog.findViewById(R.id.Ob)).setText(getString(R.string.Y));
        textView.setVisibility(8);
        // Completed videos and unfinished ones get different messages.
        if (item.uploadState == UploadState.COMPLETED) {
            textView2.setText(getString(R.string.D2));
        } else {
            textView2.setText(getString(R.string.C2));
        }
        textView2.setTextColor(getColorCompat(R.color.y));
        dialog.show();
    }

    /**
     * Reruns the whole submitFeedback sequence after consent or a retry event.
     */
    private void submitAfterConfirm() {
        submitFeedback();
    }

    private void updateWordCount() {
        // The text shows the current length, the k3 string and the literal "400". For example, 12
        // characters gives "12" + k3 + "400".
        this.wordCountView.setText(this.contentEdit.length() + getString(R.string.k3) + "400");
    }

    /**
     * Same flow as requestVideoPermission. The result goes to onImagePermissionResult.
     */
    private void requestImagePermission() {
        new RxPermissionRequester(this.mActivity).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> onImagePermissionResult(granted));
    }
}
