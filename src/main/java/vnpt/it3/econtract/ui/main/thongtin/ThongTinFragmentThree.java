/*
 * Last tab: shows the number and id of the draft the presenter made. The action button and back
 * both close the screen through finishScreen(true, message), with that text as the result.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import android.os.Bundle;
import android.view.View;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.DraftNoFile;

/**
 * Step 3: the draft is made; closing hands it back.
 */
public class ThongTinFragmentThree extends ThongTinTab {
    private String message;

    public ThongTinFragmentThree() {
        super(R.layout.fragment_thong_tin_three);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DraftNoFile draft = presenter().getDraft();
        // The presenter must already hold the draft; ThongTinFragmentTwo opens this tab only after
        // a file has arrived, and the draft is stored before the file.
        message = "Đã tạo hợp đồng nháp " + draft.getContractNumber() + " (" + draft.getContractId() + ")";
        showText(message);
        onClick(R.id.btnAction, v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        finishScreen(true, message);
    }
}
