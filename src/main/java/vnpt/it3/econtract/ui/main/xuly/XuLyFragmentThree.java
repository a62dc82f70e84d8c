/*
 * OTP tab: the user enters the code to verify it or asks for another one. After a failed
 * submission, the second button requests a whole new confirmation instead of a resend.
 */
package vnpt.it3.econtract.ui.main.xuly;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import vnpt.it3.econtract.R;

/**
 * Tab 2: the OTP that the customer received confirms the contract.
 */
public class XuLyFragmentThree extends XuLyTab {
    private String notice;
    // The OTP was used up by a confirmation whose submission failed: a new request is needed.
    private boolean spent;

    public XuLyFragmentThree() {
        super(R.layout.fragment_xuly_three);
    }

    /**
     * A fresh notice means a new OTP was sent, so the code is usable again.
     */
    public void setNotice(String notice) {
        this.notice = notice;
        spent = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showText(notice);
        onClick(R.id.btnAction, v -> presenter().verifyOtp(((EditText) view.findViewById(R.id.etOtp)).getText().toString().trim()));
        onClick(R.id.btnSecond, v -> {
            if (spent) {
                presenter().requestConfirm();
            } else {
                presenter().resendOtp();
            }
        });
    }

    @Override
    public void showNoticeMessage(String message) {
        setNotice(message);
        showText(message);
    }

    @Override
    public void retry() {
        // Called after a failed submission; the next press of the second button then restarts the
        // confirmation.
        spent = true;
    }

    @Override
    public void onBackPressed() {
        showTab(screen().tabFirst);
    }
}
