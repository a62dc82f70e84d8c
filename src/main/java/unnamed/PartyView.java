package unnamed;

/**
 * A step that shows the signing party.
 */
public interface PartyView {
    void clearContent();

    void resetView();

    void showSignInfo(String message);

    void setPartyId(String partyId);
}
