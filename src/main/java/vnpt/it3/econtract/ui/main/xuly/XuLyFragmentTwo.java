/*
 * Shows the contract's status, which is loaded again each time the view is created. Both the
 * button and back close the screen with that status.
 */
package vnpt.it3.econtract.ui.main.xuly;

import android.os.Bundle;
import android.view.View;

import vnpt.it3.econtract.R;

/**
 * Tab 1: the state of a contract that is signed and needs nothing more here.
 */
public class XuLyFragmentTwo extends XuLyTab {
    private String status;

    public XuLyFragmentTwo() {
        super(R.layout.fragment_xuly_two);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onClick(R.id.btnAction, v -> onBackPressed());
        presenter().loadStatus();
    }

    @Override
    public void showStatus(String message) {
        status = message;
        showText(message);
    }

    @Override
    public void onBackPressed() {
        // status is still null if the status call has not answered yet.
        finishScreen(true, status);
    }
}
