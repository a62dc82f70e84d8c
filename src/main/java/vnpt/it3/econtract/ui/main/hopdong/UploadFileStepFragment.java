/*
 * Uploads the file that SmartCA signed each time the view is created, and hides the retry button
 * while the upload runs. An upload error shows the message and the retry button, which sends the
 * file again. onDone moves on to the sign-finish step. Back does nothing here, so the user cannot
 * leave this step while the upload is under way.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vnpt.it3.econtract.R;

/**
 * Step 3: sends the file SmartCA signed to the server (with its signature position); done goes to
 * the signed result.
 */
public class UploadFileStepFragment extends DocumentStepFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_gui_tep_da_ky));
        text(R.id.btnPrimary, getString(R.string.hd_thu_lai));
        // The retry button starts hidden, and only showUploadError reveals it.
        view.findViewById(R.id.btnPrimary).setVisibility(View.GONE);
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> send());
        send();
    }

    private void send() {
        requireView().findViewById(R.id.btnPrimary).setVisibility(View.GONE);
        status(getString(R.string.hd_dang_gui_tep));
        presenter().submitSignedFile();
    }

    @Override
    public void showUploadError(String message) {
        status(message);
        requireView().findViewById(R.id.btnPrimary).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDone() {
        goTo(host().stepSignFinish);
    }

    @Override
    public void onBackPressed() {
    }
}
