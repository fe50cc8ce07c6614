/*
 * Fans player state events out to every registered listener that is still reachable, with one
 * shared instance reached through getInstance. Listeners are held through weak references, so
 * registering does not keep a listener alive. Each callback walks the list in registration order
 * and forwards the same call, with the same argument, to each live listener. A listener registered
 * twice receives each event twice until removeListener drops both entries.
 */
package com.bratetia.player;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 播放器广播事件
 * <p>
 * Subject
 */
public class PlayerListenerBroadcaster implements PlayerStateListener {

    /**
     * Holds WeakReference wrappers, not listeners. References whose listener has been collected
     * stay in the list and are only skipped during dispatch.
     */
    private final ArrayList listeners;

    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully constructed instance.
     */
    private static volatile PlayerListenerBroadcaster instance;

    /**
     * Private, so getInstance is the only way to obtain a broadcaster.
     */
    private PlayerListenerBroadcaster() {
        listeners = new ArrayList();
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static PlayerListenerBroadcaster getInstance() {
        if (instance == null) {
            synchronized (PlayerListenerBroadcaster.class) {
                if (instance == null) {
                    instance = new PlayerListenerBroadcaster();
                }
            }
        }
        return instance;
    }

    /**
     * Appends without checking for duplicates, and null is accepted as well. Dispatch order
     * follows the order of these calls.
     */
    public void addListener(PlayerStateListener listener) {
        this.listeners.add(new WeakReference(listener));
    }

    /**
     * Compares by identity and removes every matching entry, not just the first. Passing null
     * removes all entries whose listener has already been collected, since get returns null for
     * those.
     */
    public void removeListener(PlayerStateListener listener) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            if (listenerWeakReference.get() == listener) {
                iterator.remove();
            }
        }
    }

    /**
     * All callbacks share this loop. The ArrayList iterator throws ConcurrentModificationException
     * if the list changes during the walk, so a listener must not call addListener or
     * removeListener from inside a callback.
     */
    @Override
    public void onNormal() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            // This returns null once the listener has been garbage collected, and such entries are
            // passed over.
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onNormal();
            }
        }
    }

    @Override
    public void onPrepare() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onPrepare();
            }
        }
    }

    @Override
    public void onStart() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onError() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    public void onComplete() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    @Override
    public void onRelease() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onRelease();
            }
        }
    }

    @Override
    public void onPause() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    @Override
    public void onBuffering() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onBuffering();
            }
        }
    }

    @Override
    public void onBufferingEnd() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }
    }

    @Override
    public void onPrepareEnd() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onPrepareEnd();
            }
        }
    }

    /**
     * The progress value is forwarded unchanged to each listener.
     */
    @Override
    public void onProgress(int progress) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }

    @Override
    public void onReset() {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference listenerWeakReference = (WeakReference) iterator.next();
            PlayerStateListener listener = (PlayerStateListener) listenerWeakReference.get();
            if (listener != null) {
                listener.onReset();
            }
        }
    }
}
