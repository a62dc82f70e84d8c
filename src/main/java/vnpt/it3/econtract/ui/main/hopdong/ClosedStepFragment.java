/*
 * Tells the user that the contract id the host passed in cannot be signed, and offers a single
 * close button. Both the button and the back key end the flow unsigned. They use the same message
 * naming the contract id, which is read from the stored input data each time.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;

/**
 * The host's contract can't be signed (it waits for no signature of this user); closing ends the
 * flow unsigned.
 */
public class ClosedStepFragment extends StepFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_khong_the_ky));
        text(R.id.tvMessage, getString(R.string.hd_khong_cho_ky, presenter().getInputData().getInput().getContractId()));
        text(R.id.btnPrimary, getString(R.string.hd_dong));
        // The secondary button is hidden, so closing is the only way forward.
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Overriding back makes the back key finish the flow instead of using the default back
        // handling.
        finishFlow(false, getString(R.string.hd_khong_cho_ky, presenter().getInputData().getInput().getContractId()));
    }
}
