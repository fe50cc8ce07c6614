/*
 * Singleton that fans each player event out to listeners held through weak references. Every
 * callback walks the list in insertion order, unwraps each reference and forwards the same event
 * with the same arguments. A listener whose reference has been cleared is skipped but left in the
 * list. The dispatcher is itself a PlayerEventExtension, so code that knows only that interface
 * can hand it events as if it were one listener.
 */
package com.bratetia.player;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import playerevent.PlayerEventListener;

public class PlayerEventDispatcher implements PlayerEventExtension {

    /**
     * volatile makes a thread that sees a non-null instance also see it fully constructed.
     */
    private static volatile PlayerEventDispatcher instance = null;
    /**
     * Raw list; each element must be a WeakReference to a PlayerEventExtension, or the casts in
     * the callbacks throw ClassCastException.
     */
    private final ArrayList listeners = new ArrayList<>();

    private PlayerEventDispatcher(){}

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each creating one.
     */
    public static PlayerEventDispatcher getInstance(){
        if (instance == null) {
            synchronized (PlayerEventDispatcher.class) {
                if (instance == null) {
                    instance = new PlayerEventDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPlayerReady() {
        // The iterator is fail-fast, so a listener that adds to or removes from this list during
        // the callback makes the next call to iter.next() throw ConcurrentModificationException.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            // get() returns null once the listener has been garbage-collected; that entry is then
            // silently skipped.
            PlayerEventExtension listener = ref.get();
            if (listener != null) {
                listener.onPlayerReady();
            }
        }
    }

    @Override
    public void onPlayerRelease() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventExtension listener = ref.get();
            if (listener != null) {
                listener.onPlayerRelease();
            }
        }
    }

    @Override
    public void onBufferEnd() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            // Assigning to PlayerEventListener compiles because PlayerEventExtension is its
            // subtype; the call still reaches the listener's own override.
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onBufferEnd();
            }
        }
    }

    @Override
    public void onBuffering() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onBuffering();
            }
        }
    }

    /**
     * The percent is forwarded unchanged; the dispatcher neither checks nor clamps its range.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onBufferingUpdate(percent);
            }
        }
    }

    @Override
    public void onComplete() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    @Override
    public void onError() {
        // An exception thrown by one listener leaves the loop, so listeners after it in the list
        // miss this event.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    public void onNormal() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onNormal();
            }
        }
    }

    @Override
    public void onPause() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    @Override
    public void onPrepare() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onPrepare();
            }
        }
    }

    @Override
    public void onPrepareEnd() {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onPrepareEnd();
            }
        }
    }

    @Override
    public void onSeekComplete() {
        // Like every other callback here, this is delivered on the calling thread, synchronously
        // and in list order.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onSeekComplete();
            }
        }
    }

    @Override
    public void onStart() {
        // If the list is empty the loop does nothing and the event is dropped.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference<PlayerEventExtension> ref = (WeakReference<PlayerEventExtension>)iter.next();
            PlayerEventListener listener = ref.get();
            if (listener != null) {
                listener.onStart();
            }
        }
    }
}
