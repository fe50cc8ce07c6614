/*
 * A VoiceTarget that also receives selection, play-state, load and progress events and exposes the
 * Activity that hosts it.
 */
package app.playback;

import android.app.Activity;

import cn.daltefen.shrd.bean.VoiceInfo;

public interface VoiceHost extends VoiceTarget {
   void onVoiceSelected(VoiceInfo info);

   void onVoicePlayState(VoiceInfo info, boolean playing);

   Activity getActivity();

   void onVoiceLoaded(VoiceInfo info, boolean loaded);

   void onVoiceProgress(VoiceInfo info, int progress);
}
