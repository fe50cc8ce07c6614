/*
 * Lets the user browse device videos in a grid, play the current one in an expandable preview,
 * pick up to a limit or record a new video, and returns the picks to the caller. After storage
 * permission, MediaDataSource fills VideoAdapter through onVideosLoaded. Recording needs CAMERA
 * and RECORD_AUDIO and then uses the system recorder on Android Q and later or the Album camera
 * below it. Each path builds a VideoItem off the main thread before adding it. Preview, selection
 * and capture requests arrive as EventBus events, and the handlers are also called directly to
 * refresh the screen.
 */
package cn.daltefen.shrd.lib.mediapicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import movement.LinkMovement;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.lib.mediapicker.bean.VideoItem;
import cn.daltefen.shrd.lib.mediapicker.data.MediaDataSource;
import cn.daltefen.shrd.lib.mediapicker.ui.adapter.VideoAdapter;
import cn.daltefen.shrd.lib.mediapicker.ui.view.PreviewLayout;
import cn.daltefen.shrd.lib.video.PaperVideoViewPreview;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.video.PPVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.album.Album;

import app.toast.ToastUtils;

import event.AppEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;

import app.util2.AppUtils;

import app.rx.MediaScanner;
import app.rx.RxHelper;

import util.UriPathResolver;

import app.comment.ActivityRouter;

import screen.ScreenUtils;

import permission.RxPermissionRequester;

import click.ClickUtils;

/**
 * Implements MediaDataSource.VideoCallback so that loadVideos can report the found videos through
 * onVideosLoaded.
 */
public class VideoPickerFragment extends BaseFragment implements MediaDataSource.VideoCallback {

  public View rootView;
  public TextView doneButton;
  public RecyclerView videoGrid;
  public SmartRefreshLayout refreshLayout;
  public View previewContainer;
  public PreviewLayout previewLayout;
  public PaperVideoViewPreview videoPlayer;
  public View emptyView;
  public TextView emptyText;
  protected View backButton;
  protected View cameraButton;
  private VideoAdapter videoAdapter;

  /**
   * Request code for the Android Q+ system recorder, matched in onActivityResult.
   */
  private final int takeVideoRequestCode = 5002;

  /**
   * On denial nothing loads; when granted, the source is built here and reports back to
   * onVideosLoaded.
   */
  private void initDataSource(Boolean granted) {
    if (granted) {
      MediaDataSource dataSource = new MediaDataSource(getActivity());
      dataSource.loadVideos(this);
    }
  }

  /**
   * Installed as the preview layout's shrink listener, so shrinking the preview pauses a video
   * that is playing or still preparing.
   */
  private void pauseVideoIfPlaying() {
    if (videoPlayer.isStarted() || videoPlayer.isPreparing()) {
      videoPlayer.pausePlay();
    }
  }

  /**
   * Result step of the Android Q+ capture path: adds the item, previews the adapter's current item
   * and refreshes the done button.
   */
  private void selectCapturedVideo(VideoItem videoItem) {
    videoAdapter.addItem(videoItem);
    showPreview();
    onVideoSelectEvent(null);
  }

  /**
   * The request covers both CAMERA and RECORD_AUDIO. On denial, AppUtils.hasPermission is checked
   * for CAMERA first and then for RECORD_AUDIO to pick which settings screen ActivityRouter opens;
   * if neither applies, a toast is shown.
   */
  private void onCameraPermissionResult(Boolean granted) {
    if (granted) {
      takeVideo();
    } else if (AppUtils.hasPermission(context, Manifest.permission.CAMERA)) {
      ActivityRouter.openVideoCameraSettings(context);
    } else if (AppUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
      ActivityRouter.openRecordAudioSettings(context);
    } else {
      ToastUtils.show(R.string.T1);
    }
  }

  /**
   * Result step of the Album capture path; it performs the same steps as selectCapturedVideo.
   */
  private void selectPickedVideo(VideoItem video) {
    videoAdapter.addItem(video);
    showPreview();
    onVideoSelectEvent(null);
  }

  /**
   * Scans the recorded file first. The VideoItem is then built from its path inside a callable,
   * passed through RxHelper's error and io-to-main transformers, and only then given to
   * selectPickedVideo.
   */
  private void processCapturedVideo(String videoPath) {
    MediaScanner.scanFilePath(getActivity(), videoPath);
    RxHelper.fromCallable(() -> {
          return readVideoFromPath(videoPath);
        })
        .compose(RxHelper.errorToEmpty())
        .compose(RxHelper.ioToMainTransformer())
        .subscribe(this::selectPickedVideo);
  }

  /**
   * Passes the launching intent's extras through as arguments; initSwipeBack reads the preselected
   * list and the limit from them.
   */
  public static VideoPickerFragment newInstance(Intent intent) {
    VideoPickerFragment fragment = new VideoPickerFragment();
    fragment.setArguments(intent.getExtras());
    return fragment;
  }

  /**
   * Previews the adapter's current item by calling the event handler directly, then swaps the
   * empty view for the preview.
   */
  private void showPreview() {
    onVideoPickerPreEvent(
        new AppEvents().videoPreview(videoAdapter.getCurrentItem()));
    previewContainer.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
  }

  /**
   * Turns part of the empty-state text into a link that starts recording.
   */
  private void showEmptyState() {
    previewContainer.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    SpannableString cameraClickText = new SpannableString(getString(R.string.h1));
    ClickableSpan cameraClickSpan = new ClickableSpan() {
      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }

      @Override public void onClick(View widget) {
        requestTakeVideo();
      }
    };
    // Character indices 6 up to but not including 10 carry the click and colour spans, so the
    // string must be at least 10 characters long.
    cameraClickText.setSpan(cameraClickSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    cameraClickText.setSpan(new ForegroundColorSpan(getColorCompat(R.color.w)), 6, 10,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    emptyText.setText(cameraClickText);
    // The link movement method is what lets the ClickableSpan receive taps.
    emptyText.setMovementMethod(LinkMovement.getInstance());
  }

  private void takeVideo() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
      // Per MediaStore, quality 1 asks the recorder for high quality and 0 for low.
      intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
      startActivityForResult(intent, takeVideoRequestCode);
    } else {
      // Below Android Q the Album camera records and hands back a file path to
      // processCapturedVideo.
      Album.camera(this).video().onResult(this::processCapturedVideo).start();
    }
  }

  /**
   * Non-empty lists fill the adapter before showPreview reads its current item.
   */
  @Override public void onVideosLoaded(ArrayList<VideoItem> it) {
    if (it.size() > 0) {
      videoAdapter.setItems(context, it);
      showPreview();
    } else {
      showEmptyState();
    }
  }

  @Override public void registerEvents() {
    super.registerEvents();
    EventBus.getDefault().register(this);
  }

  public void requestTakeVideo() {
    // Debounced under the camera button's id, so the button and the empty-state link share one
    // fast-click window.
    if (ClickUtils.isFastClick(R.id.v4)) {
      return;
    }
    onVideoTakeEvent(new AppEvents().videoTake());
  }

  public void submitSelection() {
    ArrayList<VideoItem> selectedItems = videoAdapter.getSelectedItems();
    // Debounced under the done button's id, so a quick double tap cannot deliver the result twice.
    if (ClickUtils.isFastClick(R.id.y4)) {
      return;
    }
    // With no selection the tap is ignored and the picker stays open.
    if (selectedItems.size() != 0) {
      Intent intent = new Intent();
      // An ArrayList resolves to the Serializable overload of putExtra, so readers must fetch the
      // extra as Serializable.
      intent.putExtra("KEY_VIDEO_PICKER_DATA", selectedItems);
      getActivity().setResult(Activity.RESULT_OK, intent);
      getActivity().onBackPressed();
    }
  }

  @Override public void bindView(View view) {
    super.bindView(view);
    rootView = view.findViewById(R.id.i4);
    doneButton = view.findViewById(R.id.y4);
    videoGrid = view.findViewById(R.id.C4);
    refreshLayout = view.findViewById(R.id.E4);
    previewContainer = view.findViewById(R.id.x4);
    previewLayout = view.findViewById(R.id.z4);
    videoPlayer = view.findViewById(R.id.B4);
    emptyView = view.findViewById(R.id.w4);
    emptyText = view.findViewById(R.id.G4);
    backButton = view.findViewById(R.id.q4);
    cameraButton = view.findViewById(R.id.v4);

    backButton.setOnClickListener(
        this::onBackClick);
    doneButton.setOnClickListener(
        this::onDoneClick);
    cameraButton.setOnClickListener(
        this::onCameraClick);
  }

  @Override protected void initSwipeBack(@Nullable Bundle savedInstanceState) {
    super.initSwipeBack(savedInstanceState);

    refreshLayout.setReboundInterpolator(new DecelerateInterpolator());

    // The adapter must exist before the permission subscription can trigger onVideosLoaded and
    // before onVideoSelectEvent reads the selection count.
    videoAdapter = new VideoAdapter(
        getArguments().getParcelableArrayList("KEY_VIDEO_PICKER_ALREADY"),
        getArguments().getInt("KEY_VIDEO_PICKER_LIMIT"));
    GridLayoutManager videoLayoutManager = new GridLayoutManager(context, 4);
    videoGrid.setLayoutManager(videoLayoutManager);
    videoGrid.setAdapter(videoAdapter);

    new RxPermissionRequester(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE)
        .subscribe(this::initDataSource);

    // A playback error clears the whole selection, refreshes the done button and shows a toast.
    videoPlayer.addPlayListener(new PPVideoView.PlayListenerAdapter() {
      @Override public void onError2(PPVideoView videoView) {
        videoAdapter.clearSelection();
        onVideoSelectEvent(null);
        ToastUtils.show(R.string.d2);
      }

      // Forwards the generic player callback to the video view handler.
      @Override public void onError(IPlayerView playerView) {
        onError2((PPVideoView) playerView);
      }
    });
    // When preparation ends, the done button is refreshed from the current selection count.
    videoPlayer.addPrepareEndListener(this::onPlayerClick);
    previewLayout.setOnShrinkListener(this::pauseVideoIfPlaying);

    // Sets the done button's initial state from any preselected items.
    onVideoSelectEvent(null);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The recorded video's Uri comes from the result intent's data.
    if (resultCode == Activity.RESULT_OK && requestCode == takeVideoRequestCode) {
      Uri uri = data.getData();
      MediaScanner.scanFile(getActivity(), uri);
      // Path resolution and item creation run through the same RxHelper transformer chain as the
      // Album path, ending in selectCapturedVideo.
      RxHelper.fromCallable(() -> readVideoFromUri(uri))
          .compose(RxHelper.errorToEmpty())
          .compose(RxHelper.ioToMainTransformer())
          .subscribe(this::selectCapturedVideo);
    }
  }

  /**
   * A different video is loaded, started and expanded. The same video is left alone while it is
   * started or paused, so re-previewing it does not restart playback. Otherwise, for example after
   * it stopped, it is set up and started again.
   */
  @Subscribe public void onVideoPickerPreEvent(AppEvents.VideoPickerPreEvent event) {
    if (!videoPlayer.isSameVideo(event.item)) {
      videoPlayer.setUp(event.item);
      videoPlayer.start();
      previewLayout.expand();
    } else if (videoPlayer.isStarted() || videoPlayer.isPausedState()) {
      return;
    } else {
      videoPlayer.setUp(event.item);
      videoPlayer.start();
      previewLayout.expand();
    }
  }

  /**
   * The event is not read, so callers pass null. Example: with 2 selected, R.string.j1 is
   * formatted with "2", colour w is used, and the margin becomes 10dp. With none, the m3 text,
   * colour z and 15dp are used.
   */
  @Subscribe public void onVideoSelectEvent(AppEvents.VideoSelectEvent event) {
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) doneButton.getLayoutParams();
    int count = videoAdapter.getSelectedItems().size();
    if (count > 0) {
      doneButton.setText(getString(R.string.j1, String.valueOf(count)));
      doneButton.setTextColor(getColorCompat(R.color.w));
      params.rightMargin = ScreenUtils.dpToPx(10.0F, getContext());
    } else {
      doneButton.setText(R.string.m3);
      doneButton.setTextColor(getColorCompat(R.color.z));
      params.rightMargin = ScreenUtils.dpToPx(15.0F, getContext());
    }
    doneButton.setLayoutParams(params);
  }

  /**
   * Recording needs both permissions, and the single result goes to onCameraPermissionResult.
   */
  @Subscribe public void onVideoTakeEvent(AppEvents.VideoTakeEvent event) {
    new RxPermissionRequester(getActivity()).request(Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO).subscribe(this::onCameraPermissionResult);
  }

  @Override public void unregisterEvents() {
    super.unregisterEvents();
    EventBus.getDefault().unregister(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.q5;
  }

  public void goBack() {
    finishFragmentHost();
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onDoneClick(View view) {
    submitSelection();
  }

  private void onCameraClick(View view) {
    requestTakeVideo();
  }

  private void onPlayerClick(PPVideoView view) {
    onVideoSelectEvent(null);
  }

  /**
   * Resolves the content Uri to a local file path and builds the item from both; it runs on the io
   * side of the stream in onActivityResult.
   */
  private VideoItem readVideoFromUri(Uri uri) throws IOException {
    String localFilePath = UriPathResolver.resolvePath(getActivity(), uri);
    return MediaDataSource.createVideoItemFromUri(context, localFilePath, uri);
  }

  /**
   * Builds the item from the file path alone and may throw IOException; it is called inside
   * processCapturedVideo's callable.
   */
  private VideoItem readVideoFromPath(String localFilePath) throws IOException {
    return MediaDataSource.createVideoItem(context, localFilePath);
  }
}
