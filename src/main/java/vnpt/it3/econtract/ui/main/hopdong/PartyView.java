/*
 * Only clearContent has a default; each party step must supply resetView, showSignInfo and
 * setPartyId.
 */
package vnpt.it3.econtract.ui.main.hopdong;

/**
 * A step that shows the signing party.
 */
public interface PartyView {
    // The screen hands this on, but nothing in the flow sends it.
    default void clearContent() {
    }

    void resetView();

    void showSignInfo(String message);

    void setPartyId(String partyId);
}
