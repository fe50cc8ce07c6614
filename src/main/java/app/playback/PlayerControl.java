/*
 * Contract for a player view that plays a VoiceInfo, with switches for auto-play, looping, pause,
 * full screen, controls and visibility, plus seeking and release.
 */
package app.playback;

import cn.daltefen.shrd.bean.VoiceInfo;

public interface PlayerControl {
   void setAutoPlay(boolean autoPlay);

   void setLooping(boolean looping);

   void setPaused(boolean paused);

   void playVoice(VoiceInfo info);

   void stopVoice();

   void setVideoSize(int width, int height);

   void setFullScreen(boolean fullScreen);

   void setControlsVisible(boolean visible, boolean animate);

   boolean isPlaying();

   void setVisible(boolean visible);

   void seekTo(int position);

   void release();

   boolean isPrepared();

   void pause();
}
