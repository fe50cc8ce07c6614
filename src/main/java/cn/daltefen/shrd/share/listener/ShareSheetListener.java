/*
 * Notifies a listener when the bottom sheet appears, handing over the fragment and its root view,
 * and again when it is dismissed.
 */
package cn.daltefen.shrd.share.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public interface ShareSheetListener {
  void onSheetShown(BottomSheetDialogFragment dialogFragment, View rootView);

  void onDismiss();
}
