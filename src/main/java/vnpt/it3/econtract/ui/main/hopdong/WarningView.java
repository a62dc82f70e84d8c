/*
 * Callbacks for a step that shows information and warnings. Showing them is required, while
 * dismissing and clearing do nothing by default.
 */
package vnpt.it3.econtract.ui.main.hopdong;

/**
 * A step that shows information and warnings.
 */
public interface WarningView {
    void showInfo(String message);

    // The screen hands this on, but nothing in the flow sends it.
    default void dismissInfo() {
    }

    void showWarning(String message);

    // The screen hands this on, but nothing in the flow sends it.
    default void clearWarning() {
    }
}
