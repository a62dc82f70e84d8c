package unnamed;

/**
 * A step that shows progress, notices and confirmations, and takes an OTP read from SMS.
 */
public interface ProgressView {
    void showStatus(String status);

    void showProgress();

    void hideProgress();

    void showNotice(String message);

    void showConfirm(String message);

    void onOtpReceived(String message);
}
