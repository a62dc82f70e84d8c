/*
 * Entry presenter that stores InputData, decides the first screen after camera permission, and
 * hands every outcome to the view through a single pending slot. The constructor takes the view's
 * application context to set up the InputData store and NetworkManager before any call. The
 * getContractExist result arrives on the main thread, where onContractChecked may write the
 * contract and signer ids back into the store. deliver and start share pending, and start runs the
 * action only while the view reports it is started. destroy cancels an outstanding check.
 */
package vnpt.it3.econtract.ui.main.econtract;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.EContractResult;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.TokenKeyRepository;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.ui.base.ContractCalls;

/**
 * Entry presenter. It keeps the host's InputData in the store that the child screens and the
 * result read. Once the camera is granted it picks the route: a customer's access token (or the
 * internal signing step, or no partner key) goes to signing; otherwise the server is asked, with
 * the partner's key, about the order's document. A document already in force ends the flow at
 * once; any other, or none, goes to processing.
 * A route that arrives while the screen is stopped waits for the next start().
 */
public class EContractPresenterImpl implements EContractPresenter {
    /** The stage of a contract in force. */
    public static final String CONTRACT_VALID = "LC_CONTRACT_VALID";

    private final EContractView view;
    private final InputDataLocalDataSource inputDataSource;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * At most one waiting action; a newer delivery replaces an older one that has not yet run.
     */
    private Runnable pending;

    public EContractPresenterImpl(EContractView view) {
        this.view = view;
        Context context = view.getApplicationContext();
        inputDataSource = InputDataLocalDataSource.getInstance(context);
        // Creates the NetworkManager singleton here, so services fetched later find an instance
        // instead of failing through onError.
        NetworkManager.getInstance(context);
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // pending is cleared before the action runs, so an action that itself calls deliver is
        // neither lost nor run twice.
        if (pending != null && view.isActivityStarted()) {
            Runnable action = pending;
            pending = null;
            action.run();
        }
    }

    @Override
    public void destroy() {
        // clear() rather than dispose(), so the container stays usable and a later
        // onCameraPermissionGranted can still add a call.
        disposables.clear();
    }

    @Override
    public void setInputData(InputData inputData) {
        inputDataSource.saveInputData(inputData);
    }

    @Override
    public void onCameraPermissionGranted(boolean isBBNT) {
        InputData inputData = inputDataSource.getInputData();
        // Example: a set acess_token, a currentStep of INTERNAL_SIGN, or an empty tokenId each
        // lead straight to openHopDong with no network call. Only a tokenId without an access
        // token makes the server be asked.
        if ("INTERNAL_SIGN".equals(inputData.getCurrentStep()) || !TextUtils.isEmpty(inputData.getAcess_token())
                || TextUtils.isEmpty(inputData.getTokenId())) {
            deliver(view::openHopDong);
            return;
        }
        // The query uses orderId. A failure shows the server's message if it sent one.
        disposables.add(TokenKeyRepository.getInstance().getContractExist(inputData.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onContractChecked(response.getObject(), isBBNT),
                        error -> deliver(() -> view.showError(message(error)))));
    }

    private void onContractChecked(CheckContractExist exist, boolean isBBNT) {
        InputData inputData = inputDataSource.getInputData();
        // When no contract exists, only the category is set on the response object and nothing is
        // saved.
        if (!exist.getContractExist()) {
            // The draft that processing makes is of the kind the host asked for.
            exist.setCategory(isBBNT ? "BBNT" : "CONTRACT");
        } else {
            // An existing contract's ids are saved, so later screens and the result below read
            // them from the store.
            inputData.getInput().setContractId(exist.getContractId());
            inputData.getInput().setSignerId(exist.getSignerId());
            inputDataSource.saveInputData(inputData);
        }
        // Any status other than CONTRACT_VALID, null included, opens processing with this response
        // object.
        if (!CONTRACT_VALID.equals(exist.getContractStatus())) {
            deliver(() -> view.openProcessing(exist));
            return;
        }
        // Combines the stored input with the server's validDate and isSigned. Success is true
        // because a contract in force is a finished outcome.
        EContractResult result = new EContractResult();
        result.setContractId(inputData.getInput().getContractId());
        result.setSignId(inputData.getInput().getElectronicSign().getIdSign());
        result.setSignerId(inputData.getInput().getSignerId());
        result.setOrderId(inputData.getOrderId());
        result.setValidDate(exist.getValidDate());
        result.setSigned(exist.getIsSigned());
        result.setSuccess(true);
        result.setMessage("Hợp đồng đã có hiệu lực");
        deliver(() -> view.finishWithResult(result.getMessage(), result));
    }

    private void deliver(Runnable action) {
        // Stores the action first, then start either runs it now or leaves it for the next
        // start().
        pending = action;
        start();
    }

    /** The server's own message for an HTTP error, else the exception's. */
    private static String message(Throwable error) {
        // Falls back to the exception's own message, which can be null.
        String server = ContractCalls.serverMessage(error);
        return server != null ? server : error.getMessage();
    }
}
