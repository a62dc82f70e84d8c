package n8;

import ai.icenter.face3d.native_lib.Utils;

/**
 * The oval capture's reports (Face3DCallback) as VnptIdentityActivity takes them: onPortraitMessage
 * for the guide messages, onQrResult for a failed attempt, onFaceProgress for the step.
 */
public interface MessageListener extends Face3DCallback, FaceProgressListener {
    void onPortraitMessage(Utils.MESSAGE message);

    void onQrResult(String result);

    @Override
    default void onFaceGuideMessage(Utils.MESSAGE message) {
        onPortraitMessage(message);
    }

    @Override
    default void onStepComplete(String result) {
        onQrResult(result);
    }
}
