/*
 * Shows the contract's two parties, the party the user signs for and the sign form, and sends the
 * continue button to the step that handles that form. resetView builds the text from the presenter
 * and clears the status line. It runs when the view is created and again whenever a party id is
 * reported. A form with no step of its own keeps the user here, with a status message that names
 * the form.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.ContractData;

/**
 * Step 2: the contract's parties and the one the user signs for; going on opens the step of the
 * contract's sign form.
 */
public class SelectPartyStepFragment extends StepFragment implements PartyView {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_ben_ky));
        text(R.id.btnPrimary, getString(R.string.hd_tiep_tuc_ky));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> sign());
        resetView();
    }

    /**
     * The sign form decides the next step. OTP and SmartCA each have their own step, while the
     * eKYC and image forms share the prepare step.
     */
    private void sign() {
        String form = presenter().getSignForm();
        if (EcontractHopDongPresenterImpl.FORM_OTP.equals(form)) {
            goTo(host().stepSignOtp);
        } else if (EcontractHopDongPresenterImpl.FORM_SMART_CA.equals(form)) {
            goTo(host().stepSmartCa);
        } else if (EcontractHopDongPresenterImpl.FORM_EKYC.equals(form) || EcontractHopDongPresenterImpl.FORM_IMAGE.equals(form)) {
            goTo(host().stepPrepare);
        } else {
            showSignInfo(getString(R.string.hd_hinh_thuc_khong_ho_tro, form));
        }
    }

    @Override
    public void resetView() {
        ContractData data = presenter().getContractData();
        // Before the contract data has arrived, the message keeps its earlier text and only the
        // status line is cleared.
        if (data != null) {
            text(R.id.tvMessage, getString(R.string.hd_cac_ben, data.getAPartyId(), data.getBPartyId(),
                    presenter().getPartyId(), presenter().getSignForm()));
        }
        status("");
    }

    @Override
    public void showSignInfo(String message) {
        status(message);
    }

    @Override
    public void setPartyId(String partyId) {
        // The argument is not read, because resetView reads the party id back from the presenter.
        resetView();
    }
}
