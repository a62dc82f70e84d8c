/*
 * Asks the presenter to verify the signature each time the view is created. It shows what comes
 * back: a title, detail text, and the contract's code and current stage in the status line. Its
 * only button returns to the step that opened it.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.ContractData;

/**
 * Step 10: checks the signature with the server and shows the contract's data as it now stands.
 */
public class VerifyStepFragment extends DocumentStepFragment implements InfoView {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.btnPrimary, getString(R.string.hd_quay_lai));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> back());
        presenter().verifySignature();
    }

    @Override
    public void onLoadStart() {
        text(R.id.tvTitle, getString(R.string.hd_kiem_tra_chu_ky));
        status(getString(R.string.hd_dang_tai));
    }

    @Override
    public void showTitle(String message) {
        text(R.id.tvTitle, message);
    }

    @Override
    public void showDetailMessage(String detail) {
        text(R.id.tvMessage, detail);
    }

    @Override
    public void showContractData(ContractData data) {
        // When a contract has no contract info, the stage shows as empty.
        status(getString(R.string.hd_trang_thai_hop_dong, data.getMaBhd(),
                data.getContractInfo() == null ? "" : data.getContractInfo().getCurrentStage()));
    }
}
