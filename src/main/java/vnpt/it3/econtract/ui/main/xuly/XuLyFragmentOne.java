/*
 * Shows the contract PDF on tab 0 and lets the user request the customer's confirmation. Once the
 * OTP has gone out, it passes the notice to the OTP tab and switches there.
 */
package vnpt.it3.econtract.ui.main.xuly;

import android.os.Bundle;
import android.view.View;

import java.io.File;

import vnpt.it3.econtract.R;

/**
 * Tab 0: the contract file, and the request for the customer's confirmation.
 */
public class XuLyFragmentOne extends XuLyTab implements XuLyUploadFragment {
    /**
     * Kept when the view is recreated, so a returning tab redraws the PDF instead of downloading
     * it again.
     */
    private File file;

    public XuLyFragmentOne() {
        super(R.layout.fragment_xuly_one);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onClick(R.id.btnAction, v -> presenter().requestConfirm());
        if (file == null) {
            presenter().loadFile();
        } else {
            showPdf(file);
        }
    }

    @Override
    public void showMessage(String message) {
        showText(message);
    }

    @Override
    public void showFile(File file) {
        this.file = file;
        showPdf(file);
    }

    /**
     * The OTP is on its way to the customer: on to the OTP tab.
     */
    @Override
    public void showNoticeMessage(String message) {
        ((XuLyFragmentThree) screen().fragments.get(screen().tabThird)).setNotice(message);
        // setNotice runs first, so the OTP tab shows the new notice when its view is created.
        showTab(screen().tabThird);
    }
}
