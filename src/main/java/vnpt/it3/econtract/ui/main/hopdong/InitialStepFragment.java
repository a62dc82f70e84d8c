/*
 * Sends an OTP for the typed user name, then confirms it with the typed code; a received user
 * token moves the flow on and loads the user.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.Token;

/**
 * Step 0, when the host gives no access token: sign in with an OTP sent for the user name.
 */
public class InitialStepFragment extends StepFragment implements UserView {
    @Override
    protected int layout() {
        return R.layout.fragment_step_initial;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onClick(R.id.btnSendOtp, v -> presenter().loginOtp(input(R.id.edtUsername)));
        onClick(R.id.btnPrimary, v -> presenter().confirmLoginOtp(input(R.id.edtUsername), input(R.id.edtOtp)));
    }

    @Override
    public void showTokenMessage(String message) {
        status(message);
    }

    @Override
    public void showTokenError(String message) {
        status(message);
    }

    @Override
    public void onUserTokenReceived(Token token) {
        // The step changes before loadUser, so the authorized step is the one showing when the
        // user info comes back.
        goTo(host().stepAuthorized);
        presenter().loadUser();
    }

    @Override
    public void onOtpReceived(String message) {
        // An OTP read from SMS goes straight into the OTP field through otpIn.
        text(R.id.edtOtp, otpIn(message));
    }
}
