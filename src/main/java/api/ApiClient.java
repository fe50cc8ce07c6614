package api;

import app.net.ServiceFactory;

/**
 * The API client that the followed-accounts screens name: it hands out the services of the one
 * ServiceFactory.
 */
public final class ApiClient {
    private static final ApiClient client = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return client;
    }

    public static ApiClient instance() {
        return client;
    }

    public <T> T create(Class<T> service) {
        return ServiceFactory.getInstance().create(service);
    }
}
