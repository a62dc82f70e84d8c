/*
 * Shows the SmartCA transaction's sign id and waits for the presenter's answer. The retry button
 * stays hidden until a refusal or a signature error, and then steps back.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.SmartCASignResponse;

/**
 * Step 13: waits while the user confirms the SmartCA transaction on the SmartCA app. Signed goes on
 * to sending the signed file; refused stays here with the reason.
 */
public class RemoteSignStepFragment extends StepFragment implements SmartCaView {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_cho_smartca));
        text(R.id.tvMessage, getString(R.string.hd_giao_dich, presenter().getInputData().getInput().getElectronicSign().getIdSign()));
        text(R.id.btnPrimary, getString(R.string.hd_thu_lai));
        // Hidden at first, so no retry is offered while the transaction is pending;
        // onSmartCaSignFailed and showSignatureError make it visible.
        view.findViewById(R.id.btnPrimary).setVisibility(View.GONE);
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        // Retry goes back a step rather than asking SmartCA again from here.
        onClick(R.id.btnPrimary, v -> back());
        status(getString(R.string.hd_dang_cho_smartca));
    }

    @Override
    public void onSmartCaSigned(SmartCASignResponse response) {
        goTo(host().stepUploadFile);
    }

    @Override
    public void onSmartCaSignFailed(SmartCASignResponse response) {
        // The refusal shows the response's transaction id and sign status.
        status(getString(R.string.hd_smartca_tu_choi, response.getTranId(), response.getSignStatus()));
        requireView().findViewById(R.id.btnPrimary).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignResult(String message) {
        status(message);
    }

    @Override
    public void showSignatureError(String message) {
        status(message);
        requireView().findViewById(R.id.btnPrimary).setVisibility(View.VISIBLE);
    }
}
