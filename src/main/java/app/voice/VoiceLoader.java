/*
 * Contract for fetching voice URLs for a list from a given item onward, with task scheduling.
 */
package app.voice;

import app.base.TaskScheduler;

import cn.daltefen.shrd.bean.VoiceInfo;

import java.util.ArrayList;

public interface VoiceLoader extends TaskScheduler {
  void fetchVoices(ArrayList<VoiceInfo> voices, VoiceInfo voiceInfo);
}
