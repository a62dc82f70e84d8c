/*
 * Runs the eKYC server calls for the capture screens as RxJava Singles, each filling a result
 * holder step by step on the io scheduler. Every step posts through send, which does the HTTP
 * exchange, and then parse, which checks that the answer is the server's envelope. upload also
 * pulls the hash out of its answer, and later steps name images by those hashes. The rear and
 * one-sided OCR calls start from a copy of the front's finished OCRResult, so the front call must
 * complete first. Subscriptions handed to track live in one CompositeDisposable until dispose.
 */
package com.telviren.idg.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.CompareFaceObject;
import com.telviren.idg.sdk.model.DriverLicense;
import com.telviren.idg.sdk.model.FaceResult;
import com.telviren.idg.sdk.model.IdentityCard;
import com.telviren.idg.sdk.model.LivenessResult;
import com.telviren.idg.sdk.model.MaskedObject;
import com.telviren.idg.sdk.model.OCRResult;
import com.telviren.idg.sdk.model.Passport;
import com.telviren.idg.sdk.service.ApiClient;
import com.telviren.idg.sdk.service.HttpClientManager;
import com.telviren.idg.sdk.utils.OptionalValue;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The eKYC server's calls the screens make (BaseOcrActivity's ekycApi). Every image is first
 * uploaded; the server answers with its hash, and the other calls name the images by hash. The
 * URLs and headers come from SDKSettings.
 *
 * <p>A call's Single runs on the io scheduler and never fails: whatever goes wrong (an IOException
 * when the server can't be reached, a {@link ServerException} for a refused call or an answer that
 * isn't the server's envelope) is put in the result (setThrowable, OptionalValue's error) with what
 * was done before it, because the screens subscribe with a success consumer only.
 *
 * <p>The result strings are the server's JSON answers, handed to the host as they are.
 */
public class EkycApi {
    public static final String PATH_UPLOAD_IMAGE = "/file-service/v1/addFile";
    public static final String PATH_OCR_FRONT = "/ai/v1/ocr/id/front";
    public static final String PATH_OCR = "/ai/v1/ocr/id";
    public static final String PATH_LIVENESS_CARD = "/ai/v1/card/liveness";
    public static final String PATH_COMPARE = "/ai/v1/face/compare";
    public static final String PATH_LIVENESS_FACE = "/ai/v1/face/liveness";
    public static final String PATH_CHECK_MASKED_FACE = "/ai/v1/face/mask";

    /**
     * Built once: the upload envelope's object is read as a plain JsonObject, because only its
     * "hash" member is used.
     */
    private static final Type UPLOAD_ANSWER = new TypeToken<BaseResultResponse<JsonObject>>() {}.getType();

    /**
     * Once dispose has run, RxJava's CompositeDisposable disposes anything added afterwards at
     * once, so track after dispose cancels the subscription immediately.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    // ---- subscriptions kept until the screen is destroyed

    public void track(Disposable disposable) {
        disposables.add(disposable);
    }

    public void dispose() {
        disposables.dispose();
    }

    // ---- the card

    /**
     * The front side: uploads it (hash_front), reads it (OCR of the front) and checks the card's
     * liveness when SDKSettings.checkLivenessCard.
     */
    public Single<OCRResult> processFront(String path, String token, SDKEnum.UIFragmentEnum side) {
        OCRResult result = new OCRResult();
        return call(result, result::setThrowable, () -> {
            // The upload title comes from the side's enum name, so FRONT is sent as "front".
            result.setHashFrontResult(upload(path, side.name().toLowerCase()));
            // The OCR names the image by the hash just stored; if the upload throws, the OCR and
            // liveness steps never run and only the throwable is set.
            result.setOcrFrontResult(post(url(SDKSettings.urlOcrFront, PATH_OCR_FRONT),
                    ocrRequest(token, result.getHashFrontResult(), null, SDKSettings.documentType), cardModel(SDKSettings.documentType)));
            // Card liveness runs after the OCR, so a failed OCR leaves livenessCardFrontResult
            // unset.
            if (SDKSettings.checkLivenessCard) {
                result.setLivenessCardFrontResult(cardLiveness(result.getHashFrontResult()));
            }
        });
    }

    /** processFront of the side FRONT. */
    public Single<OCRResult> processFront(String path, String token) {
        return processFront(path, token, SDKEnum.UIFragmentEnum.FRONT);
    }

    /**
     * The rear side of the card whose front gave front: uploads it (hash_rear), reads both sides
     * (the full OCR) and checks the rear's liveness. A failed front is handed back as it is.
     */
    public Single<OCRResult> processRear(OCRResult front, String path, String token) {
        // Uses the document type from SDKSettings and the caller's token; the other overload takes
        // the type and uses SDKSettings.token.
        return requestOcr(front, path, SDKSettings.documentType, token);
    }

    /** processRear of a document of the given type, with SDKSettings.token. */
    public Single<OCRResult> processRear(OCRResult front, String path, int documentType) {
        return requestOcr(front, path, documentType, SDKSettings.token);
    }

    private Single<OCRResult> requestOcr(OCRResult front, String path, int documentType, String token) {
        // Works on a copy so the front's object is never changed; the copy's rear fields start
        // unset.
        OCRResult result = copy(front);
        return call(result, result::setThrowable, () -> {
            // A front that already failed costs no network call: the Single still succeeds and
            // carries the front's throwable unchanged.
            if (result.getThrowable() != null) return;
            result.setHashRearResult(upload(path, "rear"));
            // The copied front hash and the new rear hash become img_front and img_back in one
            // request.
            result.setOcrFullResult(post(url(SDKSettings.urlOcr, PATH_OCR),
                    ocrRequest(token, result.getHashFrontResult(), result.getHashRearResult(), documentType), cardModel(documentType)));
            if (SDKSettings.checkLivenessCard) {
                result.setLivenessCardRearResult(cardLiveness(result.getHashRearResult()));
            }
        });
    }

    /** Documents with one side (passport, driver licence): the full OCR of the front alone. */
    public Single<OCRResult> processResult(OCRResult front, String token) {
        OCRResult result = copy(front);
        return call(result, result::setThrowable, () -> {
            if (result.getThrowable() != null) return;
            // The rear hash is null here, so ocrRequest leaves img_back out of the body.
            result.setOcrFullResult(post(url(SDKSettings.urlOcr, PATH_OCR),
                    ocrRequest(token, result.getHashFrontResult(), null, SDKSettings.documentType), cardModel(SDKSettings.documentType)));
        });
    }

    // ---- the face

    /**
     * A photo of the face (STANDARD): uploads it (hash_portrait), compares it with
     * param.hashImageCompare when compareEnabled and that hash is known, checks its liveness unless
     * SDKSettings.modeCheckLivenessFace is NONE, and whether it is masked when param.checkMasked.
     */
    public Single<FaceResult> compareFace(String path, FaceRequestParam param) {
        FaceResult result = new FaceResult();
        return call(result, result::setThrowable, () -> {
            result.setHashPortraitResult(upload(path, "portrait"));
            // Far and scan are null for a STANDARD photo, so the liveness body carries only img.
            checkFace(result, param, result.getHashPortraitResult(), null, null);
        });
    }

    /** compareFace, compared with the card's front (hashFront). */
    public Single<FaceResult> compareFace(String path, String hashFront) {
        return compareFace(path, SDKSettings.faceRequestParam.comparedWith(hashFront));
    }

    /**
     * The oval capture (ADVANCED): the near and far shots and the 3D scan file, each uploaded when
     * given (hash_near, hash_far, hash_3d); the near shot is compared and checked like a STANDARD
     * photo, the liveness check gets all three.
     */
    public Single<FaceResult> verifyFace(String nearPath, String farPath, String scanPath, FaceRequestParam param) {
        FaceResult result = new FaceResult();
        return call(result, result::setThrowable, () -> {
            // Each upload is optional: a null or empty path skips it and leaves that hash null,
            // and a null near hash makes checkFace skip the comparison.
            if (!TextUtils.isEmpty(nearPath)) result.setHashNearResult(upload(nearPath, "near"));
            if (!TextUtils.isEmpty(farPath)) result.setHashFarResult(upload(farPath, "far"));
            if (!TextUtils.isEmpty(scanPath)) result.setHash3DResult(upload(scanPath, "scan3d"));
            checkFace(result, param, result.getHashNearResult(), result.getHashFarResult(), result.getHash3DResult());
        });
    }

    /** verifyFace, compared with the card's front (hashFront). */
    public Single<FaceResult> verifyFace(String nearPath, String farPath, String scanPath, String hashFront) {
        return verifyFace(nearPath, farPath, scanPath, SDKSettings.faceRequestParam.comparedWith(hashFront));
    }

    /**
     * Runs the comparison, then face liveness, then the mask check; an exception stops the rest,
     * and results already set stay in result.
     */
    private void checkFace(FaceResult result, FaceRequestParam param, String face, String far, String scan) throws IOException, ServerException {
        // The default FaceRequestParam has hashImageCompare "", so no comparison runs unless
        // comparedWith supplied a hash.
        if (param.compareEnabled && !TextUtils.isEmpty(param.hashImageCompare) && !TextUtils.isEmpty(face)) {
            JsonObject body = request(SDKSettings.token);
            body.addProperty("img_front", param.hashImageCompare);
            body.addProperty("img_face", face);
            result.setCompareResult(post(url(SDKSettings.urlCompare, PATH_COMPARE), body, CompareFaceObject.class));
        }
        if (SDKSettings.modeCheckLivenessFace != SDKEnum.ModeCheckLiveNessFace.NONE.getValue()) {
            JsonObject body = request(SDKSettings.token);
            body.addProperty("img", face);
            // img_far and scan3d are added only when their uploads happened.
            if (!TextUtils.isEmpty(far)) body.addProperty("img_far", far);
            if (!TextUtils.isEmpty(scan)) body.addProperty("scan3d", scan);
            result.setLivenessResult(post(url(SDKSettings.urlLivenessFace, PATH_LIVENESS_FACE), body, LivenessResult.class));
        }
        if (param.checkMasked) {
            JsonObject body = request(SDKSettings.token);
            body.addProperty("img", face);
            result.setMaskedResult(post(url(SDKSettings.urlCheckMaskedFace, PATH_CHECK_MASKED_FACE), body, MaskedObject.class));
        }
    }

    // ---- the image upload

    /** Uploads an image (the QR code's) and gives its hash. */
    public Single<OptionalValue<String>> uploadImage(String path) {
        // uploadImage has no result holder with setThrowable, so it uses OptionalValue: a hash on
        // success, the exception otherwise.
        return Single.fromCallable(() -> {
            try {
                return OptionalValue.of(upload(path, "qr_code"));
            } catch (Exception e) {
                return OptionalValue.<String>failure(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /** A call the server refused, or an answer that isn't its envelope. */
    public static class ServerException extends Exception {
        /**
         * Holds the HTTP status; it is 200 when the server answered with a 2xx status but the body
         * wasn't a usable envelope.
         */
        public final int code;

        public ServerException(int code, String message) {
            super("eKYC server, HTTP " + code + ": " + message);
            this.code = code;
        }
    }

    // ---- plumbing

    private interface Step {
        void run() throws Exception;
    }

    private interface ErrorSink {
        void put(Throwable error);
    }

    /**
     * The Single always emits result, holding whatever the steps set before a failure. Only
     * Exception is caught, so an Error still fails the Single.
     */
    private static <R> Single<R> call(R result, ErrorSink errors, Step step) {
        return Single.fromCallable(() -> {
            try {
                step.run();
            } catch (Exception e) {
                errors.put(e);
            }
            return result;
        }).subscribeOn(Schedulers.io());
    }

    private static String url(String given, String path) {
        // An empty override falls back to baseUrl plus path; for example, an empty urlOcr gives
        // baseUrl + "/ai/v1/ocr/id". A non-empty override is taken as the whole URL, and path
        // isn't appended.
        return TextUtils.isEmpty(given) ? SDKSettings.baseUrl + path : given;
    }

    /**
     * Carries over only the front's fields and its throwable; the rear hash, the full OCR and the
     * rear liveness start null.
     */
    private static OCRResult copy(OCRResult front) {
        OCRResult copy = new OCRResult();
        copy.setHashFrontResult(front.getHashFrontResult());
        copy.setOcrFrontResult(front.getOcrFrontResult());
        copy.setLivenessCardFrontResult(front.getLivenessCardFrontResult());
        copy.setThrowable(front.getThrowable());
        return copy;
    }

    /**
     * Any type other than passport or driver licence is checked against the IdentityCard model.
     */
    private static Class<?> cardModel(int documentType) {
        if (documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) return Passport.class;
        if (documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) return DriverLicense.class;
        return IdentityCard.class;
    }

    private static JsonObject request(String token) {
        JsonObject body = new JsonObject();
        // Every JSON body starts with the client session and the token.
        body.addProperty("client_session", HttpClientManager.getClientSession());
        body.addProperty("token", token);
        return body;
    }

    private static JsonObject ocrRequest(String token, String front, String back, int documentType) {
        JsonObject body = request(token);
        body.addProperty("img_front", front);
        if (back != null) body.addProperty("img_back", back);
        body.addProperty("type", documentType);
        return body;
    }

    private static String cardLiveness(String hash) throws Exception {
        JsonObject body = request(SDKSettings.token);
        body.addProperty("img", hash);
        return post(url(SDKSettings.urlLivenessCard, PATH_LIVENESS_CARD), body, LivenessResult.class);
    }

    /** Posts body and gives the answer's text once it reads as the envelope holding a model. */
    private static String post(String url, JsonObject body, Class<?> model) throws IOException, ServerException {
        String answer = send(ApiClient.createRequest(url, RequestBody.create(body.toString(), ApiClient.jsonMediaType)));
        // The parsed object is thrown away: parsing only confirms the envelope shape, and the raw
        // text is what the caller gets.
        parse(answer, TypeToken.getParameterized(BaseResultResponse.class, model).getType());
        return answer;
    }

    private static String upload(String path, String title) throws IOException, ServerException {
        File file = new File(path);
        // Only a path ending exactly in ".jpg" is sent as image/jpg; ".png" or ".JPG" go as
        // application/octet-stream.
        MediaType type = MediaType.get(path.endsWith(".jpg") ? "image/jpg" : "application/octet-stream");
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, type))
                .addFormDataPart("title", title)
                .addFormDataPart("description", title)
                .build();
        String answer = send(ApiClient.createRequest(url(SDKSettings.urlUploadImage, PATH_UPLOAD_IMAGE), body));
        BaseResultResponse<JsonObject> parsed = parse(answer, UPLOAD_ANSWER);
        JsonObject object = parsed.getObject();
        // A 2xx answer whose envelope has no object or no "hash" becomes a ServerException with
        // code 200 that carries the whole answer.
        if (object == null || !object.has("hash")) throw new ServerException(200, answer);
        return object.get("hash").getAsString();
    }

    private static String send(Request request) throws IOException, ServerException {
        // try-with-resources closes the response on every path, including the throw for a non-2xx
        // status.
        try (Response response = HttpClientManager.getClient().newCall(request).execute()) {
            // A missing body reads as ""; Gson gives null for empty input, so parse then throws
            // ServerException(200, "").
            String answer = response.body() == null ? "" : response.body().string();
            // Any status outside 200 to 299 throws with the server's body as the message, before
            // any parsing.
            if (!response.isSuccessful()) throw new ServerException(response.code(), answer);
            return answer;
        }
    }

    private static <T> T parse(String answer, Type type) throws ServerException {
        try {
            T parsed = new Gson().fromJson(answer, type);
            if (parsed != null) return parsed;
        } catch (JsonParseException ignored) {
            // reported below
        }
        // Reached when Gson returns null or the text isn't valid JSON for the type; either way the
        // caller gets code 200 and the raw answer.
        throw new ServerException(200, answer);
    }
}
