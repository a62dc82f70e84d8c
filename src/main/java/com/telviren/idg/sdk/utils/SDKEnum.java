/*
 * Groups fixed option sets as nested enums, each wrapping one int or String in a final field that
 * its constructor sets and getValue() returns. None of the enums offers a way back from a value to
 * a constant, so a caller holding only a number or text must scan values() and compare getValue().
 * Values are not always equal to ordinal(): DocumentTypeEnum is shifted by one and UIFragmentEnum
 * is spaced out, so storing ordinal() in place of getValue() gives different numbers.
 */
package com.telviren.idg.sdk.utils;

/**
 * A holder with no members of its own; nested enums are implicitly static and are named as
 * SDKEnum.LanguageEnum and so on.
 */
public class SDKEnum {
    /**
     * Holds two-letter lowercase codes, e.g. ENGLISH gives "en" and VIETNAMESE gives "vi".
     */
    public enum LanguageEnum {
        VIETNAMESE("vi"),
        ENGLISH("en");
        private final String value;
        LanguageEnum(String newValue) {
            value = newValue;
        }
        public String getValue() {return value; }
    }
    /**
     * Values run 1 to 5 while ordinals run 0 to 4, so getValue() is ordinal()+1; PASSPORT has
     * ordinal 1 and value 2.
     */
    public enum DocumentTypeEnum {
        IDENTITY_CARD(1),
        PASSPORT(2),
        MILITARY_CARD(3),
        DRIVER_LICENSE(4),
        IDENTITY_CARD_CHIP(5);
        private final int value;
        DocumentTypeEnum(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
    /**
     * Unlike DocumentTypeEnum, this set includes 0 and the negative -1 for IDENTITY_CARD_12, and
     * reuses 1 to 5 under other names, e.g. 1 is CITIZEN_ID_CARD here but IDENTITY_CARD there, so
     * a bare int can't tell which enum it came from.
     */
    public enum DocumentTypeBlockedEnum {
        IDENTITY_CARD_9(0),
        IDENTITY_CARD_12(-1),
        CITIZEN_ID_CARD(1),
        PASSPORT(2),
        MILITARY_CARD(3),
        DRIVER_LICENSE(4),
        CITIZEN_ID_CHIP(5),
        CITIZEN_ID_CHIP_01072024(6);
        private final int typeId;
        DocumentTypeBlockedEnum(int id) {
            typeId = id;
        }
        public int getValue() {return typeId; }
    }
    /**
     * Constant names differ from their texts, e.g. MILITARY_CARD gives "MILITARY_ID", so compare
     * getValue() output, not name().
     */
    public enum DocumentIdTypeEnum {
        IDENTITY_CARD("CARD_ID"),
        PASSPORT("PASSPORT_ID"),
        DRIVER_LICENSE("DRIVER_LICENSE_ID"),
        MILITARY_CARD("MILITARY_ID"),
        POLICE_CARD("POLICE_ID");
        private final String value;
        DocumentIdTypeEnum(String newValue) {
            value = newValue;
        }
        public String getValue() {return value; }
    }
    /**
     * FRONT is 0 and BACK is 1, the same as their ordinals.
     */
    public enum CameraTypeEnum {
        FRONT(0),
        BACK(1);
        private final int value;
        CameraTypeEnum(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
    public enum VersionSDKEnum {
        STANDARD(1),
        ADVANCED(2);
        private final int value;
        VersionSDKEnum(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
    /**
     * Values step by two from FRONT (0, 2, 4, 6) with INIT at -1; PORTRAIT has ordinal 3 but value
     * 4, and numbers such as 1 or 3 match no constant.
     */
    public enum UIFragmentEnum {
        INIT(-1),
        FRONT(0),
        REAR(2),
        PORTRAIT(4),
        RESULT(6);
        private final int value;
        UIFragmentEnum(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
    /**
     * Values 0 to 3 follow declaration order, so Medium at 3 sorts above Advance at 2 when ordered
     * by value.
     */
    public enum ValidateDocumentType {
        None(0),
        Basic(1),
        Advance(2),
        Medium(3);
        private final int value;
        ValidateDocumentType(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }

    }

    /**
     * getValue() returns the short code, e.g. CHECK_OVAL_FAR gives "FOS" and DONE_OVAL gives
     * "DOS", while name() returns the long constant name.
     */
    public enum StepIdEnum {
        HELP_CARD("HCS"),
        QR_SCREEN("QRS"),
        FRONT_SCREEN("FS"),
        PREVIEW_FRONT_SCREEN("PFS"),
        BACK_SCREEN("BS"),
        PREVIEW_BACK_SCREEN("PBS"),
        HELP_OVAL("HOS"),
        HELP_BASIC("HBS"),
        CHECK_OVAL_FAR("FOS"),
        CHECK_OVAL_NEAR("NOS"),
        DONE_OVAL("DOS"),
        LIFE_CIRCLE("LA"),
        PORTRAIT_BASIC_SCREEN("PBS"),
        PREVIEW_PORTRAIT_BASIC_SCREEN("PPBS"),
        RESULT_SCREEN("RS"),
        SELECT_SCREEN("SS");
        private final String value;
        StepIdEnum(String newValue) {
            value = newValue;
        }
        public String getValue() {return value; }

    }
    /**
     * Texts are lowercase with underscores, e.g. BIRTH_PLACE gives "birth_place".
     */
    public enum PostCodeEnum {
        ISSUE_PLACE("issue_place"),
        ORIGIN_LOCATION("origin_location"),
        RECENT_LOCATION("recent_location"),
        BIRTH_PLACE("birth_place");
        private final String value;
        PostCodeEnum(String newValue) {
            value = newValue;
        }
        public String getValue() {return value; }

    }
    /**
     * Most codes are short abbreviations such as "ACC" or "GYR", but ON_PAUSE and ON_RESUME use
     * the full words "PAUSE" and "RESUME".
     */
    public enum  ValueIdEnum {
        ACCELEROMETER("ACC"),
        ROTATION_VECTOR("RV"),
        PROXIMITY("PXM"),
        ON_TOUCH("OT"),
        ON_CLICK("OC"),
        LIGHT("LT"),
        INTERNET("NK"),
        ON_PAUSE("PAUSE"),
        ON_RESUME("RESUME"),
        GYROSCOPE("GYR");
        private final String value;
        ValueIdEnum(String newValue) {
            value = newValue;
        }
        public String getValue() {return value; }
    }

    /**
     * Only WIFI's text matches its constant name; NO_CONNECTED gives "OFF" and MOBILE gives
     * "3G/4G".
     */
    public enum InternetEnum {
        NO_CONNECTED("OFF"),
        MOBILE("3G/4G"),
        WIFI("WIFI");
        private final String value;
        InternetEnum(String newValue) {
            value = newValue;
        }
        public String getValue() {return value; }
    }
    /**
     * Unlike the other String enums here, each text equals the constant's name, so getValue() and
     * name() return the same text.
     */
    public enum LastStepEnum {
        Help_Document("Help_Document"),
        Scan_QR("Scan_QR"),
        Capture_Front("Capture_Front"),
        Preview_Front("Preview_Front"),
        Capture_Back("Capture_Back"),
        Preview_Back("Preview_Back"),
        Help_Oval("Help_Oval"),
        Authen_Far_Face("Authen_Far_Face"),
        Authen_Near_Face("Authen_Near_Face"),
        Help_Face_Basic("Help_Face_Basic"),
        Capture_Face_Basic("Capture_Face_Basic"),
        Preview_Face_Basic("Preview_Face_Basic"),
        Processing("Processing"),
        Done("Done"),
        None("None");
        private final String value;
        LastStepEnum(String newValue) {
            value = newValue;
        }
        public String getValue() {return value; }
    }
    /**
     * RightButton is 1 and LeftButton is 2, each one more than its ordinal.
     */
    public enum ModeButtonHeaderBar {
        RightButton(1),
        LeftButton(2);
        private final int value;
        ModeButtonHeaderBar(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
    /**
     * DEFAULT, HELP_V1 and HELP_V2 map to 0, 1 and 2, equal to their ordinals.
     */
    public enum ModelHelpFaceOvalEnum {
        DEFAULT(0),
        HELP_V1(1),
        HELP_V2(2);
        private final int value;
        ModelHelpFaceOvalEnum(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
    /**
     * NONE is 0, iBETA is 1 and STANDARD is 2, so iBETA sits between the other two by value.
     */
    public enum ModeCheckLiveNessFace {
        NONE(0),
        iBETA(1),
        STANDARD(2);
        private final int value;
        ModeCheckLiveNessFace(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
    /**
     * NORMAL is 0 and HIGH is 1, matching their ordinals.
     */
    public enum ModeResolutionVideo {
        NORMAL(0),
        HIGH(1);
        private final int value;
        ModeResolutionVideo(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
    /**
     * FACE_FULL is 0 and FACE_FAR is 1, matching their ordinals.
     */
    public enum ModeVersionFaceOval {
        FACE_FULL(0),
        FACE_FAR(1);
        private final int value;
        ModeVersionFaceOval(int newValue) {
            value = newValue;
        }
        public int getValue() {return value; }
    }
}
