/*
 * Downloads a PDF from a full URL that replaces the base URL. Streaming lets the body be read as
 * it arrives instead of being buffered, and the Single emits the response once.
 */
package vnpt.it3.econtract.data.service;

import okhttp3.ResponseBody;

import io.reactivex.Single;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileServices {

    @GET
    @Streaming
    @Headers({"Content-Type: application/pdf", "Accept: application/pdf"})
    Single<Response<ResponseBody>> downloadFile(@Url String fileUrl);
}
