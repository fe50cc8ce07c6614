/*
 * Fetches voice URLs for a play list and starts playback once they arrive. requestVoices sends the
 * content ids from the chosen item to the end of the list, then writes each returned URL into the
 * matching VoiceInfo. It asks the service to play only if that list is still current. Each request
 * is keyed by the list's hash string: onSubscribe stores its Disposable under that key, and a
 * later request for the same key disposes it first.
 */
package cn.daltefen.shrd.lib.audio.global.service;

import android.text.TextUtils;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.func.SimpleMapping;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BasePresenter;
import cn.daltefen.shrd.bean.VoiceInfo;
import cn.daltefen.shrd.bean.VoiceResult;
import cn.daltefen.shrd.bean.VoiceResults;
import cn.daltefen.shrd.lib.network.NetUtils;
import cn.daltefen.shrd.network.PaperService;
import cn.daltefen.shrd.network.SimpleNetObserverSubscriber;

import app.toast.ToastUtils;

import convert.ContIdUtils;

import network.NetworkHolder;

import rx.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AudioGlobalPresent extends BasePresenter implements AudioGlobalContract.Presenter {

    boolean isCurPlay(String listHash) {
        AudioGlobalContract.Service service = (AudioGlobalContract.Service) mViewReference.get();
        // Returns false when the view reference no longer holds a service.
        return service != null && service.isCurPlay(listHash);
    }

    @Override
    public void requestVoices(ArrayList<VoiceInfo> voiceResults, final VoiceInfo voiceInfo) {
        List<Long> contIds = new ArrayList<>();
        // voiceInfo must be in voiceResults, since indexOf would give -1 and get(-1) throws. For a
        // five-item list with voiceInfo at index 2, the ids of items 2, 3 and 4 are sent.
        for (int i = voiceResults.indexOf(voiceInfo); i < voiceResults.size(); i++) {
            contIds.add(ContIdUtils.toLong(voiceResults.get(i).getContId()));
        }

        final String listHash = String.valueOf(voiceResults.hashCode());
        disposeDelay(listHash);
        HashMap<String, Object> map = new HashMap<>();
        map.put("contIds", contIds);
        NetworkHolder.getInstance().getService(PaperService.class)
                .getContentVoice(map)
                .compose(RxTransformers.applySchedulers())
                .map(new SimpleMapping<>())
                .subscribe(new SimpleNetObserverSubscriber<VoiceResults>() {

                    @Override
                    public void onException(ApiException e) {
                        super.onException(e);
                        // Errors surface only if this list is still current: the toast text
                        // depends on connectivity, and then the service falls back via
                        // fakeAudioViewOnNormal.
                        if (isCurPlay(listHash)) {
                            if (NetUtils.isNetworkConnected()) {
                                ToastUtils.showToast(R.string.request_failed);
                            } else {
                                ToastUtils.showToast(R.string.network_unavailable);
                            }
                            viewCall(view -> ((AudioGlobalContract.Service) view).fakeAudioViewOnNormal());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposableMap.put(listHash, d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(VoiceResults results) {
                        super.onNext(results);
                        List<VoiceResult> voices = results.getVoices();
                        if (voices != null) {
                            // Every list entry is scanned, including those before the start index,
                            // and each returned voice fills only the first VoiceInfo with an equal
                            // contId; unmatched voices are dropped.
                            for (VoiceResult voice: voices) {
                                for(VoiceInfo info: voiceResults) {
                                    if (Objects.equals(voice.getContId(), info.getContId())) {
                                        info.setSrc(voice.getVoiceUrl());
                                        break;
                                    }
                                }
                            }
                        }

                        // If the chosen item got no URL, nothing plays and no error is shown.
                        if (isCurPlay(listHash) && !TextUtils.isEmpty(voiceInfo.getSrc())) {
                            viewCall(view -> ((AudioGlobalContract.Service) view).play(voiceInfo));
                        }
                    }
                });
    }

    public AudioGlobalPresent(AudioGlobalContract.Service view) {
        super(view);
    }
}
