/*
 * Loads the chosen contract once per contract id and renders its data and document as each
 * arrives. A contract already valid jumps to the complete step. A load error opens
 * RetryStepFragment with an action that forces the next visit to reload.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.ContractData;
import vnpt.it3.econtract.ui.main.econtract.EContractPresenterImpl;

/**
 * Step 4: the chosen contract's data and its document; signing goes on to the party step.
 */
public class ReviewDocumentStepFragment extends DocumentStepFragment implements DownloadView {
    /**
     * Id of the contract last loaded; null makes the next onViewCreated load again.
     */
    private String loaded;

    @Override
    protected int layout() {
        return R.layout.fragment_step_review_document;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onClick(R.id.btnPrimary, v -> {
            // Taps before both the document and the contract data are present do nothing.
            if (presenter().getDocument() != null && presenter().getContractData() != null) {
                goTo(host().stepSelectParty);
            }
        });
        String contractId = presenter().getContract().getContractId();
        text(R.id.tvTitle, presenter().getContract().getTitle());
        if (!contractId.equals(loaded)) {
            loaded = contractId;
            presenter().loadContract();
        } else {
            render();
        }
    }

    private void render() {
        ContractData data = presenter().getContractData();
        // Data and document are drawn independently, since showContractData and onDownloaded can
        // come separately.
        if (data != null) {
            text(R.id.tvMessage, getString(R.string.hd_thong_tin_hop_dong, data.getMaBhd(), data.getTenBhd(),
                    String.join(", ", data.getSignForm())));
        }
        File document = presenter().getDocument();
        // Drawing the pages needs this step's view, so nothing is drawn when it has none.
        if (document != null && getView() != null) {
            if (!showPdf(document, requireView().findViewById(R.id.llPages))) {
                status(getString(R.string.hd_khong_hien_thi_duoc, document.getName()));
            }
        }
    }

    @Override
    public void showContractData(ContractData data) {
        if (data.getContractInfo() != null && EContractPresenterImpl.CONTRACT_VALID.equals(data.getContractInfo().getCurrentStage())) {
            goTo(host().stepComplete);
            return;
        }
        render();
    }

    @Override
    public void onDownloaded(File file) {
        status("");
        render();
    }

    /**
     * The retry action only clears loaded; RetryStepFragment goes back first, and this step's next
     * onViewCreated then calls loadContract again.
     */
    @Override
    public void showLoadContractError(String message) {
        ((RetryStepFragment) host().fragments.get(host().stepRetry)).ask(message, () -> loaded = null);
        goTo(host().stepRetry);
    }
}
