/*
 * Loads the eKYC thresholds once per contract and shows them, then starts the identity screen for
 * a result. A usable result is parsed with Gson into the presenter's shared ThongTinGiayTo, which
 * PreviewStepFragment reads next. Any other result leaves the user on this step with a notice.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.telviren.idg.sdk.activity.VnptIdentityActivity;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.JsonData;
import vnpt.it3.econtract.data.model.JsonInfoResponse;
import vnpt.it3.econtract.data.model.ThongTinGiayTo;

/**
 * Step 8, signing by eKYC or images: shows the eKYC thresholds, runs the eKYC screen (paper and
 * face, VnptIdentityActivity, which answers with the OCR, face and image extras read below) and
 * keeps its result for signing.
 */
public class PrepareStepFragment extends StepFragment implements WarningView {
    /**
     * Request code matched in onActivityResult; results for any other code are ignored.
     */
    static final int REQUEST_EKYC = 3;
    /**
     * Id of the contract the thresholds were last loaded for; returning to this step for the same
     * contract does not load them again.
     */
    private String loadedFor;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_xac_thuc_ekyc));
        text(R.id.btnPrimary, getString(R.string.hd_chup_giay_to));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> startActivityForResult(new Intent(requireContext(), VnptIdentityActivity.class), REQUEST_EKYC));
        String contractId = presenter().getContract().getContractId();
        if (!contractId.equals(loadedFor)) {
            loadedFor = contractId;
            presenter().loadEkycConfig();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EKYC) {
            return;
        }
        // A result counts only when it is OK, carries data and has the OCR extra; the face compare
        // and liveness extras are optional and are read only when present.
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("OCR_RESULT") == null) {
            status(getString(R.string.hd_chua_xac_thuc_ekyc));
            return;
        }
        Gson gson = new Gson();
        ThongTinGiayTo giayTo = presenter().getThongTinGiayTo();
        giayTo.setInfoData(gson.fromJson(data.getStringExtra("OCR_RESULT"), JsonInfoResponse.class));
        if (data.getStringExtra("COMPARE_FACE_RESULT") != null) {
            giayTo.setCompareResult(gson.fromJson(data.getStringExtra("COMPARE_FACE_RESULT"), JsonData.class));
        }
        if (data.getStringExtra("LIVENESS_FACE_RESULT") != null) {
            giayTo.setLivenessCompareFace(gson.fromJson(data.getStringExtra("LIVENESS_FACE_RESULT"), JsonData.class));
        }
        // The front, rear and face image paths are stored as file paths; PreviewStepFragment later
        // shows the front and face file names.
        giayTo.setImageFont(data.getStringExtra("PATH_IMAGE_FRONT_FULL"));
        giayTo.setImageRear(data.getStringExtra("PATH_IMAGE_BACK_FULL"));
        giayTo.setImageUser(data.getStringExtra("PATH_IMAGE_FACE_FULL"));
        // Flags the paper data as new before the preview step reads it.
        giayTo.setNewData(true);
        goTo(host().stepPreview);
    }

    @Override
    public void showInfo(String message) {
        text(R.id.tvMessage, message);
    }

    @Override
    public void showWarning(String message) {
        status(message);
    }
}
