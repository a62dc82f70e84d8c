/*
 * Receives the outcome of a document download: the local file on success, or a readable message on
 * failure.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import java.io.File;

/**
 * A step that downloads the contract document.
 */
public interface DownloadView {
    void showLoadContractError(String message);

    void onDownloaded(File file);
}
