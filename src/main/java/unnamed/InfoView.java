package unnamed;

/**
 * A step that shows the details of a signature check.
 */
public interface InfoView {
    void onLoadStart();

    void hideContractDetail();

    void showTitle(String message);

    void showDetailMessage(String detail);
}
