/*
 * Declares every callback the signing presenter makes on its screen: progress and status text,
 * login tokens, the contract list and status, the contract data and its file, signature positions,
 * SmartCA and eKYC signing results, and two queries back to the screen. The steps in this flow
 * each implement only the small interfaces they need, such as ProgressView, InfoView, PdfView,
 * PartyView and NotificationView. A callback added here therefore reaches a step only once one of
 * those interfaces declares it and the step overrides it.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import vnpt.it3.econtract.data.model.ContractData;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.SignaturePositionResponse;
import vnpt.it3.econtract.data.model.SmartCASignResponse;
import vnpt.it3.econtract.data.model.SmartCaConfig;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.UserInfo;

/**
 * The signing flow's screen (EcontractHopDongActivity). It hands each call on to the attached step
 * fragments that implement the matching small view interface.
 */
public interface EcontractHopDongView {
    void setPresenter(EcontractHopDongPresenter presenter);

    void showStatus(String status);

    void showProgress();

    void hideProgress();

    void showNotice(String message);

    void showConfirm(String message);

    void showInfo(String message);

    void dismissInfo();

    void showWarning(String message);

    void clearWarning();

    void onRefresh();

    void showNetworkError(String message);

    void showTokenMessage(String message);

    void showTokenError(String message);

    void onLoadStart();

    void showContractDetail();

    void hideContractDetail();

    void showTitle(String message);

    void showDetailMessage(String detail);

    /**
     * The two token callbacks are handled apart: InternalSignStepFragment only reports this one in
     * its status line, while onUserTokenReceived is what moves InitialStepFragment on to the
     * authorized step.
     */
    void onTokenReceived(Token token);

    void onUserTokenReceived(Token token);

    void loadContracts();

    void showNotification(String message);

    void onViewUpdate();

    void hideDialog();

    void clearContent();

    void resetView();

    void onSignReady();

    void showSignMessage(String message);

    void onReloadRequested();

    void showDownloadMessage(String message);

    void showSignatureError(String message);

    void showPdfError(String message);

    void showUploadResult(String message);

    void showUploadError(String message);

    /**
     * InternalSignStepFragment takes this string as a contract stage and compares it with
     * EContractPresenterImpl.CONTRACT_VALID.
     */
    void showContractStatus(String message);

    void onFileReady(File file);

    void showSignWarning(String message);

    void showSignError(String message);

    void showSignSuccess(String message);

    void onSmartCaConfig(SmartCaConfig config);

    void onSmartCaSigned(SmartCASignResponse response);

    void onSmartCaSignFailed(SmartCASignResponse response);

    void showSubmitResult(String result);

    /**
     * InternalSignStepFragment searches this list by contract id; with no match there, it checks
     * the contract's status instead.
     */
    void showSigningList(ArrayList<HopDongChoKy> list);

    void showSignProgress(String message);

    void showUserInfo(UserInfo info);

    void showSignInfo(String message);

    void showSignResult(String message);

    void showContractData(ContractData data);

    void onDone();

    void showLoadContractError(String message);

    void onDownloaded(File file);

    void showSignFlowMessage(String message);

    void showSignaturePositions(ArrayList<SignaturePositionResponse> positions);

    void showFileError(String message);

    void onFileSaved(File file);

    void setPartyId(String partyId);

    boolean isActivityStarted();

    /** The view is an Activity; the presenter's stores take its application context. */
    Context getApplicationContext();
}
