/*
 * Hosts a single ImagePickerFragment, whose arguments are the extras of the intent that started
 * this activity.
 */
package cn.daltefen.shrd.lib.mediapicker.ui;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class ImagePickerActivity extends SingleFragmentActivity<ImagePickerFragment> {

  @Override protected Class getFragmentClass() {
    return ImagePickerFragment.class;
  }

  @Override protected ImagePickerFragment createFragmentInstance() {
    return ImagePickerFragment.newInstance(getIntent());
  }
}
