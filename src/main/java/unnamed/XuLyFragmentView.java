package unnamed;

public interface XuLyFragmentView {
    void showStatus(String message);

    void showDialogMessage(String message);

    void showLoading();

    void onCancelled();
}
