/*
 * The final step for a contract that is already in force. Its close button and the back key both
 * finish the flow with true and the completed message, so a success is reported even though
 * nothing was signed in this step.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;

/**
 * The contract is already in force: nothing is left to sign; closing ends the flow.
 */
public class CompleteStepFragment extends StepFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_hoan_tat));
        text(R.id.tvMessage, getString(R.string.hd_hop_dong_hoan_tat));
        text(R.id.btnPrimary, getString(R.string.hd_dong));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // true reports success, unlike the cancel and closed steps, which pass false.
        finishFlow(true, getString(R.string.hd_hop_dong_hoan_tat));
    }
}
