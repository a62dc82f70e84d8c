package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BooleanSupplier;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.HttpException;
import retrofit2.Response;

import vnpt.it3.econtract.data.model.base.ErrorResponse;
import vnpt.it3.econtract.data.source.FileRepository;

/**
 * What the XuLy and ThongTin presenters share: the contract file saved to the cache, the
 * body-less calls turned into errors when they fail, and the server's message of a failure.
 */
public final class ContractCalls {
    private ContractCalls() {
    }

    /**
     * Runs the call on the io threads and hands its result, or its failure's message, to the
     * screen on the main thread while the screen is shown.
     */
    public static <T> Disposable run(Observable<T> call, BooleanSupplier shown, Consumer<T> onResult, Consumer<String> onError) {
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (shown.getAsBoolean()) {
                        onResult.accept(result);
                    }
                }, error -> {
                    if (shown.getAsBoolean()) {
                        onError.accept(message(error));
                    }
                });
    }

    /**
     * Downloads the contract file at url into the cache as name.pdf.
     */
    public static Single<File> download(Context context, String url, String name) {
        return FileRepository.getInstance(context).downloadFilePDF(url).map(response -> {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException(message(response));
            }
            File file = new File(context.getCacheDir(), name + ".pdf");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        });
    }

    public static Observable<Response<Void>> checked(Observable<Response<Void>> call) {
        return call.map(response -> {
            if (!response.isSuccessful()) {
                throw new IOException(message(response));
            }
            return response;
        });
    }

    public static String message(Throwable error) {
        return error instanceof HttpException ? message(((HttpException) error).response()) : String.valueOf(error.getMessage());
    }

    private static String message(Response<?> response) {
        try {
            ErrorResponse error = new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
            if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
                return error.getMessage();
            }
        } catch (Exception ignored) {
            // not the server's JSON: the status line tells it
        }
        return "Lỗi " + response.code() + " " + response.message();
    }
}
