/*
 * Shows the signed contract's title and the message of the sign result. Buttons open the verify,
 * attachment, archive and history steps, and a primary button goes to the final step. goTo records
 * this step as their return step, so back from any of them comes here again.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;

/**
 * Step 7: the signed result, with checking the signature, viewing, saving and the history of the
 * signed contract; done goes to the final step.
 */
public class SignFinishStepFragment extends StepFragment {
    @Override
    protected int layout() {
        return R.layout.fragment_step_sign_finish;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter must already hold the contract and the sign result when this view is
        // created.
        text(R.id.tvTitle, presenter().getContract().getTitle());
        text(R.id.tvMessage, presenter().getSignResult().getMessage());
        onClick(R.id.btnVerify, v -> goTo(host().stepVerify));
        onClick(R.id.btnView, v -> goTo(host().stepAttachment));
        onClick(R.id.btnSave, v -> goTo(host().stepArchive));
        onClick(R.id.btnHistory, v -> goTo(host().stepHistory));
        onClick(R.id.btnPrimary, v -> goTo(host().stepFinal));
    }

    /**
     * Back ignores the return step and goes straight to the final step, as the primary button
     * does.
     */
    @Override
    public void onBackPressed() {
        goTo(host().stepFinal);
    }
}
