package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewParent;
import android.widget.ImageView;

import app.font.NavHelper;

import cn.daltefen.shrd.bean.ImageObject;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Small jumps between screens: the app's system settings page (where a refused permission can be
 * granted), the image preview, bringing an activity back to the front, and the refresh layout or
 * app bar that a view sits in.
 */
public abstract class ActivityRouter {

  /** Opens this app's page in the system settings. */
  public static void openAppSettings(Context context) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.getPackageName(), null));
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /** A permission was refused for good: the settings page is where it can be granted. */
  public static void handlePermissionDenied(Context context) {
    openAppSettings(context);
  }

  public static void openCameraSettings(Context context) {
    openAppSettings(context);
  }

  public static void openVideoCameraSettings(Context context) {
    openAppSettings(context);
  }

  public static void openRecordAudioSettings(Context context) {
    openAppSettings(context);
  }

  public static void openImagePreview(Context context, int startIndex, ArrayList<ImageObject> images) {
    NavHelper.openImagePreview(context, startIndex, images);
  }

  /**
   * Records where the image view sits on screen (its origin) in the image, so the preview opens
   * growing from it. The scale type is the one the view shows the image with.
   */
  public static void prepareImageTransition(ImageView imageView, ImageObject image, ImageView.ScaleType scaleType) {
    int[] location = new int[2];
    imageView.getLocationOnScreen(location);
    image.setOriginX(location[0]);
    image.setOriginY(location[1]);
    image.setOriginW(imageView.getWidth());
    image.setOriginH(imageView.getHeight());
  }

  /** Brings the activity back to the front. */
  public static void route(Activity activity) {
    Intent intent = new Intent(activity, activity.getClass());
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.getApplicationContext().startActivity(intent);
  }

  /** The nearest SmartRefreshLayout among the parents, or null. */
  public static SmartRefreshLayout findRefreshLayout(ViewParent parent) {
    while (parent != null) {
      if (parent instanceof SmartRefreshLayout) {
        return (SmartRefreshLayout) parent;
      }
      parent = parent.getParent();
    }
    return null;
  }

  /** The nearest AppBarLayout among the parents, or null. */
  public static AppBarLayout findAppBarLayout(ViewParent parent) {
    while (parent != null) {
      if (parent instanceof AppBarLayout) {
        return (AppBarLayout) parent;
      }
      parent = parent.getParent();
    }
    return null;
  }
}
