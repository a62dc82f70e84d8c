/*
 * Builds a summary from the presenter's ThongTinGiayTo. For sign forms other than FORM_EKYC it
 * shows only the image file names; for FORM_EKYC it adds the four recognised values, each with its
 * status. Signing goes through presenter().signEkyc, and the answer arrives as showSignSuccess,
 * showSignError or a status message.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.EkycData;
import vnpt.it3.econtract.data.model.EkycValue;
import vnpt.it3.econtract.data.model.ThongTinGiayTo;

/**
 * Step 9: what signing by eKYC or images will send (the recognised paper and face match, or the
 * images); signing goes on to the signed result.
 */
public class PreviewStepFragment extends StepFragment implements SignFlowView {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        text(R.id.tvTitle, getString(R.string.hd_xem_lai));
        text(R.id.btnPrimary, getString(R.string.hd_ky_hop_dong));
        view.findViewById(R.id.btnSecondary).setVisibility(View.GONE);
        onClick(R.id.btnPrimary, v -> {
            // Disabled while signing, so a second tap cannot send again; only showSignError turns
            // it back on, and success leaves the step.
            v.setEnabled(false);
            presenter().signEkyc();
        });
        ThongTinGiayTo giayTo = presenter().getThongTinGiayTo();
        // Only the front and face images are named, by file name without the directory.
        String images = getString(R.string.hd_anh_ekyc, new File(giayTo.getImageFont()).getName(), new File(giayTo.getImageUser()).getName());
        if (!EcontractHopDongPresenterImpl.FORM_EKYC.equals(presenter().getSignForm())) {
            text(R.id.tvMessage, images);
            return;
        }
        try {
            EkycData data = giayTo.getEkycData();
            text(R.id.tvMessage, getString(R.string.hd_du_lieu_ekyc, line(data.getSoDinhDanh()), line(data.getHoTen()),
                    line(data.getNgaySinh()), line(data.getKhuonMatKhop())) + "\n" + images);
        } catch (RuntimeException e) {
            // getEkycData needs every recognised field and every threshold
            status(getString(R.string.hd_thieu_du_lieu_ekyc));
            // Signing stays off, so nothing is sent when the eKYC data is incomplete.
            view.findViewById(R.id.btnPrimary).setEnabled(false);
        }
    }

    private static String line(EkycValue value) {
        // Each value prints as its value followed by its status in brackets, so a value 12 with
        // status 1 shows as 12 (1).
        return value.getValue() + " (" + value.getStatus() + ")";
    }

    @Override
    public void showSignSuccess(String message) {
        goTo(host().stepSignFinish);
    }

    @Override
    public void showSignError(String message) {
        status(message);
        requireView().findViewById(R.id.btnPrimary).setEnabled(true);
    }

    @Override
    public void showSignFlowMessage(String message) {
        status(message);
    }

    @Override
    public void showSignWarning(String message) {
        status(message);
    }
}
