package unnamed;

/**
 * A tab that shows a step-2 error and can load its data again.
 */
public interface ReloadableFragment {
    void showError(String message);

    void reload();
}
