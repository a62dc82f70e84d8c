/*
 * Step that calls downloadSignedContract(true) on the presenter and shows a saving status while it
 * waits. onFileSaved then clears the status and shows the saved file's absolute path. The
 * secondary button is hidden and the primary one goes back.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import vnpt.it3.econtract.R;

/**
 * Keeps the signed contract in the app's files.
 */
public class ArchiveStepFragment extends DocumentStepFragment {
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
}
