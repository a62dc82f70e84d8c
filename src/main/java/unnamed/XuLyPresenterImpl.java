package unnamed;

import vnpt.it3.econtract.data.model.CheckContractExist;

public class XuLyPresenterImpl implements XuLyPresenter {
    private final XuLyView view;
    private final CheckContractExist checkContractExist;

    public XuLyPresenterImpl(XuLyView view, CheckContractExist checkContractExist) {
        this.view = view;
        this.checkContractExist = checkContractExist;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void destroy() {
    }
}
