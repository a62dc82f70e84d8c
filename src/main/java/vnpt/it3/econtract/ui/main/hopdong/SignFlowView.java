/*
 * Callbacks that a step receives while signing runs: warnings, errors, success, progress text, the
 * SmartCA configuration and signature positions. A step must implement the four message methods;
 * the other methods do nothing by default.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import java.util.ArrayList;

import vnpt.it3.econtract.data.model.SignaturePositionResponse;
import vnpt.it3.econtract.data.model.SmartCaConfig;

/**
 * A step of the signing itself: errors, success, the SmartCA configuration and signature positions.
 * Calls that a step has no use for are empty by default.
 */
public interface SignFlowView {
    // The screen hands this on, but nothing in the flow sends it.
    default void hideDialog() {
    }

    void showSignWarning(String message);

    void showSignError(String message);

    void showSignSuccess(String message);

    default void onSmartCaConfig(SmartCaConfig config) {
    }

    void showSignFlowMessage(String message);

    default void showSignaturePositions(ArrayList<SignaturePositionResponse> positions) {
    }
}
