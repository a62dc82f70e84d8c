/*
 * Base for the document steps. It sends every PdfView message (download, PDF error, upload result
 * and upload error) to the step's status line and leaves the other callbacks empty. A subclass
 * overrides only the callbacks it acts on, such as showContractData, onDone or onFileSaved.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import java.io.File;

import vnpt.it3.econtract.data.model.ContractData;

/**
 * A step about the chosen contract's document (its review, upload, check or saving): the
 * document calls' messages go to its status line; a step acts on the others it needs.
 */
public abstract class DocumentStepFragment extends StepFragment implements PdfView {
    @Override
    public void showDownloadMessage(String message) {
        status(message);
    }

    @Override
    public void showPdfError(String message) {
        status(message);
    }

    @Override
    public void showUploadResult(String message) {
        status(message);
    }

    @Override
    public void showUploadError(String message) {
        status(message);
    }

    /**
     * Empty here; the presenter sends it once loadContract or verifySignature has fetched the
     * contract data.
     */
    @Override
    public void showContractData(ContractData data) {
    }

    /**
     * The presenter sends this after a successful submitSignedFile, right after showUploadResult.
     */
    @Override
    public void onDone() {
    }

    @Override
    public void onFileSaved(File file) {
    }

    // The screen hands these two on, but nothing in the flow sends them.
    @Override
    public void showSignMessage(String message) {
    }

    @Override
    public void onReloadRequested() {
    }
}
