/*
 * An audio anchor: its content id, play-state updates and its on-screen rect.
 */
package app.playback;

import android.graphics.Rect;

import cn.daltefen.shrd.bean.VoiceInfo;

public interface VoiceTarget {
   String getContId();

   void updateVoiceState(VoiceInfo info, boolean playing);

   Rect getAudioPosition();
}
