/*
 * Holds the SDK's configuration as static fields with built-in defaults, and overwrites them from
 * a screen's extras in load. Each key is read through the private Reader, which turns strings,
 * numbers, colour strings and header maps into typed values and returns the field's current value
 * when the key is missing. Fields that share one key are set by chained assignment, so they match
 * right after load. If a value can't be parsed, the exception leaves load part-way: the settings
 * read before it keep their new values and the rest keep their old ones.
 */
package com.telviren.idg.sdk.utils;

import android.graphics.Color;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.FaceRequestParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings, read by every screen, widget and call. They keep their values for the whole
 * process: {@link #load(Bundle)} copies the extras (keys of {@link KeyIntentConstants}) a screen is
 * started with, and a key that is absent leaves its setting as it was.
 *
 * <p>Some settings go by several names (for example the help screens are
 * {@code isShowHelp}, {@code directCapture}, {@code skipFrontCapture}, {@code skipCapture} and
 * {@code useCaptureScreen}); load fills every name of a setting.
 */
public class SDKSettings {
    /**
     * Starting value of baseUrl only: load uses the current baseUrl as its fallback, so once
     * CHANGE_BASE_URL has been given, a later load without it keeps that host.
     */
    public static final String DEFAULT_BASE_URL = "https://api.ekyc.example";

    // ---- server and credentials
    /** CHANGE_BASE_URL: host of the default endpoints below. */
    public static String baseUrl = DEFAULT_BASE_URL;
    /** URL_* keys: an endpoint given by the host replaces the default one entirely. */
    public static String urlOcrFront = "";
    public static String urlOcr = "";
    public static String urlCompare = "";
    public static String urlLivenessCard = "";
    public static String urlLivenessFace = "";
    public static String urlCheckMaskedFace = "";
    public static String urlUploadImage = "";
    /** TIMEOUT_CALL_API, in seconds. */
    public static long timeoutCallApi = 30;
    /** ACCESS_TOKEN: sent as the Authorization header and as the body's token. */
    public static String authorization = "";
    /**
     * Always set with authorization from ACCESS_TOKEN, and the fallback is authorization's value.
     * If token is changed on its own, the next load without ACCESS_TOKEN overwrites it with
     * authorization.
     */
    public static String token = "";
    public static String tokenId = "";
    public static String tokenKey = "";
    /**
     * load never touches macAddress, so it keeps whatever value was assigned to it directly.
     */
    public static String macAddress = "";
    public static String challengeCode = "";
    /** HEADERS_REQUEST: extra headers for every call (a HashMap or a JSON object). */
    public static HashMap<String, String> headers = new HashMap<>();
    /**
     * Set with clientSessionResult from INPUT_CLIENT_SESSION, with clientSession as the fallback,
     * so a load without the key copies clientSession into clientSessionResult.
     */
    public static String clientSession = "";
    public static String clientSessionResult = "";
    public static String stepId = "";
    /**
     * load never touches currentStepId; only stepId comes from STEP_ID.
     */
    public static String currentStepId = "";
    /**
     * THRES_LEVEL is kept as text and is not parsed into a number.
     */
    public static String thresholdLevel = "";

    // ---- flow
    /** DOCUMENT_TYPE, a SDKEnum.DocumentTypeEnum value. */
    public static Integer documentType = SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue();
    /** VERSION_SDK, a SDKEnum.VersionSDKEnum value. */
    public static int versionSdk = SDKEnum.VersionSDKEnum.STANDARD.getValue();
    /** IS_SHOW_TUTORIAL: the help screen comes before the camera. */
    public static boolean isShowHelp = true;
    public static boolean directCapture = true;
    public static boolean skipFrontCapture = true;
    public static boolean skipCapture = true;
    public static boolean useCaptureScreen = true;
    /** IS_ENABLE_SCAN_QRCODE: chip ID cards start with their QR code. */
    public static boolean chipReadEnabled = false;
    public static boolean chipEnabled = false;
    /** IS_SHOW_REQUIRED_PERMISSION_DECREE: ask for consent to collect personal data. */
    public static boolean isShowAllowCollectDialog = false;
    public static boolean collectDialogEnabled = false;
    public static boolean collectOcrConsent = false;
    public static boolean allowCollectOcr = false;
    public static boolean requireOcrConsent = false;
    /** IS_RECORD_VIDEO_DOCUMENT / IS_RECORD_VIDEO_FACE. */
    public static boolean recordDocumentVideo = false;
    public static boolean recordVideo = false;
    public static boolean recordFaceVideo = false;
    public static boolean isRecordVideoFace = false;
    /** IS_ENABLE_WATERMARK and the watermark token returned with the result. */
    public static boolean isEnableTokenWatermark = false;
    public static boolean tokenWatermarkEnabled = false;
    public static boolean watermarkEnabled = false;
    /**
     * tokenWatermark, watermarkToken and tokenWatermarkResult are not read by load; only the three
     * watermark flags come from IS_ENABLE_WATERMARK.
     */
    public static String tokenWatermark = "";
    public static String watermarkToken = "";
    public static String tokenWatermarkResult = "";
    /** VALIDATE_DOCUMENT_TYPE, a SDKEnum.ValidateDocumentType value. */
    public static int validateDocumentType = SDKEnum.ValidateDocumentType.Basic.getValue();
    public static int validateType = SDKEnum.ValidateDocumentType.Basic.getValue();
    /** MODE_HELP_FACE_OVAL, a SDKEnum.ModelHelpFaceOvalEnum value. */
    public static int faceOvalHelp = SDKEnum.ModelHelpFaceOvalEnum.DEFAULT.getValue();
    public static int modelHelpFaceOval = SDKEnum.ModelHelpFaceOvalEnum.DEFAULT.getValue();
    /** MODE_VERSION_FACE_OVAL, CHECK_LIVENESS_FACE. */
    public static int modeVersionFaceOval = SDKEnum.ModeVersionFaceOval.FACE_FULL.getValue();
    public static int modeCheckLivenessFace = SDKEnum.ModeCheckLiveNessFace.STANDARD.getValue();
    /** IS_CHECK_LIVENESS_CARD: the card sides are checked for liveness. */
    public static boolean checkLivenessCard = true;
    /** What the face step sends (HASH_IMAGE_COMPARE, IS_ENABLE_COMPARE, IS_CHECK_MASKED_FACE). */
    public static FaceRequestParam faceRequestParam = new FaceRequestParam();
    /** HASH_FRONT_OCR: the front side's hash when only the rear is captured. */
    public static String hashFrontResult = "";
    /** The eKYC server's RSA public key (PEM or Base64 X.509) that wraps each 3D face scan's key. */
    public static String faceScanPublicKey = "";
    /** Text of the scanned QR code (set by the QR screen). */
    public static String qrCodeResult = "";
    /** SDKEnum.LastStepEnum value of the step reached. */
    public static String lastStep = SDKEnum.LastStepEnum.None.getValue();
    /**
     * currentStep, hasStartedVerification and supportRequested are not read by load.
     */
    public static String currentStep = SDKEnum.LastStepEnum.None.getValue();
    public static boolean hasStartedVerification = false;
    public static boolean supportRequested = false;

    // ---- look
    /** LOGO / LOGO_FACE_OVAL: path of an image file. */
    public static String logoPath = "";
    public static boolean showLogo = false;
    public static boolean showSwitchCamera = false;
    public static boolean hideIBetaLogo = false;
    /**
     * hideSupportButton has no key in load, unlike hideIBetaLogo, which IS_HIDDEN_DIPLOMA_IBETA
     * sets.
     */
    public static boolean hideSupportButton = false;
    /** MODE_BUTTON_HEADER_BAR, a SDKEnum.ModeButtonHeaderBar value. */
    public static int headerBarButtonMode = SDKEnum.ModeButtonHeaderBar.LeftButton.getValue();
    /**
     * Colours are ARGB ints with alpha in the top byte; 0xFF is fully opaque.
     */
    public static int headerBarBackgroundColor = 0xFF0B5CAB;
    public static int headerBarTintColor = 0xFFFFFFFF;
    public static int backgroundColor = 0xFFFFFFFF;
    public static int textColor = 0xFF333333;
    public static int accentColor = 0xFF0B5CAB;
    public static int lineColor = 0xFFDDDDDD;
    public static int popupBackgroundColor = 0xFFFFFFFF;
    public static int popupTextColor = 0xFF333333;
    public static int primaryButtonColor = 0xFF0B5CAB;
    public static int primaryButtonTextColor = 0xFFFFFFFF;
    public static int disabledButtonColor = 0xFFBDBDBD;
    public static int disabledButtonTextColor = 0xFF6B6B6B;
    /**
     * Alpha 0xB3 is 179 of 255, which darkens the area around the capture frame to about 70
     * percent.
     */
    public static int overlayColor = 0xB3000000;
    public static int documentOverlayColor = 0xB3000000;
    public static int borderColor = 0xFF19C37D;
    public static int ovalAnimationColor = 0xFF19C37D;
    public static int feedbackTextColor = 0xFFFFFFFF;
    /**
     * load never reads switchCameraTintColor, so it keeps this default unless it is assigned
     * directly.
     */
    public static int switchCameraTintColor = 0xFFFFFFFF;

    /** Copies the screen's extras into the settings; null does nothing. */
    public static void load(Bundle extras) {
        // A null bundle returns before any field changes, so every setting keeps its value.
        if (extras == null) return;
        Reader in = new Reader(extras);
        baseUrl = in.string(KeyIntentConstants.CHANGE_BASE_URL, baseUrl);
        urlOcrFront = in.string(KeyIntentConstants.URL_OCR_FRONT, urlOcrFront);
        urlOcr = in.string(KeyIntentConstants.URL_OCR, urlOcr);
        urlCompare = in.string(KeyIntentConstants.URL_COMPARE, urlCompare);
        urlLivenessCard = in.string(KeyIntentConstants.URL_LIVENESS_CARD, urlLivenessCard);
        urlLivenessFace = in.string(KeyIntentConstants.URL_LIVENESS_FACE, urlLivenessFace);
        urlCheckMaskedFace = in.string(KeyIntentConstants.URL_CHECK_MASKED_FACE, urlCheckMaskedFace);
        urlUploadImage = in.string(KeyIntentConstants.URL_UPLOAD_IMAGE, urlUploadImage);
        // A Number is taken as it is, and a Double 4.5 truncates to 4. Text is trimmed first, so "
        // 45 " gives 45, but "4.5" throws NumberFormatException and load stops here.
        timeoutCallApi = in.number(KeyIntentConstants.TIMEOUT_CALL_API, timeoutCallApi);
        authorization = token = in.string(KeyIntentConstants.ACCESS_TOKEN, authorization);
        tokenId = in.string(KeyIntentConstants.TOKEN_ID, tokenId);
        tokenKey = in.string(KeyIntentConstants.TOKEN_KEY, tokenKey);
        challengeCode = in.string(KeyIntentConstants.CHALLENGE_CODE, challengeCode);
        // A given header set replaces the old map wholesale; headers from an earlier load are not
        // merged in.
        headers = in.headers(KeyIntentConstants.HEADERS_REQUEST, headers);
        clientSession = clientSessionResult = in.string(KeyIntentConstants.INPUT_CLIENT_SESSION, clientSession);
        stepId = in.string(KeyIntentConstants.STEP_ID, stepId);
        thresholdLevel = in.string(KeyIntentConstants.THRES_LEVEL, thresholdLevel);

        // The long from in.number is cast to int, so a value outside the int range wraps instead
        // of failing.
        documentType = (int) in.number(KeyIntentConstants.DOCUMENT_TYPE, documentType);
        versionSdk = (int) in.number(KeyIntentConstants.VERSION_SDK, versionSdk);
        // The fallback is isShowHelp. If one of the other four names was changed alone, the next
        // load without IS_SHOW_TUTORIAL resets it to isShowHelp.
        isShowHelp = directCapture = skipFrontCapture = skipCapture = useCaptureScreen =
                in.flag(KeyIntentConstants.IS_SHOW_TUTORIAL, isShowHelp);
        chipReadEnabled = chipEnabled = in.flag(KeyIntentConstants.IS_ENABLE_SCAN_QRCODE, chipReadEnabled);
        isShowAllowCollectDialog = collectDialogEnabled = collectOcrConsent = allowCollectOcr = requireOcrConsent =
                in.flag(KeyIntentConstants.IS_SHOW_REQUIRED_PERMISSION_DECREE, isShowAllowCollectDialog);
        // Here the fallback is recordVideo, not recordDocumentVideo, so a load without the key
        // copies recordVideo into recordDocumentVideo.
        recordDocumentVideo = recordVideo = in.flag(KeyIntentConstants.IS_RECORD_VIDEO_DOCUMENT, recordVideo);
        recordFaceVideo = isRecordVideoFace = in.flag(KeyIntentConstants.IS_RECORD_VIDEO_FACE, isRecordVideoFace);
        // The fallback is the last name, watermarkEnabled, which the next load copies into the
        // other two flags when the key is absent.
        isEnableTokenWatermark = tokenWatermarkEnabled = watermarkEnabled =
                in.flag(KeyIntentConstants.IS_ENABLE_WATERMARK, watermarkEnabled);
        // The fallback is validateType, so validateDocumentType follows it on every load.
        validateDocumentType = validateType = (int) in.number(KeyIntentConstants.VALIDATE_DOCUMENT_TYPE, validateType);
        faceOvalHelp = modelHelpFaceOval = (int) in.number(KeyIntentConstants.MODE_HELP_FACE_OVAL, faceOvalHelp);
        modeVersionFaceOval = (int) in.number(KeyIntentConstants.MODE_VERSION_FACE_OVAL, modeVersionFaceOval);
        modeCheckLivenessFace = (int) in.number(KeyIntentConstants.CHECK_LIVENESS_FACE, modeCheckLivenessFace);
        checkLivenessCard = in.flag(KeyIntentConstants.IS_CHECK_LIVENESS_CARD, checkLivenessCard);
        faceRequestParam.hashImageCompare = in.string(KeyIntentConstants.HASH_IMAGE_COMPARE, faceRequestParam.hashImageCompare);
        faceRequestParam.compareEnabled = in.flag(KeyIntentConstants.IS_ENABLE_COMPARE, faceRequestParam.compareEnabled);
        faceRequestParam.checkMasked = in.flag(KeyIntentConstants.IS_CHECK_MASKED_FACE, faceRequestParam.checkMasked);
        hashFrontResult = in.string(KeyIntentConstants.HASH_FRONT_OCR, hashFrontResult);

        // LOGO_FACE_OVAL is read second into the same field, so it wins when both keys are given.
        logoPath = in.string(KeyIntentConstants.LOGO, logoPath);
        logoPath = in.string(KeyIntentConstants.LOGO_FACE_OVAL, logoPath);
        showLogo = in.flag(KeyIntentConstants.IS_SHOW_LOGO, showLogo);
        showSwitchCamera = in.flag(KeyIntentConstants.IS_SHOW_SWITCH_CAMERA, showSwitchCamera);
        hideIBetaLogo = in.flag(KeyIntentConstants.IS_HIDDEN_DIPLOMA_IBETA, hideIBetaLogo);
        headerBarButtonMode = (int) in.number(KeyIntentConstants.MODE_BUTTON_HEADER_BAR, headerBarButtonMode);
        // Accepts an int, or text such as "#0B5CAB", which gives 0xFF0B5CAB. Color.parseColor
        // throws IllegalArgumentException on text it doesn't know, which stops load.
        headerBarBackgroundColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_HEADER_BAR, headerBarBackgroundColor);
        headerBarTintColor = in.color(KeyIntentConstants.CONTENT_COLOR_HEADER_BAR, headerBarTintColor);
        backgroundColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_MAIN_SCREEN, backgroundColor);
        textColor = in.color(KeyIntentConstants.TEXT_COLOR_CONTENT_MAIN, textColor);
        accentColor = in.color(KeyIntentConstants.TITLE_COLOR_MAIN, accentColor);
        lineColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_LINE, lineColor);
        popupBackgroundColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_POPUP, popupBackgroundColor);
        popupTextColor = in.color(KeyIntentConstants.TEXT_COLOR_CONTENT_POPUP, popupTextColor);
        primaryButtonColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_ACTIVE_BUTTON, primaryButtonColor);
        primaryButtonTextColor = in.color(KeyIntentConstants.TITLE_COLOR_ACTIVE_BUTTON, primaryButtonTextColor);
        disabledButtonColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_DEACTIVE_BUTTON, disabledButtonColor);
        disabledButtonTextColor = in.color(KeyIntentConstants.TITLE_COLOR_DEACTIVE_BUTTON, disabledButtonTextColor);
        overlayColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_CAPTURE_FACE_SCREEN, overlayColor);
        documentOverlayColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_CAPTURE_DOCUMENT_SCREEN, documentOverlayColor);
        borderColor = in.color(KeyIntentConstants.BACKGROUND_COLOR_BORDER_CAPTURE_FACE, borderColor);
        ovalAnimationColor = in.color(KeyIntentConstants.EFFECT_COLOR_NOTICE_FACE, ovalAnimationColor);
        feedbackTextColor = in.color(KeyIntentConstants.TEXT_COLOR_NOTICE_FACE, feedbackTextColor);
    }

    /** Reads extras of the types hosts put: numbers or their text, colours as ints or "#RRGGBB". */
    private static final class Reader {
        private final Bundle extras;

        Reader(Bundle extras) {
            this.extras = extras;
        }

        /**
         * Any extra type is accepted through toString, so an Integer 5 gives "5". A present empty
         * string counts as a value and replaces the setting.
         */
        String string(String key, String current) {
            Object value = extras.get(key);
            return value == null ? current : value.toString();
        }

        /**
         * Boolean.parseBoolean is true only for "true" in any letter case, so a present "1" or
         * "yes" turns the setting off instead of keeping it.
         */
        boolean flag(String key, boolean current) {
            Object value = extras.get(key);
            return value == null ? current : Boolean.parseBoolean(value.toString());
        }

        long number(String key, long current) {
            Object value = extras.get(key);
            if (value instanceof Number) return ((Number) value).longValue();
            return value == null ? current : Long.parseLong(value.toString().trim());
        }

        /**
         * A Long such as 0xFF0B5CABL keeps its low 32 bits, which is the same ARGB colour.
         */
        int color(String key, int current) {
            Object value = extras.get(key);
            if (value instanceof Number) return ((Number) value).intValue();
            return value == null ? current : Color.parseColor(value.toString().trim());
        }

        /**
         * A Map is copied with String.valueOf on each key and value, so a null value becomes
         * "null". Anything else is parsed as a JSON object by Gson, so {"X-Id":"7"} gives one
         * header, and malformed text throws.
         */
        @SuppressWarnings("unchecked")
        HashMap<String, String> headers(String key, HashMap<String, String> current) {
            Object value = extras.get(key);
            if (value == null) return current;
            if (value instanceof Map) {
                HashMap<String, String> copy = new HashMap<>();
                for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
                    copy.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
                return copy;
            }
            return new Gson().fromJson(value.toString(), new TypeToken<HashMap<String, String>>() {}.getType());
        }
    }
}
