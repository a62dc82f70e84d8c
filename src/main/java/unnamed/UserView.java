package unnamed;

import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.UserInfo;

/**
 * A step that shows the signed-in user and takes its token or an OTP read from SMS.
 */
public interface UserView {
    void onRefresh();

    void showTokenMessage(String message);

    void showTokenError(String message);

    void onUserTokenReceived(Token token);

    void showUserInfo(UserInfo info);

    void onOtpReceived(String message);
}
