package unnamed;

import java.io.File;

import vnpt.it3.econtract.data.model.SmartCASignResponse;

/**
 * A step of SmartCA signing: the file to sign and the transaction's outcome.
 */
public interface SmartCaView {
    void onSignReady();

    void showSignatureError(String message);

    void onFileReady(File file);

    void onSmartCaSigned(SmartCASignResponse response);

    void onSmartCaSignFailed(SmartCASignResponse response);

    void showSignResult(String message);

    void showFileError(String message);
}
