/*
 * Actions the processing tabs ask for; in XuLyPresenterImpl, each result comes back through
 * XuLyView.
 */
package vnpt.it3.econtract.ui.main.xuly;

public interface XuLyPresenter {
    void start();

    void destroy();

    /**
     * Downloads the contract file, if the contract has one, and hands it to the screen.
     */
    void loadFile();

    void loadStatus();

    /**
     * Asks the customer to confirm the contract: the server sends an OTP to the customer's phone.
     */
    void requestConfirm();

    /**
     * Sends the current OTP again, unlike requestConfirm, which opens a new confirmation.
     */
    void resendOtp();

    /**
     * Checks the customer's OTP, then submits the draft, or has the party sign a submitted one.
     */
    void verifyOtp(String otp);
}
