/*
 * Base for the tabs of the contract-info screen. Each tab reaches the hosting
 * EcontractThongTinActivity and its presenter through the activity, and gets do-nothing defaults
 * for the view callbacks it does not handle.
 */
package vnpt.it3.econtract.ui.main.thongtin;

import java.io.File;

import vnpt.it3.econtract.data.model.TemplateInfo;
import vnpt.it3.econtract.ui.base.TabFragment;

/**
 * A tab of the contract-info screen. Messages go to its message line; the tab that a call is
 * about overrides it.
 */
public abstract class ThongTinTab extends TabFragment implements ThongTinFragmentView {
    protected ThongTinTab(int layout) {
        super(layout);
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast assumes the host is an
     * EcontractThongTinActivity.
     */
    protected EcontractThongTinActivity screen() {
        return (EcontractThongTinActivity) requireActivity();
    }

    protected ThongTinPresenter presenter() {
        return screen().getPresenter();
    }

    protected void showTab(int tab) {
        screen().selectedTab = tab;
        screen().showCurrentFragment();
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onTemplateLoaded(TemplateInfo templateInfo, boolean display) {
    }

    @Override
    public void showFile(File file) {
    }

    @Override
    public void showMessage(String message) {
        showText(message);
    }
}
