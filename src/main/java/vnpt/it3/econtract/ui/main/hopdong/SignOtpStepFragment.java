/*
 * Runs OTP signing. The first time the view shows for a contract, it clears the field, asks the
 * presenter to send an OTP and requests the SMS permission. The primary button submits the typed
 * code and the secondary button sends a new OTP. An incoming SMS fills the field with the code
 * that otpIn finds. While progress shows, the submit button is disabled, messages go to the status
 * line, and success moves on to the sign-finish step.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import vnpt.it3.econtract.R;

/**
 * Step 5: signing by OTP. The OTP is sent on entry; the SMS that brings it fills it in, or the user
 * types it.
 */
public class SignOtpStepFragment extends StepFragment implements ProgressView, SignFlowView {
    /**
     * Id of the contract the last OTP was sent for. It lives as long as the fragment object, so
     * showing this step again for the same contract neither sends a new OTP nor clears the typed
     * code.
     */
    private String sentFor;

    @Override
    protected int layout() {
        return R.layout.fragment_step_sign_otp;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onClick(R.id.btnPrimary, v -> {
            // input trims the text, so a field of spaces counts as empty and only shows a prompt.
            if (input(R.id.edtOtp).isEmpty()) {
                status(getString(R.string.hd_nhap_otp));
            } else {
                presenter().signOtp(input(R.id.edtOtp));
            }
        });
        onClick(R.id.btnSecondary, v -> presenter().sendOtp());
        String contractId = presenter().getContract().getContractId();
        // sentFor starts as null, so the first display always sends; the contract id itself must
        // be non-null.
        if (!contractId.equals(sentFor)) {
            sentFor = contractId;
            text(R.id.edtOtp, "");
            presenter().sendOtp();
            // The activity's request code 123 registers the SMS receiver once granted.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                // The answer is handled by the activity; if the permission is refused, the code
                // can still be typed by hand.
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.RECEIVE_SMS}, 123);
            }
        }
    }

    @Override
    public void onOtpReceived(String message) {
        // Only the first standalone run of 4 to 8 digits is kept. For example, "code 482913" gives
        // "482913", and an SMS without such a run is put into the field whole.
        text(R.id.edtOtp, otpIn(message));
    }

    @Override
    public void showStatus(String message) {
        status(message);
    }

    @Override
    public void showProgress() {
        // Progress callbacks can arrive after the view is gone, so the view is checked before it
        // is touched.
        if (getView() != null) {
            requireView().findViewById(R.id.pbLoading).setVisibility(View.VISIBLE);
            requireView().findViewById(R.id.btnPrimary).setEnabled(false);
        }
    }

    @Override
    public void hideProgress() {
        if (getView() != null) {
            requireView().findViewById(R.id.pbLoading).setVisibility(View.GONE);
            requireView().findViewById(R.id.btnPrimary).setEnabled(true);
        }
    }

    @Override
    public void showSignError(String message) {
        status(message);
    }

    @Override
    public void showSignSuccess(String message) {
        // The message is not shown here; the finish step shows the presenter's sign result
        // instead.
        goTo(host().stepSignFinish);
    }

    @Override
    public void showSignWarning(String message) {
        status(message);
    }

    @Override
    public void showSignFlowMessage(String message) {
        status(message);
    }
}
