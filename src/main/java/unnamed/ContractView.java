package unnamed;

import vnpt.it3.econtract.data.model.Token;

/**
 * A step that works on the chosen contract: its token, status and submit result.
 */
public interface ContractView {
    void showNetworkError(String message);

    void onTokenReceived(Token token);

    void loadContracts();

    void showContractStatus(String message);

    void showSubmitResult(String result);
}
