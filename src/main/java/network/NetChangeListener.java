package network;

/**
 * Told by NetStateDispatcher (registered through App.addNetChangeListener) when the network
 * changes: Wi-Fi connected, mobile data connected, or every connection lost.
 */
public interface NetChangeListener {

    void onWifiConnect();

    void onMobileConnect();

    void onNetAllDisconnect();
}
