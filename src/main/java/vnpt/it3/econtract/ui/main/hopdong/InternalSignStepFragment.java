/*
 * Calls openInternalContract once when first shown, and again on each retry tap; the presenter
 * answers with a signing list. A list entry with the host's contract id is chosen and opens the
 * review step. With no match, the contract's status is checked instead, and its stage picks the
 * complete or the closed step.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.ui.main.econtract.EContractPresenterImpl;

/**
 * Step 12, the host's currentStep INTERNAL_SIGN: signs in for the host's contract (its access token,
 * else by the contract id) and opens that contract when it waits for the user's signature.
 */
public class InternalSignStepFragment extends StepFragment implements ContractView, SigningListView {
    /**
     * Kept across view re-creation, so coming back to this step does not start a second automatic
     * open.
     */
    private boolean opened;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_ky_noi_bo));
        text(R.id.tvMessage, presenter().getInputData().getInput().getContractId());
        text(R.id.btnPrimary, getString(R.string.hd_thu_lai));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> presenter().openInternalContract());
        if (!opened) {
            opened = true;
            status(getString(R.string.hd_dang_tai));
            presenter().openInternalContract();
        }
    }

    @Override
    public void onTokenReceived(Token token) {
        status(getString(R.string.hd_da_dang_nhap));
    }

    @Override
    public void showSigningList(ArrayList<HopDongChoKy> list) {
        String contractId = presenter().getInputData().getInput().getContractId();
        for (HopDongChoKy contract : list) {
            if (contract.getContractId().equals(contractId)) {
                // Only the first entry with a matching id is taken.
                presenter().chooseContract(contract);
                goTo(host().stepReviewDocument);
                return;
            }
        }
        presenter().checkContractStatus(contractId);
    }

    @Override
    public void showContractStatus(String stage) {
        // Only a stage equal to CONTRACT_VALID leads to stepComplete; any other value, null
        // included, leads to stepClosed.
        goTo(EContractPresenterImpl.CONTRACT_VALID.equals(stage) ? host().stepComplete : host().stepClosed);
    }

    @Override
    public void showSignProgress(String message) {
        status(message);
    }

    @Override
    public void showNetworkError(String message) {
        status(message);
    }
}
