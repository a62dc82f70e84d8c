package vnpt.it3.econtract.ui.main.hopdong;

import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.UserInfo;

/**
 * A step that shows the signed-in user and takes its token or an OTP read from SMS.
 * Calls that a step has no use for are empty by default.
 */
public interface UserView {
    // The screen hands this on, but nothing in the flow sends it.
    default void onRefresh() {
    }

    void showTokenMessage(String message);

    void showTokenError(String message);

    default void onUserTokenReceived(Token token) {
    }

    default void showUserInfo(UserInfo info) {
    }

    default void onOtpReceived(String message) {
    }
}
