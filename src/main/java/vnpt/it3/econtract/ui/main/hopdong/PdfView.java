/*
 * Every method here is abstract, so a step implementing this interface must handle all the
 * document, download, upload and completion callbacks, even the ones it ignores.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import java.io.File;

import vnpt.it3.econtract.data.model.ContractData;

/**
 * A step that shows the contract document and its upload.
 */
public interface PdfView {
    void showSignMessage(String message);

    void onReloadRequested();

    void showDownloadMessage(String message);

    void showPdfError(String message);

    void showUploadResult(String message);

    void showUploadError(String message);

    void showContractData(ContractData data);

    void onDone();

    void onFileSaved(File file);
}
