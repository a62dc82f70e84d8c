/*
 * Builds one Retrofit service per ModuleServiceType on demand, each with its own OkHttp client and
 * Gson converter, and hands it out through an RxJava Observable. getInstance must run first; it
 * keeps the application context of whatever Context it is given. Every build or lookup reads the
 * stored InputData to pick the base URL, and drops the whole cache when that URL differs from the
 * last one. Each client's interceptor calls authorize on every request, so the headers follow
 * whatever token and keys are stored at that moment. getInstance and service are synchronized, so
 * concurrent callers share one instance and one cache.
 */
package vnpt.it3.econtract.data.service.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.source.local.AuthLocalDataSource;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;

/**
 * Builds the Retrofit services on demand and keeps one per ModuleServiceType. The base URL is the
 * stored InputData domain, else the demo server; when the stored domain changes, the services are
 * built again. Credentials are read from the stores at request time, so a token saved after
 * login is sent by the next call.
 */
public class NetworkManager {
    /**
     * Used when no InputData is stored or its domain is empty. It already ends in a slash.
     */
    private static final String DEFAULT_BASE_URL = "https://api-demo.example/";

    /**
     * Holds only the application context taken in getInstance, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static NetworkManager INSTANCE;
    private final Context context;
    /**
     * Cache keyed by service kind. It is emptied whenever baseUrl changes, so no cached service
     * keeps the old host.
     */
    private final Map<ModuleServiceType, Object> services = new EnumMap<>(ModuleServiceType.class);
    /**
     * The normalized URL the cached services were built for. It is null until the first build, so
     * the first lookup always clears the cache and sets it.
     */
    private String baseUrl;

    private NetworkManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new NetworkManager(context.getApplicationContext());
        }
        return INSTANCE;
    }

    /**
     * Builds or finds the service right away on the calling thread, rather than when someone
     * subscribes.
     */
    public void initRetrofitModuleService(ModuleServiceType type) {
        service(type);
    }

    /**
     * Emits the service of that type once, built when subscribed. Fails through onError when
     * getInstance was never called.
     */
    public static Observable<Object> getService(ModuleServiceType type) {
        // fromCallable defers the lookup until subscription, so a domain saved after the
        // Observable was made is still picked up.
        return Observable.fromCallable(() -> {
            if (INSTANCE == null) {
                throw new IllegalStateException("NetworkManager.getInstance(context) was not called");
            }
            return INSTANCE.service(type);
        });
    }

    private synchronized Object service(ModuleServiceType type) {
        InputData inputData = InputDataLocalDataSource.getInstance(context).getInputData();
        // A null InputData, or a null or empty domain, falls back to the default URL.
        String url = inputData != null && !TextUtils.isEmpty(inputData.getDomain()) ? inputData.getDomain() : DEFAULT_BASE_URL;
        // Retrofit takes only a base URL that ends in "/".
        url = url.endsWith("/") ? url : url + "/";
        // Example: the stored domain changes from host A to host B. The map is emptied, and the
        // next request for each kind builds against B; two kinds requested under an unchanged URL
        // both reuse their cached service.
        if (!url.equals(baseUrl)) {
            services.clear();
            baseUrl = url;
        }
        Object service = services.get(type);
        if (service == null) {
            // The interceptor captures type and runs on every request, so the header rules follow
            // the service kind. Connect, read and write each time out after 300 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(authorize(chain.request().newBuilder(), type).build()))
                    .connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .build();
            // Gson converts request and response bodies, and the RxJava2 adapter allows the
            // Observable return types of the interfaces.
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(type.getServiceClass());
            services.put(type, service);
        }
        return service;
    }

    /**
     * The bearer module sends the stored token (or the host's acess_token before any login); the
     * token-key module sends the host's tokenId and tokenKey; the auth module sends nothing.
     */
    private Request.Builder authorize(Request.Builder request, ModuleServiceType type) {
        // Read on every request, so credentials saved after the client was built are still sent.
        InputData inputData = InputDataLocalDataSource.getInstance(context).getInputData();
        if (type == ModuleServiceType.BEARERTOKENSERVICES) {
            // A token saved after login wins; the host's acess_token is used only while none is
            // stored. When both are empty, no Authorization header is sent.
            String token = AuthLocalDataSource.getInstance(context).getAccessToken();
            if (TextUtils.isEmpty(token) && inputData != null) {
                token = inputData.getAcess_token();
            }
            if (!TextUtils.isEmpty(token)) {
                request.header("Authorization", "Bearer " + token);
            }
        } else if (type == ModuleServiceType.TOKENKEYSERVICES && inputData != null) {
            if (!TextUtils.isEmpty(inputData.getTokenId())) {
                request.header("tokenId", inputData.getTokenId());
            }
            if (!TextUtils.isEmpty(inputData.getTokenKey())) {
                request.header("tokenKey", inputData.getTokenKey());
            }
        }
        // AUTHSERVICES matches neither branch, so its request leaves unchanged.
        return request;
    }
}
