/*
 * Shows the signed contract, downloaded again from the server, with a back button and a status
 * line. onViewCreated asks the presenter for the download, and the answer comes back through
 * DownloadView: onDownloaded draws the pages and showLoadContractError puts the message in the
 * status line.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import vnpt.it3.econtract.R;

/**
 * Shows the signed contract as the server now serves it.
 */
public class AttachmentStepFragment extends StepFragment implements DownloadView {
    @Override
    protected int layout() {
        return R.layout.fragment_step_review_document;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_xem_hop_dong));
        text(R.id.btnPrimary, getString(R.string.hd_quay_lai));
        onClick(R.id.btnPrimary, v -> back());
        status(getString(R.string.hd_dang_tai));
        // false keeps the file in the cache directory and makes the presenter answer with
        // onDownloaded rather than onFileSaved.
        presenter().downloadSignedContract(false);
    }

    @Override
    public void onDownloaded(File file) {
        // A true result from showPdf clears the status line; false shows a message naming the file
        // that could not be drawn.
        status(showPdf(file, requireView().findViewById(R.id.llPages)) ? "" : getString(R.string.hd_khong_hien_thi_duoc, file.getName()));
    }

    @Override
    public void showLoadContractError(String message) {
        status(message);
    }
}
