/*
 * Implemented by a tab that can show an error message and start loading its data again.
 */
package vnpt.it3.econtract.ui.main.thongtin;

/**
 * A tab that shows a step-2 error and can load its data again.
 */
public interface ReloadableFragment {
    void showError(String message);

    void reload();
}
