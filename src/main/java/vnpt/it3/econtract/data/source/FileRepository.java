package vnpt.it3.econtract.data.source;

import ac.c0_2;
import ac.v_2;
import ac.y_2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import ba.f_2;

import java.util.concurrent.TimeUnit;

import tc.s;
import tc.t_2;

import uc.g_2;

import vnpt.it3.econtract.data.service.FileServices;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;

/**
 * Holds the Context in a static field for the life of the process; only the Context from the first
 * getInstance call is ever stored.
 */
public class FileRepository {
    @SuppressLint("StaticFieldLeak")
    private static FileRepository INSTANCE;
    private Context context;

    private FileRepository(Context context) {
        this.context = context;
    }

    public static FileRepository getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new FileRepository(context);
        }
        return INSTANCE;
    }

    /**
     * Builds a new client and service on every call, so a domain saved after startup is used by
     * the next download.
     */
    public f_2<s<c0_2>> downloadFilePDF(String url) {
        // Rebuilds each request unchanged and passes it on
        v_2 interceptor = chain -> chain.a(chain.b().h().b());
        y_2.a httpClient = new y_2.a();
        httpClient.a(interceptor);
        // The builder takes three 300-second limits.
        httpClient.d(300, TimeUnit.SECONDS);
        httpClient.J(300, TimeUnit.SECONDS);
        httpClient.M(300, TimeUnit.SECONDS);
        // Uses the saved domain when there is one, else the demo server
        t_2 retrofit = new t_2.b()
                .d(
                        InputDataLocalDataSource.getInstance(
                                context)
                                .getInputData() != null
                                && !TextUtils.isEmpty(InputDataLocalDataSource.getInstance(context).getInputData().getDomain())
                                ? InputDataLocalDataSource.getInstance(context).getInputData().getDomain()
                                : "https://api-demo.example"
                )
                .g(httpClient.b())
                .a(g_2.d())
                .e();
        // The url is passed to the service unchanged, along with the chosen base address.
        return retrofit.b(FileServices.class).downloadFile(url);
    }
}
