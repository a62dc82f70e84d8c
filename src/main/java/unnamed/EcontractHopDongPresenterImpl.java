package unnamed;

import java.io.File;

import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;

public class EcontractHopDongPresenterImpl implements EcontractHopDongPresenter {
    private final EcontractHopDongView view;

    public EcontractHopDongPresenterImpl(EcontractHopDongView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public InputData getInputData() {
        InputData inputData = InputDataLocalDataSource.getInstance(view.getApplicationContext()).getInputData();
        return inputData == null ? new InputData() : inputData;
    }

    @Override
    public void loadWithAccessToken() {
    }

    @Override
    public void setJwt(String jwt) {
    }

    @Override
    public void setFile(File file) {
    }

    @Override
    public void setPartyId(String partyId) {
    }

    @Override
    public void setCurrentStep(String currentStep) {
    }

    @Override
    public void setFlowType(String flowType) {
    }
}
