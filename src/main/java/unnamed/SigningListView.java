package unnamed;

import java.util.ArrayList;

import vnpt.it3.econtract.data.model.HopDongChoKy;

/**
 * A step that lists the contracts waiting for signature.
 */
public interface SigningListView {
    void showSigningList(ArrayList<HopDongChoKy> list);

    void showSignProgress(String message);
}
