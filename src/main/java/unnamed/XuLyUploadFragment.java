package unnamed;

import java.io.File;

/**
 * The tab that shows the contract file.
 */
public interface XuLyUploadFragment {
    void showMessage(String message);

    void showFile(File file);
}
