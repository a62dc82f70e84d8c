/*
 * Callbacks for SmartCA signing: readiness to sign, the file to sign, the signed or failed
 * transaction response and the result text. Only the signature error and the result message must
 * be implemented; the rest do nothing by default.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import java.io.File;

import vnpt.it3.econtract.data.model.SmartCASignResponse;

/**
 * A step of SmartCA signing: the file to sign and the transaction's outcome.
 * Calls that a step has no use for are empty by default.
 */
public interface SmartCaView {
    default void onSignReady() {
    }

    void showSignatureError(String message);

    default void onFileReady(File file) {
    }

    default void onSmartCaSigned(SmartCASignResponse response) {
    }

    default void onSmartCaSignFailed(SmartCASignResponse response) {
    }

    void showSignResult(String message);

    // The screen hands this on, but nothing in the flow sends it.
    default void showFileError(String message) {
    }
}
