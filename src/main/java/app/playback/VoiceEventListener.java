/*
 * Callbacks for a voice item's selection, play state, stop, load result and progress. Each takes
 * the VoiceInfo concerned, except onVoiceStop.
 */
package app.playback;

import cn.daltefen.shrd.bean.VoiceInfo;

public interface VoiceEventListener {
   void onVoiceSelected(VoiceInfo info);

   void updateVoiceState(VoiceInfo info, boolean playing);

   void onVoicePlayState(VoiceInfo info, boolean playing);

   void onVoiceStop();

   void onVoiceLoaded(VoiceInfo info, boolean loaded);

   void onVoiceProgress(VoiceInfo info, int progress);
}
