package unnamed;

/**
 * A step that shows information and warnings.
 */
public interface WarningView {
    void showInfo(String message);

    void dismissInfo();

    void showWarning(String message);

    void clearWarning();
}
