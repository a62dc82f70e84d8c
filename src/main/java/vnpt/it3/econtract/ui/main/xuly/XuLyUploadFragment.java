/*
 * Lets the screen hand the file tab its PDF or a message.
 */
package vnpt.it3.econtract.ui.main.xuly;

import java.io.File;

/**
 * The tab that shows the contract file.
 */
public interface XuLyUploadFragment {
    void showMessage(String message);

    void showFile(File file);
}
