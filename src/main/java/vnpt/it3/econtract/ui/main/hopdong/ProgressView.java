/*
 * Each step must supply status text, progress and onOtpReceived; notices and confirmations default
 * to doing nothing.
 */
package vnpt.it3.econtract.ui.main.hopdong;

/**
 * A step that shows progress, notices and confirmations, and takes an OTP read from SMS.
 */
public interface ProgressView {
    void showStatus(String status);

    void showProgress();

    void hideProgress();

    // The screen hands this on, but nothing in the flow sends it.
    default void showNotice(String message) {
    }

    // The screen hands this on, but nothing in the flow sends it.
    default void showConfirm(String message) {
    }

    /**
     * InitialStepFragment fills its OTP field from this message.
     */
    void onOtpReceived(String message);
}
