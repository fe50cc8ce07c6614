/*
 * Callbacks the voice presenter uses to play a voice, check whether a request still matters and
 * show a load error.
 */
package app.voice;

import app.base.AttachedView;

import cn.daltefen.shrd.bean.VoiceInfo;

public interface VoiceView extends AttachedView {

  void playVoice2(VoiceInfo success);

  boolean isRequestActive(String requestId);

  void showLoadError();
}
