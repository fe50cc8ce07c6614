/*
 * Wraps a list of VoiceResult entries. voices stays null until it is set, so check it before
 * iterating.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 内容的语音地址。
 */
@Keep
public class VoiceResults {
    private ArrayList<VoiceResult> voices;

    public ArrayList<VoiceResult> getVoices() {
        return voices;
    }

    public void setVoices(ArrayList<VoiceResult> voices) {
        this.voices = voices;
    }
}
