package vnpt.it3.econtract.data.service;

import okhttp3.ResponseBody;

import ba.f_2;

import tc.s;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileServices {

    @GET
    @Streaming
    @Headers({"Content-Type: application/pdf", "Accept: application/pdf"})
    f_2<s<ResponseBody>> downloadFile(@Url String fileUrl);
}
