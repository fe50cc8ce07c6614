/*
 * Hosts a single VideoPickerFragment, whose arguments are the extras of the intent that started
 * this activity.
 */
package cn.daltefen.shrd.lib.mediapicker.ui;

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity;

public class VideoPickerActivity extends SingleFragmentActivity<VideoPickerFragment> {

  @Override protected Class getFragmentClass() {
    return VideoPickerFragment.class;
  }

  @Override protected VideoPickerFragment createFragmentInstance() {
    return VideoPickerFragment.newInstance(getIntent());
  }
}
