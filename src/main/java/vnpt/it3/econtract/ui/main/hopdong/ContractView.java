/*
 * Answers from the presenter: showNetworkError when loading the user, opening the host's contract
 * or checking the status fails; onTokenReceived after openInternalContract signs in; and
 * showContractStatus with the contract's current stage, or an empty string.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import vnpt.it3.econtract.data.model.Token;

/**
 * A step that works on the chosen contract: its token, status and submit result.
 * Calls that a step has no use for are empty by default.
 */
public interface ContractView {
    void showNetworkError(String message);

    /**
     * Called after openInternalContract has stored the token and before it loads the user.
     */
    default void onTokenReceived(Token token) {
    }

    // The screen hands this on, but nothing in the flow sends it.
    default void loadContracts() {
    }

    void showContractStatus(String message);

    // The screen hands this on, but nothing in the flow sends it.
    default void showSubmitResult(String result) {
    }
}
