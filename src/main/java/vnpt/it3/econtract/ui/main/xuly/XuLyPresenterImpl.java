/*
 * Runs each step of processing a contract as an Rx call through the token-key repository, shows
 * the loading bar around it, and reports back through XuLyView. requestConfirm sends the OTP, and
 * verifyOtp checks it and then submits. A failed submission calls onRetry, so a new confirmation
 * can be asked for. All pending calls share one CompositeDisposable, which destroy clears.
 */
package vnpt.it3.econtract.ui.main.xuly;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.CheckStage;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.YeuCauXacNhanParam;
import vnpt.it3.econtract.data.service.core.ModuleServiceType;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.TokenKeyRepository;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.ui.base.ContractCalls;

/**
 * Processes an existing contract for the partner (token-key calls): shows its file and status,
 * and has the customer confirm it by OTP before it is submitted.
 */
public class XuLyPresenterImpl implements XuLyPresenter {
    /**
     * Only a contract with this status is submitted as a draft; any other status goes to automatic
     * signing.
     */
    private static final String DRAFT = "LC_DRAFT_CREATE";

    private final XuLyView view;
    private final CheckContractExist contract;
    private final Context context;
    private final TokenKeyRepository repository = TokenKeyRepository.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public XuLyPresenterImpl(XuLyView view, CheckContractExist contract) {
        this.view = view;
        // A null contract becomes an empty one, so later getters run on an object rather than on
        // null.
        this.contract = contract == null ? new CheckContractExist() : contract;
        this.context = view.getApplicationContext();
        // Sets up the token-key service before this presenter makes any repository call.
        NetworkManager.getInstance(context).initRetrofitModuleService(ModuleServiceType.TOKENKEYSERVICES);
    }

    @Override
    public void start() {
        // Nothing to resume: each tab asks for its data when it is shown.
    }

    @Override
    public void destroy() {
        // Disposing the pending calls stops their callbacks from reaching the view; clear, unlike
        // dispose, leaves the container usable.
        disposables.clear();
    }

    @Override
    public void loadFile() {
        // With no URL nothing runs, and no loading bar is shown.
        if (!TextUtils.isEmpty(contract.getUrl())) {
            // The PDF is cached under the contract id, so id HD01 gives HD01.pdf in the cache
            // directory.
            call(ContractCalls.download(context, contract.getUrl(), new File(context.getCacheDir(), contract.getContractId() + ".pdf")).toObservable(),
                    view::onFileSelected, message -> view.onInfoMessage("Tải hợp đồng thất bại: " + message));
        }
    }

    @Override
    public void loadStatus() {
        call(repository.getTrangThaiHopDong(contract.getContractId()), response -> {
            CheckStage stage = response.getObject();
            view.onStatusMessage("Hợp đồng " + contract.getContractId() + ": " + stage.getNextStage()
                    + (TextUtils.isEmpty(contract.getValidDate()) ? "" : ", hiệu lực từ " + contract.getValidDate()));
        }, view::onWarningMessage);
    }

    @Override
    public void requestConfirm() {
        YeuCauXacNhanParam param = new YeuCauXacNhanParam();
        param.setMaNv(inputData().getInput().getMaHrm());
        call(repository.taoYeuCauXacNhan(contract.getContractId(), param), response ->
                view.onNoticeMessage("Mã xác nhận đã được gửi tới số " + response.getObject().getSdt()), view::onWarningMessage);
    }

    @Override
    public void resendOtp() {
        call(ContractCalls.checked(repository.guiLaiOtpXacNhan(contract.getContractId())), response ->
                view.onNotice("Đã gửi lại mã xác nhận"), view::onWarningMessage);
    }

    @Override
    public void verifyOtp(String otp) {
        // submit runs only after the OTP check succeeds; a failed check just shows a warning, so
        // the code can be entered again.
        call(ContractCalls.checked(repository.xacThucOtpXacNhan(contract.getContractId(), otp)), response -> submit(),
                view::onWarningMessage);
    }

    /**
     * A draft goes to the customer; a submitted contract is signed by the party that signs
     * automatically. The OTP is spent either way, so a failure here asks for a new confirmation.
     */
    private void submit() {
        String id = contract.getContractId();
        // DRAFT.equals also copes with a null status, which takes the signing branch. That branch
        // reads the category's list first to get the party id to sign with.
        Observable<String> submitted = DRAFT.equals(contract.getContractStatus())
                ? ContractCalls.checked(repository.submitDraft(id)).map(r -> "Đã gửi hợp đồng cho khách hàng")
                : repository.getDanhMuc(contract.getCategory(), "", "", "")
                        .flatMap(list -> repository.submitSignAuto(id, list.getObject().getParty().getPartyId()))
                        .map(r -> r.getObject().getMessage());
        call(submitted, message -> {
            // EContractActivity answers the host with the stored contract and signer.
            InputData inputData = inputData();
            inputData.getInput().setContractId(id);
            inputData.getInput().setSignerId(contract.getSignerId());
            // Saved before onDialogMessage, so the ids are already stored when the message is
            // shown.
            InputDataLocalDataSource.getInstance(context).saveInputData(inputData);
            view.onDialogMessage(message);
        }, message -> {
            view.onWarningMessage(message);
            // After the warning, onRetry lets the screen ask for a new confirmation instead of
            // reusing the spent OTP.
            view.onRetry();
        });
    }

    private InputData inputData() {
        InputData inputData = InputDataLocalDataSource.getInstance(context).getInputData();
        // Never null: with nothing stored, an empty InputData is returned.
        return inputData == null ? new InputData() : inputData;
    }

    /**
     * Runs a call with the loading bar shown.
     */
    private <T> void call(Observable<T> call, Consumer<T> onResult, Consumer<String> onError) {
        // Loading is hidden on both paths before the caller's callback runs, so a callback that
        // starts another call shows the bar again.
        view.onLoadingShown();
        // The visibility check is passed as a method reference, so run reads it when it needs it,
        // not here; the returned disposable is kept for destroy.
        disposables.add(ContractCalls.run(call, view::isActivityVisible, result -> {
            view.onLoadingHidden();
            onResult.accept(result);
        }, message -> {
            view.onLoadingHidden();
            onError.accept(message);
        }));
    }
}
