/*
 * Base for the processing tabs. Its defaults send every message callback to the tab's text line
 * and every loading callback to setLoading. A tab overrides only what it handles differently, as
 * the OTP tab does with retry.
 */
package vnpt.it3.econtract.ui.main.xuly;

import vnpt.it3.econtract.ui.base.TabFragment;

/**
 * A tab of the contract-processing screen. It answers the screen's calls with its message line
 * and loading bar; a dialog message is the end of the processing and closes the screen.
 */
public abstract class XuLyTab extends TabFragment implements XuLyFragmentView, XuLyFragmentListener {
    protected XuLyTab(int layout) {
        super(layout);
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast assumes the host is an
     * EContractXuLyActivity.
     */
    protected EContractXuLyActivity screen() {
        return (EContractXuLyActivity) requireActivity();
    }

    protected XuLyPresenter presenter() {
        return screen().getPresenter();
    }

    protected void showTab(int tab) {
        screen().currentTab = tab;
        screen().showCurrentFragment();
    }

    @Override
    public void showStatus(String message) {
        showText(message);
    }

    @Override
    public void showDialogMessage(String message) {
        // The screen finishes with result true and the same message only when showMessageThen runs
        // its callback.
        screen().showMessageThen(message, () -> finishScreen(true, message));
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void onCancelled() {
        setLoading(false);
    }

    @Override
    public void showWarning(String message) {
        showText(message);
    }

    @Override
    public void showNotice(String message) {
        showText(message);
    }

    @Override
    public void showNoticeMessage(String message) {
        showText(message);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    /**
     * Only the OTP tab has something to do again.
     */
    @Override
    public void retry() {
    }
}
