package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import vnpt.it3.econtract.data.model.ContractData;
import vnpt.it3.econtract.R;

/**
 * Keeps the signed contract in the app's files.
 */
public class ArchiveStepFragment extends StepFragment implements PdfView {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_luu_hop_dong));
        text(R.id.btnPrimary, getString(R.string.hd_quay_lai));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> back());
        status(getString(R.string.hd_dang_luu));
        presenter().downloadSignedContract(true);
    }

    @Override
    public void onFileSaved(File file) {
        status("");
        text(R.id.tvMessage, getString(R.string.hd_da_luu, file.getAbsolutePath()));
    }

    @Override
    public void showPdfError(String message) {
        status(message);
    }

    @Override
    public void showSignMessage(String message) {
        status(message);
    }

    @Override
    public void onReloadRequested() {
        presenter().downloadSignedContract(true);
    }

    @Override
    public void showDownloadMessage(String message) {
        status(message);
    }

    @Override
    public void showUploadResult(String message) {
        status(message);
    }

    @Override
    public void showUploadError(String message) {
        status(message);
    }

    @Override
    public void showContractData(ContractData data) {
    }

    @Override
    public void onDone() {
    }
}
