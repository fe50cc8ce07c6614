package app.net;

import app.network.RequestHeaderInterceptor;
import app.rx.StethoHelper;

import okhttp3.OkHttpClient;

import provider.GsonProvider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Retrofit services of the backend (PaperService): OkHttp adds the shared request
 * headers to every call, Gson reads and writes the JSON bodies, and each call is an RxJava 2
 * Observable. The base URL is read from BaseUrlProvider once, when the factory is first used.
 *
 * Callers reach the one instance as get(), getInstance(), instance() or the field instance, and
 * create a service with create (or its other names createService, getService, service).
 */
public final class ServiceFactory {
    public static final ServiceFactory instance = new ServiceFactory();

    private final Retrofit retrofit;

    private ServiceFactory() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(new RequestHeaderInterceptor());
        StethoHelper.addDebugInterceptor(client);
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrlProvider.instance.getBaseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static ServiceFactory get() {
        return instance;
    }

    public static ServiceFactory getInstance() {
        return instance;
    }

    public static ServiceFactory instance() {
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }

    public <T> T service(Class<T> service) {
        return create(service);
    }
}
