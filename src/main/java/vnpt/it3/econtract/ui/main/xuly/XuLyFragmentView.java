/*
 * Status, dialog and loading callbacks that every processing tab answers.
 */
package vnpt.it3.econtract.ui.main.xuly;

public interface XuLyFragmentView {
    void showStatus(String message);

    void showDialogMessage(String message);

    void showLoading();

    void onCancelled();
}
