/*
 * Sends identity-check requests to a remote service and returns the raw response text
 * synchronously. A single lazily created instance serves all calls. Each method stores the
 * caller's headers and related values in static SDKSettings fields, builds a JSON body with Gson,
 * or a multipart form for an image. It enqueues the request on the OkHttp client from
 * HttpClientManager, then blocks the calling thread on a CountDownLatch until ResponseTextCallback
 * puts the reply into an AtomicReference. Because the settings are shared static fields, each call
 * replaces values stored by the previous one.
 */
package com.telviren.idg.sdk.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telviren.idg.sdk.model.AddFaceParam;
import com.telviren.idg.sdk.model.AddInformationParam;
import com.telviren.idg.sdk.model.SearchFaceParam;
import com.telviren.idg.sdk.model.VerifyFaceParam;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SDKServiceUtils {
    private final Context context;

    @SuppressLint("StaticFieldLeak")
    private static volatile SDKServiceUtils sInstance;

    /**
     * Runs only when the singleton is first created, so the token and challenge code stored here
     * are starting values. A later change to SDKSettings.token is not reset by further getInstance
     * calls.
     */
    private SDKServiceUtils(Context context) {
        this.context = context;
        SDKSettings.token = "YOUR_TOKEN";
        SDKSettings.challengeCode = "Sample eKYC";
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, inside the lock,
     * stops two threads that both saw null from creating two instances. Only the first call's
     * context is kept; later context arguments are ignored.
     */
    public static SDKServiceUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SDKServiceUtils.class) {
                if (sInstance == null) {
                    sInstance = new SDKServiceUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Posts the AddFaceParam values as JSON to the built-in add path, or to add_face_url when that
     * is non-empty, and returns the response text.
     */
    public String callAddFace(AddFaceParam addFaceParam, HashMap<String, String> headers) {
        SDKSettings.headers = headers;
        MediaType JSON = ApiClient.jsonMediaType;
        // The parameter's session is stored in SDKSettings before the body is built. The body's
        // client_session value is read from HttpClientManager.getClientSession(), not directly
        // from addFaceParam.
        SDKSettings.clientSession = addFaceParam.getClient_session();
        final AtomicReference<String> refJson = new AtomicReference<>("");
        final CountDownLatch latch = new CountDownLatch(1);

        String url = StringUtils.isEmpty(addFaceParam.getAdd_face_url()) ? "https://api.ekyc.example/cic-service" + "/v1/customer-face/add" : addFaceParam.getAdd_face_url();

        JsonObject jsonObject = new JsonObject();
        // addProperty stores a null value as JsonNull, and new Gson() does not serialise nulls. An
        // unset parameter field is therefore left out of the posted JSON rather than sent as null.
        jsonObject.addProperty("threshold_optional", addFaceParam.getThreshold_optional());
        jsonObject.addProperty("status", addFaceParam.getStatus());
        jsonObject.addProperty("phone", addFaceParam.getPhone());
        jsonObject.addProperty("uuid_unit", addFaceParam.getUuid_unit());
        jsonObject.addProperty("hash_face", addFaceParam.getHash_face());
        jsonObject.addProperty("full_name", addFaceParam.getFull_name());
        jsonObject.addProperty("email", addFaceParam.getEmail());
        jsonObject.addProperty("client_session", HttpClientManager.getClientSession());
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(jsonObject));
        Request request = ApiClient.createRequest(url, body);
        // enqueue runs the call on OkHttp's dispatcher threads. The latch below turns this
        // asynchronous call into a blocking return, with ResponseTextCallback given both the latch
        // and the reference it fills.
        HttpClientManager.getClient().newCall(request).enqueue(new ResponseTextCallback(latch, refJson));

        try {
            // The thread waits until the callback counts the latch down. An interrupt ends the
            // wait, the interrupt status is set again and the current refJson value is returned.
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return refJson.get();
    }

    /**
     * Same flow as callAddFace. It posts the card fields and image URLs from AddInformationParam
     * to the card-add path unless add_information_url is non-empty.
     */
    public String callAddInformationCard(AddInformationParam addInformationParam,HashMap<String, String> headers) {
        SDKSettings.headers = headers;
        MediaType JSON = ApiClient.jsonMediaType;
        SDKSettings.clientSession = addInformationParam.getClient_session();
        final AtomicReference<String> refJson = new AtomicReference<>("");
        final CountDownLatch latch = new CountDownLatch(1);
        String url = StringUtils.isEmpty(addInformationParam.getAdd_information_url()) ? "https://api.ekyc.example/cic-service" + "/v1/customer-card/add" : addInformationParam.getAdd_information_url();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid_customer", addInformationParam.getUuid_customer());
        jsonObject.addProperty("card_id", addInformationParam.getCard_id());
        jsonObject.addProperty("card_category_id", addInformationParam.getCard_category_id());
        jsonObject.addProperty("full_name", addInformationParam.getFull_name());
        jsonObject.addProperty("dob", addInformationParam.getDob());
        jsonObject.addProperty("gender", addInformationParam.getGender());
        jsonObject.addProperty("recent_location", addInformationParam.getRecent_location());
        jsonObject.addProperty("issue_date", addInformationParam.getIssue_date());
        jsonObject.addProperty("issue_place", addInformationParam.getIssue_place());
        jsonObject.addProperty("valid_date", addInformationParam.getValid_date());
        jsonObject.addProperty("origin_location", addInformationParam.getOrigin_location());
        // Only these URL strings are sent; this method uploads no image data itself.
        jsonObject.addProperty("image_front_url", addInformationParam.getImage_front_url());
        jsonObject.addProperty("image_back_url", addInformationParam.getImage_back_url());
        jsonObject.addProperty("client_session", HttpClientManager.getClientSession());
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(jsonObject));
        Request request = ApiClient.createRequest(url, body);
        HttpClientManager.getClient().newCall(request).enqueue(new ResponseTextCallback(latch, refJson));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return refJson.get();
    }

    /**
     * Posts two face images as JSON strings. portrait is sent as img_face1 and faceCapture as
     * img_face2, the reverse of the parameter order.
     */
    public String callCompareFaceWithPortrait(String faceCapture, String urlCompareFace, String portrait, String thresholdLevel,HashMap<String, String> headers) {
        SDKSettings.headers = headers;
        MediaType JSON = ApiClient.jsonMediaType;
        // Only a non-empty thresholdLevel replaces the shared value; an empty one reuses whatever
        // an earlier call set. For example, "A" on one call followed by "" on the next sends
        // thres_level "A" both times.
        if (!StringUtils.isEmpty(thresholdLevel)) {
            SDKSettings.thresholdLevel = thresholdLevel;
        }
        final AtomicReference<String> refJson = new AtomicReference<>("");
        final CountDownLatch latch = new CountDownLatch(1);
        // The default URL appends SDKSettings.challengeCode as a query parameter. A
        // caller-supplied URL replaces it entirely, so any challenge code must then already be
        // part of that URL.
        String url = StringUtils.isEmpty(urlCompareFace) ? new StringBuilder(
                "https://api.ekyc.example/ai/v1/face/compare-general?challenge_code=")
                .append(SDKSettings.challengeCode)
                .toString() : urlCompareFace;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("img_face1", portrait);
        jsonObject.addProperty("img_face2", faceCapture);
        jsonObject.addProperty("thres_level", SDKSettings.thresholdLevel);
        jsonObject.addProperty("client_session", HttpClientManager.getClientSession());
        jsonObject.addProperty("token", SDKSettings.token);
        jsonObject.addProperty("step_id", SDKSettings.stepId);
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(jsonObject));
        Request request = ApiClient.createRequest(url, body);
        HttpClientManager.getClient().newCall(request).enqueue(new ResponseTextCallback(latch, refJson));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return refJson.get();
    }

    /**
     * Works like callCompareFaceWithPortrait, but sends portrait as img_front and faceCapture as
     * img_face, with no threshold field.
     */
    public String callCompareIdCardWithPortrait(String faceCapture, String urlCompareIdCard, String portrait,HashMap<String, String> headers) {
        SDKSettings.headers = headers;
        MediaType JSON = ApiClient.jsonMediaType;
        final AtomicReference<String> refJson = new AtomicReference<>("");
        final CountDownLatch latch = new CountDownLatch(1);
        String url = StringUtils.isEmpty(urlCompareIdCard) ? new StringBuilder(
                "https://api.ekyc.example/ai/v1/face/compare?challenge_code=")
                .append(SDKSettings.challengeCode)
                .toString() : urlCompareIdCard;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("img_front", portrait);
        jsonObject.addProperty("img_face", faceCapture);
        jsonObject.addProperty("client_session", HttpClientManager.getClientSession());
        jsonObject.addProperty("token", SDKSettings.token);
        jsonObject.addProperty("step_id", SDKSettings.stepId);
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(jsonObject));
        Request request = ApiClient.createRequest(url, body);
        HttpClientManager.getClient().newCall(request).enqueue(new ResponseTextCallback(latch, refJson));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return refJson.get();
    }

    /**
     * Unlike the compare calls, step_id here comes from SearchFaceParam, not from SDKSettings.
     */
    public String callSearchFace(SearchFaceParam searchFaceParam,HashMap<String, String> headers) {
        SDKSettings.headers = headers;
        MediaType JSON = ApiClient.jsonMediaType;
        SDKSettings.clientSession = searchFaceParam.getClient_session();
        final AtomicReference<String> refJson = new AtomicReference<>("");
        final CountDownLatch latch = new CountDownLatch(1);
        String url = StringUtils.isEmpty(searchFaceParam.getSearch_face_url()) ? "https://api.ekyc.example/cic-service" + "/v1/customer-face/search" : searchFaceParam.getSearch_face_url();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("hash_face", searchFaceParam.getHash_face());
        jsonObject.addProperty("uuid_unit", searchFaceParam.getUuid_unit());
        jsonObject.addProperty("threshold", searchFaceParam.getThreshold());
        jsonObject.addProperty("max_result", searchFaceParam.getMax_result());
        jsonObject.addProperty("step_id", searchFaceParam.getStep_id());
        jsonObject.addProperty("client_session", HttpClientManager.getClientSession());
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(jsonObject));
        Request request = ApiClient.createRequest(url, body);
        HttpClientManager.getClient().newCall(request).enqueue(new ResponseTextCallback(latch, refJson));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return refJson.get();
    }

    /**
     * Posts the hash, unit, customer and card identifiers from VerifyFaceParam. The URL choice and
     * blocking wait work as in callAddFace.
     */
    public String callVerifyFace(VerifyFaceParam verifyFaceParam, HashMap<String, String> headers) {
        SDKSettings.headers = headers;
        MediaType JSON = ApiClient.jsonMediaType;
        SDKSettings.clientSession = verifyFaceParam.getClient_session();
        final AtomicReference<String> refJson = new AtomicReference<>("");
        final CountDownLatch latch = new CountDownLatch(1);
        String url = StringUtils.isEmpty(verifyFaceParam.getVerify_face_url()) ? "https://api.ekyc.example/cic-service" + "/v1/customer-face/verify" : verifyFaceParam.getVerify_face_url();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("hash_face", verifyFaceParam.getHash_face());
        jsonObject.addProperty("uuid_unit", verifyFaceParam.getUuid_unit());
        jsonObject.addProperty("uuid_customer", verifyFaceParam.getUuid_customer());
        jsonObject.addProperty("card_id", verifyFaceParam.getCard_id());
        jsonObject.addProperty("client_session", HttpClientManager.getClientSession());
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(jsonObject));
        Request request = ApiClient.createRequest(url, body);
        HttpClientManager.getClient().newCall(request).enqueue(new ResponseTextCallback(latch, refJson));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return refJson.get();
    }

    /**
     * Uploads a bitmap as a multipart form and returns the response text. A null or recycled
     * bitmap skips the request entirely and returns "".
     */
    public String getHashImage(String url, Bitmap bitmap, HashMap<String, String> headers) {
        SDKSettings.headers = headers;
        String json = "";

        if (bitmap != null && !bitmap.isRecycled()) {
            final CountDownLatch latch = new CountDownLatch(1);
            final String iName = "img_temp";
            // Every call writes the bitmap through FileUtils.saveBitmap under the same base name,
            // img_temp. The file is uploaded as img_temp.jpg with type image/jpg.
            final String filePath = FileUtils.saveBitmap(context, bitmap, iName);
            File file = new File(filePath);
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", iName + ".jpg",
                            RequestBody.create(MediaType.get("image/jpg"), file))
                    .addFormDataPart("title", "ocr front")
                    .addFormDataPart("description", "ocr front old type")
                    .build();

            // TextUtils.isEmpty treats both null and "" as empty before falling back to the
            // default upload path.
            if (TextUtils.isEmpty(url)) {
                url = "https://api.ekyc.example/file-service/v1/addFile";
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .post(requestBody);

            // Each fixed header is added only when its SDKSettings value is non-empty, so an unset
            // value sends no header at all rather than an empty one.
            if (!TextUtils.isEmpty(SDKSettings.macAddress)) {
                requestBuilder.addHeader("mac-address", SDKSettings.macAddress);
            }

            if (!TextUtils.isEmpty(SDKSettings.authorization)) {
                requestBuilder.addHeader("Authorization", SDKSettings.authorization);
            }

            if (!TextUtils.isEmpty(SDKSettings.tokenId)) {
                requestBuilder.addHeader("Token-id", SDKSettings.tokenId);
            }

            if (!TextUtils.isEmpty(SDKSettings.tokenKey)) {
                requestBuilder.addHeader("Token-key", SDKSettings.tokenKey);
            }

            // Caller headers are applied last. removeHeader first drops any header with that name,
            // compared case-insensitively, so caller entries override the fixed ones. For example,
            // an Authorization entry replaces SDKSettings.authorization; entries with an empty
            // name or value are skipped.
            for (Map.Entry<String, String> entry : SDKSettings.headers.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                if (!TextUtils.isEmpty(headerName) && !TextUtils.isEmpty(headerValue)) {
                    requestBuilder.removeHeader(headerName).addHeader(headerName, headerValue);
                }
            }

            Request request = requestBuilder.build();
            final AtomicReference<String> refJson = new AtomicReference<>("");
            HttpClientManager.getClient().newCall(request)
                    .enqueue(new ResponseTextCallback(latch, refJson));

            try {
                latch.await();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }

            json = refJson.get();
        }

        return json;
    }
}
