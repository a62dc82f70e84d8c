/*
 * Callbacks for a step that lists contracts waiting for signature: the list itself and a progress
 * message while signing runs.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import java.util.ArrayList;

import vnpt.it3.econtract.data.model.HopDongChoKy;

/**
 * A step that lists the contracts waiting for signature.
 */
public interface SigningListView {
    void showSigningList(ArrayList<HopDongChoKy> list);

    void showSignProgress(String message);
}
