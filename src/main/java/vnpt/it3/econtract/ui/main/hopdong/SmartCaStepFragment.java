/*
 * Drives SmartCA signing. The first time the view shows for a contract, it clears the gathered
 * account lines, disables signing and asks the presenter to check SmartCA. Each check result is
 * added as a line in the message area, and a warning reveals the login form. The configuration
 * enables the sign button. Signing disables the button until onSignReady moves on to the
 * remote-sign step, or until an error enables it again when account lines exist.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.SignaturePositionResponse;
import vnpt.it3.econtract.data.model.SmartCaConfig;

/**
 * Step 6: signing by SmartCA. Checks the SmartCA login (a form when there is none, while the host is
 * asked to make an account), the certificate and the sign configuration; signing sends the
 * document and goes on to wait for the SmartCA app.
 */
public class SmartCaStepFragment extends StepFragment implements SmartCaView, SignFlowView {
    /**
     * Lines gathered from the checks, separated by newlines. They are kept in the fragment, so
     * showing the step again for the same contract shows them without checking again.
     */
    private final StringBuilder account = new StringBuilder();
    /**
     * Id of the contract last checked. It starts as null, so the first display always checks.
     */
    private String checkedFor;

    @Override
    protected int layout() {
        return R.layout.fragment_step_smart_ca;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onClick(R.id.btnLogin, v -> presenter().loginSmartCa(input(R.id.edtUsername), input(R.id.edtPassword)));
        onClick(R.id.btnPrimary, v -> {
            // The button is disabled at once, so repeated taps do not call signSmartCa again while
            // the request runs.
            v.setEnabled(false);
            status(getString(R.string.hd_dang_gui_ky));
            presenter().signSmartCa();
        });
        String contractId = presenter().getContract().getContractId();
        if (!contractId.equals(checkedFor)) {
            checkedFor = contractId;
            account.setLength(0);
            // Signing stays off until onSmartCaConfig arrives.
            view.findViewById(R.id.btnPrimary).setEnabled(false);
            presenter().checkSmartCa();
        }
        text(R.id.tvMessage, account);
    }

    @Override
    public void showSignWarning(String message) {
        status(message);
        requireView().findViewById(R.id.llLogin).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignFlowMessage(String message) {
        requireView().findViewById(R.id.llLogin).setVisibility(View.GONE);
        // A newline goes only between lines, so "a" followed by "b" gives "a\nb" and never a
        // leading break.
        account.append(account.length() == 0 ? "" : "\n").append(message);
        text(R.id.tvMessage, account);
    }

    @Override
    public void onSmartCaConfig(SmartCaConfig config) {
        // The configuration becomes one more account line, which also hides the login form. After
        // that the status is cleared and signing is allowed.
        showSignFlowMessage(getString(R.string.hd_cau_hinh_smartca, config.getVisibleType(), config.getFontSize()));
        status("");
        requireView().findViewById(R.id.btnPrimary).setEnabled(true);
    }

    @Override
    public void showSignaturePositions(ArrayList<SignaturePositionResponse> positions) {
        // Shows the page of the first position in the first response. It falls back to page 1 when
        // the list, or that response's list of positions, is empty.
        showSignFlowMessage(getString(R.string.hd_vi_tri_ky, positions.isEmpty() || positions.get(0).getPosition().isEmpty()
                ? 1 : positions.get(0).getPosition().get(0).getPageSign()));
    }

    @Override
    public void onSignReady() {
        goTo(host().stepRemoteSign);
    }

    @Override
    public void showSignatureError(String message) {
        status(message);
        // A retry is allowed only if at least one account line was gathered before the error.
        requireView().findViewById(R.id.btnPrimary).setEnabled(account.length() > 0);
    }

    @Override
    public void showSignResult(String message) {
        status(message);
    }

    @Override
    public void showSignError(String message) {
        status(message);
    }

    @Override
    public void showSignSuccess(String message) {
        status(message);
    }
}
