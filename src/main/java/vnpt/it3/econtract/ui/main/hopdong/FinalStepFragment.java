/*
 * Shows a summary of the signed contract from the presenter's InputData, and ends the flow through
 * finishFlow from either the button or the back key.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.InputData;

/**
 * The last step: what was signed, under which sign id and signer; closing returns it to the entry
 * screen, which reads the ids from the stored InputData.
 */
public class FinalStepFragment extends StepFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        InputData inputData = presenter().getInputData();
        text(R.id.tvTitle, getString(R.string.hd_hoan_tat));
        // The summary string takes, in order, the contract id, the electronic sign id, the signer
        // id and the result message.
        text(R.id.tvMessage, getString(R.string.hd_tom_tat, inputData.getInput().getContractId(),
                inputData.getInput().getElectronicSign().getIdSign(), inputData.getInput().getSignerId(), message()));
        text(R.id.btnPrimary, getString(R.string.hd_dong));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> onBackPressed());
    }

    private String message() {
        // Uses the presenter's sign result message when a result exists, else a fixed completion
        // string.
        return presenter().getSignResult() != null ? presenter().getSignResult().getMessage() : getString(R.string.hd_hop_dong_hoan_tat);
    }

    @Override
    public void onBackPressed() {
        finishFlow(true, message());
    }
}
