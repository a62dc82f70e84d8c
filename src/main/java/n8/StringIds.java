package n8;

import vnpt.it3.econtract.R;

/** R.string ids of VnptIdentityActivity and the oval screen. */
public class StringIds {
    // the oval screen (PortraitOvalFragment)
    public static final int ekyc_face_authen = R.string.ekyc_face_authen;
    public static final int ekyc_support = R.string.ekyc_support;
    public static final int ekyc_feedback_move_face_away = R.string.ekyc_feedback_move_face_away;
    public static final int ekyc_feedback_move_face_closer = R.string.ekyc_feedback_move_face_closer;
    public static final int ekyc_feedback_hold_steady = R.string.ekyc_feedback_hold_steady;
    public static final int ekyc_feedback_many_faces = R.string.ekyc_feedback_many_faces;
    public static final int ekyc_feedback_frame_your_face = R.string.ekyc_feedback_frame_your_face;

    public static final int ekyc_request_permission = R.string.ekyc_request_permission;
    public static final int ekyc_request_permission_denied = R.string.ekyc_request_permission_denied;
    public static final int ekyc_tv_allow_collect_full = R.string.ekyc_tv_allow_collect_full;
    public static final int ekyc_capture_front_card = R.string.ekyc_capture_front_card;
    public static final int ekyc_capture_rear_card = R.string.ekyc_capture_rear_card;
    public static final int ekyc_btn_qr_code_scan = R.string.ekyc_btn_qr_code_scan;
}
