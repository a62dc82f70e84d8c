/*
 * Holds a flat set of String keys as public static final fields, with no methods and no state of
 * its own. Each key's text is exactly its field name, so no two texts repeat and none equals a key
 * in KeyResultConstants, which lets both sets share one key-value container without overwriting
 * each other. Code that writes a value and code that reads it back must use the same constant.
 * Because these fields are compile-time constants, Java copies the text into every class that uses
 * them, so changing a value also needs those classes rebuilt.
 */
package com.telviren.idg.sdk.utils;

/**
 * No constructor is declared, so Java supplies a public one; an instance carries nothing, and
 * every field is reached through the class name.
 */
public class KeyIntentConstants {
    /**
     * Each key text repeats the field name character for character, e.g. ACCESS_TOKEN holds
     * "ACCESS_TOKEN"; keep that match when adding a key so that a search for the visible text
     * finds both the field and its uses.
     */
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String TOKEN_ID = "TOKEN_ID";
    public static final String TOKEN_KEY = "TOKEN_KEY";
    public static final String IS_ENABLE_AUTO_BRIGHTNESS = "IS_ENABLE_AUTO_BRIGHTNESS";
    public static final String IS_ENABLE_WATERMARK = "IS_ENABLE_WATERMARK";
    public static final String IS_ENABLE_COMPARE = "IS_ENABLE_COMPARE";
    public static final String CAMERA_POSITION_FOR_PORTRAIT = "CAMERA_POSITION_FOR_PORTRAIT";
    public static final String CHALLENGE_CODE = "CHALLENGE_CODE";
    public static final String INPUT_CLIENT_SESSION = "INPUT_CLIENT_SESSION";
    public static final String LANGUAGE_SDK = "LANGUAGE_SDK";
    public static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";
    public static final String CHECK_LIVENESS_FACE = "CHECK_LIVENESS_FACE";
    public static final String VERSION_SDK = "VERSION_SDK";
    public static final String MODE_HELP_FACE_OVAL = "MODE_HELP_FACE_OVAL";
    public static final String MODE_VERSION_FACE_OVAL = "MODE_VERSION_FACE_OVAL";
    public static final String MODE_BUTTON_HEADER_BAR = "MODE_BUTTON_HEADER_BAR";
    public static final String MODE_RESOLUTION_VIDEO = "MODE_RESOLUTION_VIDEO";
    public static final String IS_CHECK_LIVENESS_CARD = "IS_CHECK_LIVENESS_CARD";
    public static final String IS_CHECK_MASKED_FACE = "IS_CHECK_MASKED_FACE";
    public static final String IS_COMPARE_GENERAL = "IS_COMPARE_GENERAL";
    public static final String IS_VALIDATE_POSTCODE = "IS_VALIDATE_POSTCODE";
    public static final String IS_RECORD_VIDEO_FACE = "IS_RECORD_VIDEO_FACE";
    public static final String IS_RECORD_VIDEO_DOCUMENT = "IS_RECORD_VIDEO_DOCUMENT";
    public static final String NAME_HELP_VIDEO_FACE = "NAME_HELP_VIDEO_FACE";
    public static final String NAME_HELP_VIDEO_DOCUMENT = "NAME_HELP_VIDEO_DOCUMENT";
    public static final String BACKGROUND_COLOR_CAPTURE_FACE_SCREEN = "BACKGROUND_COLOR_CAPTURE_FACE_SCREEN";
    public static final String BACKGROUND_COLOR_CAPTURE_DOCUMENT_SCREEN = "BACKGROUND_COLOR_CAPTURE_DOCUMENT_SCREEN";
    public static final String EFFECT_COLOR_NOTICE_FACE = "EFFECT_COLOR_NOTICE_FACE";
    public static final String EFFECT_COLOR_NOTICE_VALID_DOCUMENT = "EFFECT_COLOR_NOTICE_VALID_DOCUMENT";
    public static final String EFFECT_COLOR_NOTICE_INVALID_DOCUMENT = "EFFECT_COLOR_NOTICE_INVALID_DOCUMENT";
    public static final String TEXT_COLOR_NOTICE_FACE = "TEXT_COLOR_NOTICE_FACE";
    public static final String TEXT_COLOR_NOTICE_VALID_DOCUMENT = "TEXT_COLOR_NOTICE_VALID_DOCUMENT";
    public static final String TEXT_COLOR_NOTICE_INVALID_DOCUMENT = "TEXT_COLOR_NOTICE_INVALID_DOCUMENT";
    /**
     * The seven TRANSACTION_PARTNER_ID_ keys differ only by suffix, and a hand-typed string with a
     * wrong suffix still compiles as a valid but different key, so refer to the constants rather
     * than retyping the text.
     */
    public static final String TRANSACTION_PARTNER_ID_OCR_FRONT = "TRANSACTION_PARTNER_ID_OCR_FRONT";
    public static final String TRANSACTION_PARTNER_ID_LIVENESS_FACE = "TRANSACTION_PARTNER_ID_LIVENESS_FACE";
    public static final String TRANSACTION_PARTNER_ID_COMPARE_FACE = "TRANSACTION_PARTNER_ID_COMPARE_FACE";
    public static final String TRANSACTION_PARTNER_ID_LIVENESS_CARD_FRONT = "TRANSACTION_PARTNER_ID_LIVENESS_CARD_FRONT";
    public static final String TRANSACTION_PARTNER_ID_LIVENESS_CARD_BACK = "TRANSACTION_PARTNER_ID_LIVENESS_CARD_BACK";
    public static final String TRANSACTION_PARTNER_ID_MASKED_FACE = "TRANSACTION_PARTNER_ID_MASKED_FACE";
    public static final String TRANSACTION_PARTNER_ID_OCR = "TRANSACTION_PARTNER_ID_OCR";
    public static final String STEP_ID = "STEP_ID";
    /**
     * The eight URL_ keys are all distinct texts; URL_OCR_FRONT and URL_OCR are separate entries,
     * so a value stored under one is not seen through the other.
     */
    public static final String URL_OCR_FRONT = "URL_OCR_FRONT";
    public static final String URL_OCR = "URL_OCR";
    public static final String URL_COMPARE = "URL_COMPARE";
    public static final String URL_LIVENESS_CARD = "URL_LIVENESS_CARD";
    public static final String URL_LIVENESS_FACE = "URL_LIVENESS_FACE";
    public static final String URL_LOG_SDK = "URL_LOG_SDK";
    public static final String URL_UPLOAD_IMAGE = "URL_UPLOAD_IMAGE";
    public static final String URL_CHECK_MASKED_FACE = "URL_CHECK_MASKED_FACE";
    /**
     * These two HASH_ keys differ from the HASH_IMAGE_ keys in KeyResultConstants, e.g.
     * HASH_FRONT_OCR here versus HASH_IMAGE_FRONT there, so entries under them don't replace each
     * other.
     */
    public static final String HASH_IMAGE_COMPARE = "HASH_IMAGE_COMPARE";
    public static final String HASH_FRONT_OCR = "HASH_FRONT_OCR";
    public static final String IS_ENABLE_TUTORIAL_CARD_ADVANCE = "IS_ENABLE_TUTORIAL_CARD_ADVANCE";
    public static final String ZOOM_CAMERA = "ZOOM_CAMERA";
    public static final String CHANGE_BASE_URL = "CHANGE_BASE_URL";
    public static final String HEADERS_REQUEST = "HEADERS_REQUEST";
    public static final String LOGO_FACE_OVAL = "LOGO_FACE_OVAL";
    public static final String HEIGHT_LOGO = "HEIGHT_LOGO";
    public static final String WIDTH_LOGO = "WIDTH_LOGO";
    public static final String LOGO = "LOGO";
    public static final String IS_SHOW_LOGO = "IS_SHOW_LOGO";
    /**
     * The color keys from here to TINT_COLOR_BUTTON_CAPTURE are names only; the form a color value
     * takes under them is fixed by whatever code reads it, not here.
     */
    public static final String BACKGROUND_COLOR_HEADER_BAR = "BACKGROUND_COLOR_HEADER_BAR";
    public static final String CONTENT_COLOR_HEADER_BAR = "CONTENT_COLOR_HEADER_BAR";
    public static final String VALIDATE_DOCUMENT_TYPE = "VALIDATE_DOCUMENT_TYPE";
    public static final String BACKGROUND_COLOR_POPUP = "BACKGROUND_COLOR_POPUP";
    public static final String BACKGROUND_COLOR_MAIN_SCREEN = "BACKGROUND_COLOR_MAIN_SCREEN";
    public static final String BACKGROUND_COLOR_LINE = "BACKGROUND_COLOR_LINE";
    public static final String BACKGROUND_COLOR_BORDER_CAPTURE_FACE = "BACKGROUND_COLOR_BORDER_CAPTURE_FACE";
    public static final String BACKGROUND_COLOR_ACTIVE_BUTTON = "BACKGROUND_COLOR_ACTIVE_BUTTON";
    public static final String BACKGROUND_COLOR_DEACTIVE_BUTTON = "BACKGROUND_COLOR_DEACTIVE_BUTTON";
    public static final String TITLE_COLOR_ACTIVE_BUTTON = "TITLE_COLOR_ACTIVE_BUTTON";
    public static final String TITLE_COLOR_MAIN = "TITLE_COLOR_MAIN";
    public static final String TEXT_COLOR_CONTENT_MAIN = "TEXT_COLOR_CONTENT_MAIN";
    public static final String TEXT_COLOR_CONTENT_POPUP = "TEXT_COLOR_CONTENT_POPUP";
    public static final String TITLE_COLOR_DEACTIVE_BUTTON = "TITLE_COLOR_DEACTIVE_BUTTON";
    public static final String TINT_COLOR_BUTTON_CAPTURE = "TINT_COLOR_BUTTON_CAPTURE";
    /**
     * IS_SHOW_TUTORIAL and IS_DISABLE_TUTORIAL are two independent keys, so either can be present
     * or absent regardless of the other.
     */
    public static final String IS_SHOW_TUTORIAL = "IS_SHOW_TUTORIAL";
    public static final String IS_DISABLE_TUTORIAL = "IS_DISABLE_TUTORIAL";
    public static final String TIMEOUT_CALL_API = "TIMEOUT_CALL_API";
    public static final String SCREEN_BRIGHTNESS = "SCREEN_BRIGHTNESS";
    public static final String IS_TURN_OFF_CALL_SERVICE = "IS_TURN_OFF_CALL_SERVICE";
    public static final String IS_ADD_METADATA_IMAGE = "IS_ADD_METADATA_IMAGE";
    public static final String IS_SHOW_QRCODE_RESULT = "IS_SHOW_QRCODE_RESULT";
    public static final String IS_HIDDEN_DIPLOMA_IBETA="IS_HIDDEN_DIPLOMA_IBETA";
    public static final String IS_SHOW_SWITCH_CAMERA = "IS_SHOW_SWITCH_CAMERA";
    public static final String IS_ENABLE_SCAN_QRCODE = "IS_ENABLE_SCAN_QRCODE";
    public static final String IS_ENABLE_GOT_IT = "IS_ENABLE_GOT_IT";
    public static final String THRES_LEVEL = "THRES_LEVEL";
    public static final String IS_SHOW_REQUIRED_PERMISSION_DECREE ="IS_SHOW_REQUIRED_PERMISSION_DECREE";
    public static final String LIST_BLOCKED_DOCUMENT ="LIST_BLOCKED_DOCUMENT";
    /**
     * The last few entries are written without spaces around the equals sign; that has no effect,
     * and each value still matches its name.
     */
    public static final String INPUT_SSL_CERTIFICATES="INPUT_SSL_CERTIFICATES";
}
