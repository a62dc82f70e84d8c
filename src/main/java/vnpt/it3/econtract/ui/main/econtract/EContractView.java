/*
 * Callbacks the presenter invokes on the entry screen. isActivityStarted gates every delivery, and
 * getApplicationContext is read in the presenter's constructor.
 */
package vnpt.it3.econtract.ui.main.econtract;

import android.content.Context;

import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.EContractResult;

/**
 * The entry screen as its presenter sees it.
 */
public interface EContractView {
    void setPresenter(EContractPresenter presenter);

    boolean isActivityStarted();

    void showError(String err);

    void openHopDong();

    void finishWithResult(String mes, EContractResult result);

    void openProcessing(CheckContractExist contract);

    Context getApplicationContext();
}
