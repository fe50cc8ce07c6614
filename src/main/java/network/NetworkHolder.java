package network;

import app.net.ServiceFactory;

/**
 * The network holder that some screens name (imported before from net, network, f2 and
 * httpclient): it hands out the services of the one ServiceFactory.
 */
public final class NetworkHolder {
    public static final NetworkHolder instance = new NetworkHolder();

    private NetworkHolder() {
    }

    public static NetworkHolder getInstance() {
        return instance;
    }

    public static NetworkHolder instance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return ServiceFactory.getInstance().create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }
}
