/*
 * Only hideContractDetail has a default, so every implementing step must supply the other three
 * callbacks.
 */
package vnpt.it3.econtract.ui.main.hopdong;

/**
 * A step that shows the details of a signature check.
 */
public interface InfoView {
    void onLoadStart();

    // The screen hands this on, but nothing in the flow sends it.
    default void hideContractDetail() {
    }

    void showTitle(String message);

    void showDetailMessage(String detail);
}
