/*
 * Requests voice audio URLs so list items can be read aloud, then starts playback on the attached
 * view. fetchVoices sends the content ids from the chosen item onward under a request id that lets
 * a newer call cancel an older one. The response fills the src of each matching VoiceInfo. The
 * view decides through isRequestActive whether a result or error still matters, and only then is
 * the voice played or an error shown.
 */
package app.voice;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;
import app.toast.ToastUtils;
import app.util2.StringUtils;

import cn.bratetia.http.exception.ApiException;
import cn.bratetia.http.func.SimpleMapping;
import cn.bratetia.http.subscriber.SimpleObserverSubscriber;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.VoiceInfo;
import cn.daltefen.shrd.bean.VoiceResult;
import cn.daltefen.shrd.bean.VoiceResults;
import cn.daltefen.shrd.lib.network.NetUtils;
import cn.daltefen.shrd.network.PaperService;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 语音朗读接口
 */
public class VoicePresenter extends BasePresenter implements VoiceLoader {

  /**
   * False once the view is gone, so late responses are dropped.
   */
  boolean isRequestActive(String requestId) {
    VoiceView voiceView = (VoiceView) attachedView.get();
    return voiceView != null && voiceView.isRequestActive(requestId);
  }

  @Override
  public void fetchVoices(final ArrayList<VoiceInfo> voices, final VoiceInfo voiceInfo) {
    ArrayList<Long> contIds = new ArrayList<>();
    // voiceInfo must be in voices, or indexOf returns -1 and get(-1) throws. With 5 items and
    // voiceInfo at index 2, the ids of items 2, 3 and 4 are sent.
    for (int i = voices.indexOf(voiceInfo); i < voices.size(); i++) {
      contIds.add(StringUtils.parseLongSafe(voices.get(i).getContId()));
    }
    // The id comes from the list's hashCode, so a second call with an equal list cancels the first
    // request before this one starts.
    final String requestId = String.valueOf(voices.hashCode());
    cancelTask(requestId);
    HashMap<String, Object> map = new HashMap<>();
    map.put("contIds", contIds);
    ServiceFactory.getInstance()
        .create(PaperService.class)
        .getContentVoice(map)
        .compose(RxHelper.ioToMainTransformer())
        .map(new SimpleMapping<>())
        .subscribe(
            new SimpleObserverSubscriber<VoiceResults>() {

              @Override
              public void onNext(VoiceResults voiceResults) {
                super.onNext(voiceResults);
                List<VoiceResult> list = voiceResults.getVoices();
                if (list != null) {
                  for (VoiceResult voice : list) {
                    // Each result fills the first item with an equal content id anywhere in the
                    // full list; this loop variable shadows the parameter, which is back in scope
                    // after the loops.
                    for (VoiceInfo voiceInfo : voices) {
                      if (Objects.equals(voice.getContId(), voiceInfo.getContId())) {
                        voiceInfo.setSrc(voice.getVoiceUrl());
                        break;
                      }
                    }
                  }
                }
                if (isRequestActive(requestId) && !TextUtils.isEmpty(voiceInfo.getSrc())) {
                  runIfViewAttached(v -> ((VoiceView) v).playVoice2(voiceInfo));
                }
              }

              @Override
              public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The disposable is stored under requestId so cancelTask can find it, and is also
                // added to the presenter's disposables.
                taskMap.put(requestId, disposable);
                disposables.add(disposable);
              }

              @Override
              public void onException(ApiException exception) {
                // The toast text depends on whether the network is connected when the failure
                // arrives.
                if (isRequestActive(requestId)) {
                  if (NetUtils.isNetworkConnected()) {
                    ToastUtils.show(R.string.load_failed);
                  } else {
                    ToastUtils.show(R.string.network_unavailable);
                  }
                  runIfViewAttached(v -> ((VoiceView) v).showLoadError());
                }
              }
            });
  }

  public VoicePresenter(VoiceView voiceView) {
    super(voiceView);
  }
}
