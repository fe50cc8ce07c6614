/*
 * Pairs the audio service view with its presenter. The service plays a VoiceInfo, answers
 * isCurPlay for a list hash and offers fakeAudioViewOnNormal. The presenter fetches voice sources
 * and exposes keyed delayed tasks and subscription control.
 */
package cn.daltefen.shrd.lib.audio.global.service;

import cn.daltefen.shrd.base.BaseView;
import cn.daltefen.shrd.base.DelayPresenter;
import cn.daltefen.shrd.bean.VoiceInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public interface AudioGlobalContract {

    interface Service extends BaseView {
        void play(VoiceInfo voiceInfo);

        /**
         * AudioGlobalPresent passes the String form of the requested list's hashCode here.
         */
        boolean isCurPlay(String listHash);

        void fakeAudioViewOnNormal();

        @Override
        boolean viewAdded();
    }

    interface Presenter extends DelayPresenter{
        void requestVoices(ArrayList<VoiceInfo> voiceResults, VoiceInfo voiceInfo);

        CompositeDisposable getCompositeDisposable();

        @Override
        void delayRun(long delay, Runnable runnable);

        @Override
        void delayRun(String key, long delay, Runnable runnable);

        @Override
        void disposeDelay(String key);

        @Override
        void doSubscribe();

        @Override
        void unSubscribe();
    }
}
