/*
 * Lets the user browse device images grouped into folders, preview them, pick up to a limit or
 * shoot a new photo, and returns the picks to the calling activity. Once storage permission is
 * granted, MediaDataSource loads folders into FolderAdapter, and onImagesLoaded shows either the
 * grid or an empty state. switchFolder then moves the current folder's images into ImageAdapter.
 * Selection, folder, preview and capture requests arrive as EventBus events, and several handlers
 * are also called directly. Both capture paths add the new image and then refresh the grid and the
 * done button.
 */
package cn.daltefen.shrd.lib.mediapicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import movement.LinkMovement;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageFolder;
import cn.daltefen.shrd.lib.mediapicker.bean.ImageItem;
import cn.daltefen.shrd.lib.mediapicker.data.MediaDataSource;
import cn.daltefen.shrd.lib.mediapicker.ui.adapter.FolderAdapter;
import cn.daltefen.shrd.lib.mediapicker.ui.adapter.ImageAdapter;
import cn.daltefen.shrd.lib.mediapicker.ui.view.PreviewLayout;
import cn.daltefen.shrd.widget.ExpandLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.album.Album;

import app.toast.ToastUtils;

import event.AppEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;

import app.util2.AppUtils;

import app.rx.MediaScanner;

import app.comment.ActivityRouter;

import screen.ScreenUtils;

import permission.RxPermissionRequester;

import image.ImageLoader;

import click.ClickUtils;

/**
 * Implements MediaDataSource.ImageCallback so that loadImages can hand the loaded folders back
 * through onImagesLoaded.
 */
public class ImagePickerFragment extends BaseFragment implements MediaDataSource.ImageCallback {


  public View rootView;
  public TextView titleView;
  public ImageView folderArrow;
  public TextView doneButton;
  public RecyclerView imageGrid;
  public SmartRefreshLayout imageRefreshLayout;
  public View contentView;
  public RecyclerView folderList;
  public SmartRefreshLayout folderRefreshLayout;
  public ExpandLayout folderPanel;
  public PreviewLayout previewLayout;
  public ImageView previewImage;
  public View emptyView;
  public TextView emptyText;
  protected View backButton;
  protected View folderButton;
  protected View cameraButton;
  /**
   * Created only after storage permission is granted, so it stays null when permission is refused;
   * onDestroyView checks for that before releasing it.
   */
  private MediaDataSource dataSource;
  private ImageAdapter imageAdapter;
  private FolderAdapter folderAdapter;

  /**
   * MediaStore row that the Android Q+ camera intent writes into; onActivityResult builds the new
   * item from this field rather than from the result intent.
   */
  private Uri pendingCameraUri;

  /**
   * Inserts an empty MediaStore image row and returns its Uri as the camera's output target. The
   * external volume is used when storage is mounted, otherwise the internal one; the result can be
   * null if the insert fails.
   */
  private Uri createImageUri() {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return getActivity().getContentResolver()
          .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
    }
    return getActivity().getContentResolver()
        .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
  }

  /**
   * Does nothing if the panel is already open; the arrow's selected state mirrors expansion, and
   * collapseFolderPanel clears it again.
   */
  private void expandFolderPanel() {
    if (!folderPanel.isExpanded()) {
      folderPanel.expand();
      folderArrow.setSelected(true);
    }
  }

  /**
   * Subscriber for the storage-permission request; on denial nothing loads, so the grid stays
   * empty and dataSource stays null.
   */
  private void initDataSource(Boolean granted) {
    if (granted) {
      dataSource = new MediaDataSource(getActivity());
      dataSource.loadImages(this);
    }
  }

  /**
   * On grant, Android Q and later use the system camera with a MediaStore output Uri, and older
   * versions use the Album camera. On denial, the result of AppUtils.hasPermission for CAMERA
   * chooses between opening camera settings through ActivityRouter and showing a toast.
   */
  private void onCameraPermissionResult(Boolean it) {
    if (it) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        launchCameraIntent();
      } else {
        takePicture();
      }
    } else if (AppUtils.hasPermission(context, Manifest.permission.CAMERA)) {
      ActivityRouter.openCameraSettings(context);
    } else {
      ToastUtils.show(R.string.R1);
    }
  }

  /**
   * Result callback of the Album camera path (below Android Q): adds the photo to the folder data,
   * re-shows the grid so it appears, and refreshes the done button.
   */
  private void onImageCaptured(String srcPath) {
    folderAdapter.addImage(MediaDataSource.createImageItem(srcPath));
    showImageGrid();
    imageAdapter.onImageAdded();
    onImageSelectEvent(null);

    // Broadcasts a media-scan request for the new file so that it is indexed in the media store.
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri uri = Uri.fromFile(new File(srcPath));
    intent.setData(uri);
    getActivity().sendBroadcast(intent);
  }

  /**
   * Passes the launching intent's extras through as fragment arguments; initSwipeBack reads the
   * preselected list and the limit from them.
   */
  public static ImagePickerFragment newInstance(Intent intent) {
    Bundle bundle = intent.getExtras();
    ImagePickerFragment fragment = new ImagePickerFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Only proceeds when some app can handle ACTION_IMAGE_CAPTURE and the MediaStore insert produced
   * a Uri; otherwise the tap silently does nothing.
   */
  private void launchCameraIntent() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
      pendingCameraUri = createImageUri();
      if (pendingCameraUri != null) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingCameraUri);
        // Lets the camera app write to the MediaStore Uri it was handed.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 5000 is matched in onActivityResult.
        startActivityForResult(intent, 5000);
      }
    }
  }

  /**
   * The title doubles as the current-folder marker. A different name means a new folder: its
   * images replace the grid data, its first image is shown in the preview without expanding it,
   * and the preview layout is reset. The same name only refreshes the data, for example after a
   * capture added an image.
   */
  private void switchFolder(ImageFolder it) {
    if (!TextUtils.equals(titleView.getText(), it.getName())) {
      imageAdapter.setData(it.getImages());
      titleView.setText(it.getName());

      onImagePickerPreEvent(
          new AppEvents().imagePreview(it.getImages().get(0), false));
      previewLayout.reset();
    } else {
      imageAdapter.refreshData(it.getImages());
    }
  }

  /**
   * Re-applies the adapter's current folder, so an image just added through addImage shows up, and
   * reverses the visibility changes made by showEmptyState.
   */
  private void showImageGrid() {
    switchFolder(folderAdapter.getCurrentFolder());
    contentView.setVisibility(View.VISIBLE);
    folderArrow.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
  }

  /**
   * Collapses the folder panel and hides the arrow, which also disables toggleFolderPanel. It then
   * turns part of the empty-state text into a tappable link that starts a capture.
   */
  private void showEmptyState() {
    collapseFolderPanel();
    contentView.setVisibility(View.INVISIBLE);
    folderArrow.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
    titleView.setText(R.string.e1);
    SpannableString cameraClickText = new SpannableString(getString(R.string.g1));
    ClickableSpan cameraClickSpan = new ClickableSpan() {
      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }

      @Override public void onClick(View widget) {
        requestTakePicture();
      }
    };
    // Character indices 6 up to but not including 10 of the string carry the click and colour
    // spans, so the string resource must be at least 10 characters long.
    cameraClickText.setSpan(cameraClickSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    cameraClickText.setSpan(new ForegroundColorSpan(getColorCompat(R.color.w)), 6, 10,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    emptyText.setText(cameraClickText);
    // The span only receives taps once a link movement method is installed on the TextView.
    emptyText.setMovementMethod(LinkMovement.getInstance());
  }

  /**
   * The return value tells onBackPressedSupport whether the back press was used up by closing the
   * panel.
   */
  private boolean collapseFolderPanel() {
    if (folderPanel.isExpanded()) {
      folderPanel.collapse();
      folderArrow.setSelected(false);
      return true;
    }
    return false;
  }

  private void takePicture() {
    Album.camera(this).image().onResult(this::onImageCaptured).start();
  }

  @Override public void registerEvents() {
    super.registerEvents();
    EventBus.getDefault().register(this);
  }

  public void requestTakePicture() {
    // Debounced under the camera button's id, so the header button and the empty-state link share
    // one fast-click window.
    if (ClickUtils.isFastClick(R.id.v4)) {
      return;
    }
    // Calls the event handler directly rather than posting it, so the permission request runs
    // immediately.
    onImageTakeEvent(new AppEvents().imageTake());
  }

  public void toggleFolderPanel() {
    // The arrow is only VISIBLE after showImageGrid; in the empty state it is GONE and taps are
    // ignored.
    if (folderArrow.getVisibility() == View.VISIBLE) {
      if (folderPanel.isExpanded()) {
        collapseFolderPanel();
      } else {
        expandFolderPanel();
      }
    }
  }

  public void submitSelection() {
    ArrayList<ImageItem> result = imageAdapter.getSelectedItems();
    // With nothing selected the tap is ignored and the picker stays open.
    if (result.size() > 0) {
      Intent intent = new Intent();
      intent.putParcelableArrayListExtra("KEY_IMAGE_PICKER_DATA", result);
      getActivity().setResult(Activity.RESULT_OK, intent);
      // Closes the screen through the back path after the result is set.
      getActivity().onBackPressed();
    }
  }

  /**
   * Non-empty folder lists go to FolderAdapter first, because showImageGrid reads its current
   * folder.
   */
  @Override public void onImagesLoaded(ArrayList<ImageFolder> it) {
    if (it.size() > 0) {
      folderAdapter.setFolders(it);
      showImageGrid();
    } else {
      showEmptyState();
    }
  }

  @Override public void bindView(View view) {
    super.bindView(view);
    rootView = view.findViewById(R.id.i4);
    titleView = view.findViewById(R.id.u4);
    folderArrow = view.findViewById(R.id.s4);
    doneButton = view.findViewById(R.id.y4);
    imageGrid = view.findViewById(R.id.C4);
    imageRefreshLayout = view.findViewById(R.id.E4);
    contentView = view.findViewById(R.id.x4);
    folderList = view.findViewById(R.id.D4);
    folderRefreshLayout = view.findViewById(R.id.F4);
    folderPanel = view.findViewById(R.id.r4);
    previewLayout = view.findViewById(R.id.z4);
    previewImage = view.findViewById(R.id.A4);
    emptyView = view.findViewById(R.id.w4);
    emptyText = view.findViewById(R.id.G4);
    backButton = view.findViewById(R.id.q4);
    folderButton = view.findViewById(R.id.t4);
    cameraButton = view.findViewById(R.id.v4);

    backButton.setOnClickListener(
        this::onBackClick);
    doneButton.setOnClickListener(
        this::onDoneClick);
    folderButton.setOnClickListener(
        this::onFolderButtonClick);
    cameraButton.setOnClickListener(
        this::onCameraClick);
  }

  @Override protected void initImmersionBar() {
    super.initImmersionBar();
    // Uses rootView as the status-bar view and requests dark status-bar text.
    immersionBar.statusBarView(rootView).statusBarDarkFont(true).init();
  }

  @Override protected void initSwipeBack(@Nullable Bundle savedInstanceState) {
    super.initSwipeBack(savedInstanceState);

    imageRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
    folderRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());

    // Adapters must exist before the permission subscription can trigger onImagesLoaded and before
    // onImageSelectEvent reads the selection count below.
    imageAdapter = new ImageAdapter(
        getArguments().getParcelableArrayList("KEY_IMAGE_PICKER_ALREADY"),
        getArguments().getInt("KEY_IMAGE_PICKER_LIMIT"));
    // Four columns for the image grid.
    GridLayoutManager imageLayoutManager = new GridLayoutManager(context, 4);
    imageGrid.setLayoutManager(imageLayoutManager);
    imageGrid.setAdapter(imageAdapter);

    folderAdapter = new FolderAdapter();
    folderList.setLayoutManager(new LinearLayoutManager(context));
    folderList.setAdapter(folderAdapter);

    new RxPermissionRequester(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE)
        .subscribe(this::initDataSource);

    // Sets the done button's initial text, colour and margin from any preselected items.
    onImageSelectEvent(null);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only handles the Android Q+ camera path; the Album path reports through onImageCaptured
    // instead.
    if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
      folderAdapter.addImage(MediaDataSource.createImageItemFromUri(pendingCameraUri));
      showImageGrid();
      imageAdapter.onImageAdded();
      onImageSelectEvent(null);
      // Scans the MediaStore Uri the photo was written to so that the media index picks it up.
      MediaScanner.scanFile(getActivity(), pendingCameraUri);
    }
  }

  /**
   * Closes the panel before switching, so choosing a folder always returns to the grid.
   */
  @Subscribe public void onFolderSelectEvent(AppEvents.FolderSelectEvent event) {
    collapseFolderPanel();
    switchFolder(event.folder);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Only non-null if storage permission was granted.
    if (dataSource != null) {
      dataSource.release();
    }
  }

  /**
   * Loads the item's path into the preview image; the layout expands only when the event asks for
   * it, as switchFolder's call does not.
   */
  @Subscribe public void onImagePickerPreEvent(AppEvents.ImagePickerPreEvent event) {
    ImageLoader.getInstance()
        .display(event.item.getPath(), previewImage, ImageLoader.getOptions());
    if (event.expand) {
      previewLayout.expand();
    }
  }

  /**
   * The event is not read, so callers pass null just to refresh the button. Example: with 3
   * selected, R.string.j1 is formatted with "3", colour w is used, and the right margin becomes
   * 10dp. With none, the fixed m3 text, colour z and a 15dp margin are used.
   */
  @Subscribe public void onImageSelectEvent(AppEvents.ImageSelectEvent event) {
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) doneButton.getLayoutParams();
    int count = imageAdapter.getSelectedItems().size();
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
   * Every capture, from the button, the link or a posted event, first requests CAMERA and then
   * branches in onCameraPermissionResult.
   */
  @Subscribe public void onImageTakeEvent(AppEvents.ImageTakeEvent event) {
    new RxPermissionRequester(getActivity()).request(Manifest.permission.CAMERA)
        .subscribe(this::onCameraPermissionResult);
  }

  @Override public void unregisterEvents() {
    super.unregisterEvents();
    EventBus.getDefault().unregister(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.n5;
  }

  @Override public boolean onBackPressedSupport() {
    // A first back press only collapses an open folder panel; the screen closes only when the
    // panel is already closed.
    return collapseFolderPanel() || super.onBackPressedSupport();
  }

  private void onBackClick(View view) {
    goBack();
  }

  private void onDoneClick(View view) {
    submitSelection();
  }

  private void onFolderButtonClick(View view) {
    toggleFolderPanel();
  }

  private void onCameraClick(View view) {
    requestTakePicture();
  }


  public void goBack() {
    finishFragmentHost();
  }
}
