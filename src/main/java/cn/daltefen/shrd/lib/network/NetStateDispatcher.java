/*
 * Reacts to connectivity callbacks by updating the App-wide connection flags, refreshing request
 * headers, and adjusting media playback or open dialogs, then passes the event on to
 * NetChangeListener objects. Each handle method finishes by calling its matching notify method,
 * after the shared state has been updated. Listeners are held only through WeakReference, so a
 * listener that is no longer referenced elsewhere stops receiving events.
 */
package cn.daltefen.shrd.lib.network;

import androidx.fragment.app.DialogFragment;

import cn.daltefen.shrd.App;

import com.bratetia.player.MediaPlayerManager;

import app.rx.RxHelper;
import app.network.RequestHeaders;
import dialog.DialogStack;
import network.NetChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class NetStateDispatcher implements NetStateListener {

    /**
     * Raw list of WeakReference<NetChangeListener>, created lazily by addListener; it stays null
     * until the first registration, which every notify method checks.
     */
    private ArrayList listeners;


    @Override
    public void onNetDisconnected() {
        // The connection is checked again, so a disconnect callback that arrives after the network
        // is already back changes nothing.
        if (!NetUtils.isNetworkConnected()) {
            App.setNetConnected(false);
            App.set4GConnected(false);
            handleNetDisconnected();
        }
    }

    public void addListener(NetChangeListener listener) {

        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // There is no duplicate check: adding the same listener twice stores two references, and
        // it is notified twice per event.
        listeners.add(new WeakReference<NetChangeListener>(listener));
    }

    @Override
    public void onNetConnected(NetUtils.NetType type) {
        App.setNetConnected(true);
        // A type of NONE sets the connected flag but runs neither handler, so listeners hear
        // nothing.
        if (type == NetUtils.NetType.WIFI) {
            App.set4GConnected(false);
            handleWifiConnected();
        } else if (type == NetUtils.NetType.MOBILE) {
            App.set4GConnected(true);
            handleMobileConnected();
        }
    }

    public void handleMobileConnected() {

        RequestHeaders.getInstance().updateNetwork();

        MediaPlayerManager.getInstance().resumePlayback();
        notifyMobileConnected();
    }

    public void handleNetDisconnected() {

        RequestHeaders.getInstance().updateNetwork();

        // Player release is handed to RxHelper.delayMillis with a 100 ms delay instead of being
        // run inline.
        RxHelper.delayMillis(100L, NetStateDispatcher::releasePlayer);

        notifyNetAllDisconnected();
    }

    public void handleWifiConnected() {
        RequestHeaders.getInstance().updateNetwork();

        ArrayList<DialogFragment> fragments = DialogStack.getFragments();
        for (DialogFragment fragment : fragments) {
            fragment.dismiss();
        }
        notifyWifiConnected();
    }

    public void removeListener(NetChangeListener listener) {
        if (listeners == null) {
            return;
        }

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {

            WeakReference reference = (WeakReference) iterator.next();

            // Removes every entry that matches the listener, not just the first, and also prunes
            // references whose target has been collected.
            if (reference.get() != null && reference.get() == listener) {
                iterator.remove();
            } else if (reference.get() == null) {
                iterator.remove();
            }
        }
    }

    private static void releasePlayer() {
        MediaPlayerManager.getInstance().notifyNetDisconnect();
    }

    private void notifyWifiConnected() {
        if (listeners == null)
            return;

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            // Cleared references are skipped here but left in the list; only removeListener prunes
            // them.
            if (reference.get() != null)
                ((NetChangeListener) reference.get()).onWifiConnect();
        }
    }

    private void notifyMobileConnected() {
        if (listeners == null)
            return;

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            if (reference.get() != null)
                ((NetChangeListener) reference.get()).onMobileConnect();

        }
    }

    private void notifyNetAllDisconnected() {
        if (listeners == null)
            return;

        Iterator iterator = listeners.iterator();

        while (iterator.hasNext()) {
            WeakReference reference = (WeakReference) iterator.next();
            if (reference.get() != null)
                ((NetChangeListener) reference.get()).onNetAllDisconnect();
        }
    }
}
