/*
 * Message, loading and retry callbacks that every processing tab answers.
 */
package vnpt.it3.econtract.ui.main.xuly;

public interface XuLyFragmentListener {
    void showWarning(String message);

    void showNotice(String message);

    void showNoticeMessage(String message);

    void hideLoading();

    void retry();
}
