/*
 * Static helpers shared by the presenters. run subscribes a call on the io threads and delivers on
 * the main thread while the screen is shown. download writes a response body to a file, and
 * checked turns a failing body-less Response into an HttpException. message and serverMessage turn
 * any failure into text, preferring the message field of the server's ErrorResponse JSON, so the
 * HttpExceptions thrown by download and checked are rendered the same way.
 */
package vnpt.it3.econtract.ui.base;

import android.content.Context;
import android.text.TextUtils;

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
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.HttpException;
import retrofit2.Response;

import vnpt.it3.econtract.data.model.base.ErrorResponse;
import vnpt.it3.econtract.data.source.FileRepository;

/**
 * What the e-contract presenters share: the contract file saved to a file, the body-less calls
 * turned into errors when they fail, and the server's message of a failure.
 */
public final class ContractCalls {
    private ContractCalls() {
    }

    /**
     * Runs the call on the io threads and hands its result, or its failure's message, to the
     * screen on the main thread while the screen is shown.
     */
    public static <T> Disposable run(Observable<T> call, BooleanSupplier shown, Consumer<T> onResult, Consumer<String> onError) {
        // shown is checked on the main thread at delivery time, so a result arriving after the
        // screen is gone is dropped, not queued. Disposing the returned Disposable cancels the
        // call.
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
     * Downloads the contract file at url into file.
     */
    public static Single<File> download(Context context, String url, File file) {
        return FileRepository.getInstance(context).downloadFilePDF(url).map(response -> {
            // A failing status or a missing body becomes an HttpException, which message() then
            // renders.
            if (!response.isSuccessful() || response.body() == null) {
                throw new HttpException(response);
            }
            // Both streams are closed whether the copy ends normally or by an exception. The file
            // is written from its start.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        });
    }

    /**
     * Passes a successful response through unchanged. A non-2xx status is thrown as an
     * HttpException, so it reaches onError like any other failure.
     */
    public static Observable<Response<Void>> checked(Observable<Response<Void>> call) {
        return call.map(response -> {
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            return response;
        });
    }

    /**
     * The server's message of a refused call, else its status line; any other failure's own message.
     */
    public static String message(Throwable error) {
        if (!(error instanceof HttpException)) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            return String.valueOf(error.getMessage());
        }
        String server = serverMessage(error);
        Response<?> response = ((HttpException) error).response();
        // Example: a 404 whose body is not ErrorResponse JSON gives "Lỗi 404 " followed by the
        // response's reason phrase.
        return server != null ? server : "Lỗi " + response.code() + " " + response.message();
    }

    /**
     * The message in the server's ErrorResponse of a refused call; null for any other failure.
     */
    public static String serverMessage(Throwable error) {
        if (!(error instanceof HttpException) || ((HttpException) error).response() == null) {
            return null;
        }
        try {
            // A missing error body, text that isn't JSON, or JSON with an empty message all end in
            // null, because any exception while reading or parsing is caught below.
            ErrorResponse body = new Gson().fromJson(((HttpException) error).response().errorBody().string(), ErrorResponse.class);
            return body == null || TextUtils.isEmpty(body.getMessage()) ? null : body.getMessage();
        } catch (Exception ignored) {
            // not the server's JSON
            return null;
        }
    }
}
