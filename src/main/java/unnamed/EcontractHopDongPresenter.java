package unnamed;

import java.io.File;

import vnpt.it3.econtract.data.model.InputData;

/**
 * The signing flow's logic. The activity creates it in setupFlow; the step fragments reach it
 * through the activity's getPresenter().
 */
public interface EcontractHopDongPresenter {
    void start();

    void destroy();

    InputData getInputData();

    void loadWithAccessToken();

    void setJwt(String jwt);

    void setFile(File file);

    void setPartyId(String partyId);

    void setCurrentStep(String currentStep);

    void setFlowType(String flowType);
}
