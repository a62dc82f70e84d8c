/*
 * A confirmation step. The primary button ends the flow unsigned with the cancelled message, and
 * the secondary button goes back. It sets only texts and clicks, so it uses the layout
 * StepFragment gives by default.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;

/**
 * Asks whether to stop signing; stopping closes the flow unsigned, going on returns.
 */
public class CancelStepFragment extends StepFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_dung_ky_hoi));
        text(R.id.btnPrimary, getString(R.string.hd_dung_ky));
        text(R.id.btnSecondary, getString(R.string.hd_tiep_tuc));
        // false reports the flow's result as not signed.
        onClick(R.id.btnPrimary, v -> finishFlow(false, getString(R.string.hd_da_huy)));
        onClick(R.id.btnSecondary, v -> back());
    }
}
