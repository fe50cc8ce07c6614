/*
 * Keeps one shared manager that starts and binds AudioGlobalService, forwards playback commands
 * and queries to it, and relays the service's callbacks to weakly held fragment listeners
 * (VoiceTarget) and activity hosts (VoiceHost). The service is only reachable through serviceRef,
 * which onServiceConnected fills and onVoiceStop clears; each command does nothing and each query
 * returns false while it is empty. play() is the entry point: when no service is connected, the
 * chosen playlist waits in the connection's pendingList and is handed over once binding completes.
 * Per-activity playlists are stored in activityVoiceMap and reused when the tapped voice heads the
 * stored list. Touch-down events and the hold counter can reset or stop playback that play() did
 * not just start.
 */
package app.audio;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.collection.ArrayMap;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.VoiceInfo;
import cn.daltefen.shrd.body.CardBody;
import cn.daltefen.shrd.lib.audio.global.service.AudioGlobalService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import app.comment.ActivityRouter;
import app.lifecycle.ActivityVisibility;
import app.player.IjkPlayerImpl;
import app.playback.ActivityTracker;
import app.playback.VoiceEventListener;
import app.playback.VoiceHost;
import app.playback.VoiceTarget;
import click.ClickUtils;

/**
 * Registered as the service's listener in onServiceConnected, so the service's callbacks arrive in
 * the onVoice* and updateVoiceState methods below.
 */
public class AudioPlaybackManager implements VoiceEventListener {
    /**
     * volatile so the unlocked null check in getInstance sees a fully built instance.
     */
    private static volatile AudioPlaybackManager instance;

    /**
     * Latched true by incrementHold when isPlaying() reports true; only stopPlayback clears it
     * again.
     */
    private boolean hasPlayback;
    /**
     * Counts incrementHold calls made while hasPlayback is true; e.g. two increments then two
     * decrements go 2 → 1 → 0, and the step to 0 calls stopPlayback.
     */
    private int holdCount;
    private boolean serviceBound;
    public static ArrayList audioList;
    /**
     * Set by play() and cleared by playIfVisible; pauseIfNotManual reads it after a delay to
     * decide whether to reset the player.
     */
    private boolean manualPlay;
    /**
     * Weak, so this singleton does not keep the service alive; every forwarding method checks
     * get() for null first.
     */
    private WeakReference serviceRef = new WeakReference(null);
    /**
     * Holds WeakReference entries; entries whose referent has been collected stay in the list and
     * are skipped during iteration.
     */
    private ArrayList fragmentListeners;
    private ArrayList activityListeners;
    /**
     * Keyed by activity.toString(), with the playlist given to putActivityList as the value; set
     * back to null once its last entry is removed.
     */
    private ArrayMap activityVoiceMap;

    /**
     * The same instance must be passed to both bindService and unbindService.
     */
    private final AudioServiceConnection connection = new AudioServiceConnection();

    class AudioServiceConnection implements ServiceConnection {
        /**
         * Playlist waiting for the binding to finish; startPlayback sets it when no service is
         * connected.
         */
        ArrayList pendingList;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Assumes the binder returned by AudioGlobalService is its LocalBinder.
            AudioGlobalService.LocalBinder binder = (AudioGlobalService.LocalBinder) service;
            serviceRef = new WeakReference(binder.getService());
            ((AudioGlobalService) serviceRef.get()).setListener(AudioPlaybackManager.this);
            // Delivers a playlist queued before the connection existed.
            if (pendingList != null) {
                ((AudioGlobalService) serviceRef.get()).setPlaylist(pendingList);
            }
            // Cleared so a later reconnection does not reapply an old playlist.
            pendingList = null;
        }

        /**
         * serviceRef is left untouched here; only onVoiceStop clears it.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private AudioPlaybackManager() {
    }

    /**
     * Runs on touch-down and does nothing unless a service is connected, the service's
     * isPrepared2() returns false and ClickUtils.shouldIgnore does not skip this activity. It
     * clears manualPlay and schedules a player reset: after 150 ms when the touch is inside a
     * registered audio area, otherwise immediately. A play() call that lands within that delay
     * sets manualPlay back to true, so the reset is skipped.
     */
    private void playIfVisible(Activity activity, float y) {
        AudioGlobalService service = (AudioGlobalService) serviceRef.get();
        if (service == null) {
            return;
        }
        if (!service.isPrepared2() && !ClickUtils.shouldIgnore(activity)) {
            manualPlay = false;
            int delay = isTouchInAudioArea(activity, y) ? 150 : 0;
            service.postDelayedRun(() -> pauseIfNotManual(service), delay);
        }
    }

    /**
     * Reuses the stored list for this activity only when its first item has the same contId as
     * voice. For example, a stored list [A, B, C] with voice A plays the whole list, while voice B
     * plays just [B]. Then it either queues the list and binds, or hands it straight to the
     * connected service.
     */
    private void startPlayback(Activity activity, VoiceInfo voice) {
        if (activityVoiceMap == null) {
            activityVoiceMap = new ArrayMap();
        }
        ArrayList audios = (ArrayList) activityVoiceMap.get(activity.toString());
        if (audios == null || audios.size() == 0
                || !TextUtils.equals(voice.getContId(), ((VoiceInfo) audios.get(0)).getContId())) {
            audios = new ArrayList();
            audios.add(voice);
        }
        if (serviceRef.get() == null) {
            connection.pendingList = audios;
            bindAudioService();
        } else {
            ((AudioGlobalService) serviceRef.get()).setPlaylist(audios);
        }
    }

    /**
     * Guarded by serviceBound, so repeat calls, or calls after a failed bind, do nothing.
     */
    private void unbindAudioService() {
        if (!serviceBound) {
            return;
        }
        Context context = App.appContext;
        Intent intent = new Intent(context, AudioGlobalService.class);
        context.unbindService(connection);
        context.stopService(intent);
        serviceBound = false;
    }

    /**
     * Starts the service before binding, so it keeps running apart from the binding until
     * unbindAudioService stops it; API 26 and later require startForegroundService for this.
     */
    private void bindAudioService() {
        Context context = App.appContext;
        Intent intent = new Intent(context, AudioGlobalService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        // bindService returns false when binding fails; serviceBound then stays false and
        // unbindAudioService is skipped.
        serviceBound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * getRawY is in screen coordinates, the same space the listeners' getAudioPosition rectangles
     * are compared in.
     */
    public static void onActivityTouch(MotionEvent event, Activity activity) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getInstance().playIfVisible(activity, event.getRawY());
        }
    }

    /**
     * Builds the list of activities that host a live listener; fragments count only when they are
     * BaseFragment instances, and an activity can appear more than once.
     */
    private ArrayList collectActivities() {
        ArrayList activities = new ArrayList();
        if (fragmentListeners != null) {
            for (int i = 0; i < fragmentListeners.size(); i++) {
                VoiceTarget listener = (VoiceTarget) ((WeakReference) fragmentListeners.get(i)).get();
                if (listener != null && (listener instanceof BaseFragment)) {
                    activities.add(((BaseFragment) listener).getActivity());
                }
            }
        }

        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                VoiceHost listener = (VoiceHost) ((WeakReference) activityListeners.get(i)).get();
                if (listener != null) {
                    activities.add(listener.getActivity());
                }
            }
        }
        return activities;
    }

    /**
     * Double-checked locking on the IjkPlayerImpl class monitor; only the first caller creates the
     * instance.
     */
    public static AudioPlaybackManager getInstance() {
        if (instance == null) {
            synchronized (IjkPlayerImpl.class) {
                if (instance == null) {
                    instance = new AudioPlaybackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs after the delay set by playIfVisible; any play() since then leaves the player alone.
     */
    private void pauseIfNotManual(AudioGlobalService service) {
        if (!manualPlay) {
            service.resetPlayer();
        }
    }

    /**
     * After checking that the touched activity hosts a live listener, it tests y against every
     * live listener's area, not only that activity's. Both edges count: with top 200 and bottom
     * 400, y = 400 returns true.
     */
    private boolean isTouchInAudioArea(Activity activity, float y) {
        ArrayList activities = collectActivities();
        if (!activities.contains(activity)) {
            return false;
        }
        if (fragmentListeners != null) {
            for (int i = 0; i < fragmentListeners.size(); i++) {
                VoiceTarget listener = (VoiceTarget) ((WeakReference) fragmentListeners.get(i)).get();
                if (listener != null) {
                    Rect area = listener.getAudioPosition();
                    if (y >= area.top && y <= area.bottom) {
                        return true;
                    }
                }
            }
        }

        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                VoiceHost listener = (VoiceHost) ((WeakReference) activityListeners.get(i)).get();
                if (listener != null) {
                    Rect area = listener.getAudioPosition();
                    if (y >= area.top && y <= area.bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Forwards the activity to the service's bindActivity when a service is connected.
     */
    public void removeActivity(Activity activity) {
        if (serviceRef.get() != null) {
            ((AudioGlobalService) serviceRef.get()).bindActivity(activity);
        }
    }

    /**
     * Ignored unless a hold was taken while playing; only the exact step to 0 stops playback.
     */
    public void decrementHold() {
        if (!hasPlayback) {
            return;
        }
        holdCount--;
        if (holdCount == 0) {
            stopPlayback();
        }
    }

    public void incrementHold() {
        // The |= keeps hasPlayback true once set, even if playback has since ended.
        hasPlayback |= isPlaying();
        if (hasPlayback) {
            holdCount++;
        }
    }

    public void pausePlayback() {
        if (serviceRef.get() != null) {
            ((AudioGlobalService) serviceRef.get()).pauseAudio();
        }
    }

    public void togglePlayback() {
        if (serviceRef.get() != null) {
            ((AudioGlobalService) serviceRef.get()).resumeAudio();
        }
    }

    public void hideControls() {
        if (serviceRef.get() != null) {
            ((AudioGlobalService) serviceRef.get()).setControlsVisible(Boolean.FALSE, Boolean.FALSE);
        }
    }

    public void playPrevious() {
        if (serviceRef.get() != null) {
            ((AudioGlobalService) serviceRef.get()).playPrevious();
        }
    }

    public void addFragmentListener(VoiceTarget listener) {
        if (fragmentListeners == null) {
            fragmentListeners = new ArrayList();
        }
        fragmentListeners.add(new WeakReference(listener));
    }

    public void addActivityListener(VoiceHost listener) {
        if (activityListeners == null) {
            activityListeners = new ArrayList();
        }
        activityListeners.add(new WeakReference(listener));
    }

    public void removeActivityVoice(Activity activity) {
        if (activityVoiceMap == null) {
            return;
        }
        activityVoiceMap.remove(activity.toString());
        if (activityVoiceMap.size() == 0) {
            activityVoiceMap = null;
        }
    }

    public void resumePlayback() {
        if (serviceRef.get() != null) {
            ((AudioGlobalService) serviceRef.get()).resumePlayback();
        }
    }

    /**
     * Does nothing while the app is in the background, so hasPlayback and holdCount keep their
     * values until a later call succeeds.
     */
    public void stopPlayback() {
        if (serviceRef.get() == null || App.isInBackground()) {
            return;
        }
        ((AudioGlobalService) serviceRef.get()).resumeAudioWindow();
        hasPlayback = Boolean.FALSE;
        holdCount = 0;
    }

    public void seekTo(VoiceInfo voice, int seekPosition) {
        if (serviceRef.get() != null) {
            ((AudioGlobalService) serviceRef.get()).updateAudioProgress(voice, seekPosition);
        }
    }

    /**
     * Matches by the referent's identity and removes through the iterator; once the field is
     * nulled, the loop goes on over the same list object through its iterator.
     */
    public void removeFragmentListener(VoiceTarget listener) {
        if (fragmentListeners == null) {
            return;
        }
        Iterator iterator = fragmentListeners.iterator();
        while (iterator.hasNext()) {
            if (((VoiceTarget) ((WeakReference) iterator.next()).get()) == listener) {
                iterator.remove();
                if (fragmentListeners.size() == 0) {
                    fragmentListeners = null;
                }
            }
        }
    }

    /**
     * Same removal rule as removeFragmentListener, applied to activity hosts.
     */
    public void removeActivityListener(VoiceHost listener) {
        if (activityListeners == null) {
            return;
        }
        Iterator iterator = activityListeners.iterator();
        while (iterator.hasNext()) {
            if (((VoiceHost) ((WeakReference) iterator.next()).get()) == listener) {
                iterator.remove();
                if (activityListeners.size() == 0) {
                    activityListeners = null;
                }
            }
        }
    }

    /**
     * Only activity hosts receive this callback; fragment listeners do not.
     */
    @Override
    public void onVoiceSelected(VoiceInfo voice) {
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                VoiceHost listener = (VoiceHost) ((WeakReference) activityListeners.get(i)).get();
                if (listener != null) {
                    listener.onVoiceSelected(voice);
                }
            }
        }
    }

    /**
     * The one callback that reaches both fragment listeners and activity hosts.
     */
    @Override
    public void updateVoiceState(VoiceInfo voice, boolean isPlaying) {
        if (fragmentListeners != null) {
            for (int i = 0; i < fragmentListeners.size(); i++) {
                VoiceTarget listener = (VoiceTarget) ((WeakReference) fragmentListeners.get(i)).get();
                if (listener != null) {
                    listener.updateVoiceState(voice, isPlaying);
                }
            }
        }

        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                VoiceHost listener = (VoiceHost) ((WeakReference) activityListeners.get(i)).get();
                if (listener != null) {
                    listener.updateVoiceState(voice, isPlaying);
                }
            }
        }
    }

    @Override
    public void onVoicePlayState(VoiceInfo voice, boolean isPlaying) {
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                VoiceHost listener = (VoiceHost) ((WeakReference) activityListeners.get(i)).get();
                if (listener != null) {
                    listener.onVoicePlayState(voice, isPlaying);
                }
            }
        }
    }

    /**
     * Clearing serviceRef makes the next play() bind again; the null voice tells every listener
     * that nothing is playing.
     */
    @Override
    public void onVoiceStop() {
        unbindAudioService();
        serviceRef = new WeakReference(null);
        updateVoiceState(null, Boolean.FALSE);
    }

    /**
     * Replaces any earlier list stored under the same activity key; startPlayback reads it back.
     */
    public void putActivityList(Activity activity, ArrayList audios) {
        if (activityVoiceMap == null) {
            activityVoiceMap = new ArrayMap();
        }
        activityVoiceMap.put(activity.toString(), audios);
    }

    @Override
    public void onVoiceLoaded(VoiceInfo voice, boolean isPlaying) {
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                VoiceHost listener = (VoiceHost) ((WeakReference) activityListeners.get(i)).get();
                if (listener != null) {
                    listener.onVoiceLoaded(voice, isPlaying);
                }
            }
        }
    }

    @Override
    public void onVoiceProgress(VoiceInfo voice, int progress) {
        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                VoiceHost listener = (VoiceHost) ((WeakReference) activityListeners.get(i)).get();
                if (listener != null) {
                    listener.onVoiceProgress(voice, progress);
                }
            }
        }
    }

    /**
     * When the activity is not visible, it is passed to ActivityRouter and nothing plays.
     */
    public void play(Activity activity, VoiceInfo voice) {
        if (!ActivityVisibility.isVisible(activity)) {
            ActivityRouter.route(activity);
            return;
        }
        manualPlay = true;

        // A new playlist starts when no service is connected or a different contId is current;
        // tapping the current contId calls stopIfCurrent on the service instead.
        if (serviceRef.get() == null || !TextUtils.equals(voice.getContId(), getCurrentContId())) {
            startPlayback(activity, voice);
        } else {
            ((AudioGlobalService) serviceRef.get()).stopIfCurrent(voice.getContId());
        }
    }

    /**
     * Returns an empty string when disconnected, which play() then compares against the voice's
     * contId.
     */
    public String getCurrentContId() {
        return serviceRef.get() != null ? ((AudioGlobalService) serviceRef.get()).getCurrentContId() : "";
    }

    /**
     * Same traversal as collectActivities, keeping only listeners whose getContId equals contId.
     */
    public ArrayList getActivitiesByContId(String contId) {
        ArrayList activities = new ArrayList();
        if (fragmentListeners != null) {
            for (int i = 0; i < fragmentListeners.size(); i++) {
                VoiceTarget listener = (VoiceTarget) ((WeakReference) fragmentListeners.get(i)).get();
                if (listener != null && TextUtils.equals(contId, listener.getContId()) && (listener instanceof BaseFragment)) {
                    activities.add(((BaseFragment) listener).getActivity());
                }
            }
        }

        if (activityListeners != null) {
            for (int i = 0; i < activityListeners.size(); i++) {
                VoiceHost listener = (VoiceHost) ((WeakReference) activityListeners.get(i)).get();
                if (listener != null && TextUtils.equals(contId, listener.getContId())) {
                    activities.add(listener.getActivity());
                }
            }
        }
        return activities;
    }

    /**
     * Returns whatever the service's hideAudioWindow() returns; incrementHold uses this result to
     * decide whether a hold is taken.
     */
    public boolean isPlaying() {
        if (serviceRef.get() != null) {
            return ((AudioGlobalService) serviceRef.get()).hideAudioWindow();
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * This query and the three below it forward to the service and return false while
     * disconnected.
     */
    public boolean isContIdPlaying(String contId) {
        if (serviceRef.get() != null) {
            return ((AudioGlobalService) serviceRef.get()).isPlayingContent(contId);
        } else {
            return Boolean.FALSE;
        }
    }

    public boolean isContIdPaused(String contId) {
        if (serviceRef.get() != null) {
            return ((AudioGlobalService) serviceRef.get()).isPausedContent(contId);
        } else {
            return Boolean.FALSE;
        }
    }

    public boolean isContIdLoaded(String contId) {
        if (serviceRef.get() != null) {
            return ((AudioGlobalService) serviceRef.get()).isLoadingContent(contId);
        } else {
            return Boolean.FALSE;
        }
    }

    public boolean isContIdStopped(String contId) {
        if (serviceRef.get() != null) {
            return ((AudioGlobalService) serviceRef.get()).isActiveContent(contId);
        } else {
            return Boolean.FALSE;
        }
    }

    public static void bindCardBody(ArrayList<VoiceInfo> list, CardBody body) {
    }

    /**
     * 注册activity 生命周期回调
     */
    public static void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

}
