package unnamed;

import vnpt.it3.econtract.data.model.CheckContractExist;

public class ThongTinPresenterImpl implements ThongTinPresenter {
    private final ThongTinView view;
    private final CheckContractExist checkContractExist;

    public ThongTinPresenterImpl(ThongTinView view, CheckContractExist checkContractExist) {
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
