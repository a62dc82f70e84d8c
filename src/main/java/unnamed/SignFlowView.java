package unnamed;

import java.util.ArrayList;

import vnpt.it3.econtract.data.model.SignaturePositionResponse;
import vnpt.it3.econtract.data.model.SmartCaConfig;

/**
 * A step of the signing itself: errors, success, the SmartCA configuration and signature positions.
 */
public interface SignFlowView {
    void hideDialog();

    void showSignWarning(String message);

    void showSignError(String message);

    void showSignSuccess(String message);

    void onSmartCaConfig(SmartCaConfig config);

    void showSignFlowMessage(String message);

    void showSignaturePositions(ArrayList<SignaturePositionResponse> positions);
}
