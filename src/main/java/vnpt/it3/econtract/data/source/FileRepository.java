/*
 * Builds a Retrofit client on demand to fetch a file as a raw response body. The base URL comes
 * from the domain saved through InputDataLocalDataSource, so that data must be saved before
 * downloadFilePDF is called if a custom server is wanted; otherwise a fixed default host is used.
 * The repository is a process-wide singleton that keeps a Context for that lookup.
 */
package vnpt.it3.econtract.data.source;

import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import vnpt.it3.econtract.data.service.FileServices;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;

public class FileRepository {
    @SuppressLint("StaticFieldLeak")
    private static FileRepository INSTANCE;
    private Context context;

    private FileRepository(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's Context is stored; later calls return the same instance and ignore
     * their argument.
     */
    public static FileRepository getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FileRepository(context);
        }
        return INSTANCE;
    }

    /**
     * Creates a new OkHttp client and Retrofit instance on every call, so nothing is shared
     * between downloads; each of the connect, read and write timeouts is 300 seconds. With the
     * RxJava2 adapter the request is sent only when the Single is subscribed.
     */
    public Single<Response<ResponseBody>> downloadFilePDF(String url) {
        // Rebuilds each request unchanged and passes it on
        Interceptor interceptor = chain -> chain.proceed(chain.request().newBuilder().build());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        httpClient.connectTimeout(300, TimeUnit.SECONDS);
        httpClient.readTimeout(300, TimeUnit.SECONDS);
        httpClient.writeTimeout(300, TimeUnit.SECONDS);
        // Uses the saved domain when there is one, else the demo server
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(
                        InputDataLocalDataSource.getInstance(
                                context)
                                .getInputData() != null
                                && !TextUtils.isEmpty(InputDataLocalDataSource.getInstance(context).getInputData().getDomain())
                                ? InputDataLocalDataSource.getInstance(context).getInputData().getDomain()
                                : "https://api-demo.example"
                )
                .client(httpClient.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // The baseUrl call above throws IllegalArgumentException for a saved domain that is not a
        // valid HTTP URL or whose path does not end in '/'.
        return retrofit.create(FileServices.class).downloadFile(url);
    }
}
