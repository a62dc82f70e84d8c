/*
 * Presenter contract of the entry screen: the start and destroy lifecycle calls, storing the
 * host's InputData, and routing once camera permission is granted.
 */
package vnpt.it3.econtract.ui.main.econtract;

import vnpt.it3.econtract.data.model.InputData;

public interface EContractPresenter {
    void start();

    void destroy();

    void setInputData(InputData inputData);

    void onCameraPermissionGranted(boolean isBBNT);
}
