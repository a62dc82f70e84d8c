/*
 * Runs a multi-step contract signing flow inside one activity. setupFlow builds a presenter, picks
 * the starting step from the presenter's input data, hands intent extras to the presenter, creates
 * one fragment per step and shows the chosen one in R.id.container. The presenter reports back
 * through the view interface, and nearly every callback is relayed to the attached fragments that
 * implement the matching role interface, such as ProgressView, PdfView or SmartCaView. SMS
 * broadcasts reach a receiver registered at the end of setupFlow and are passed on as OTP text.
 * Back presses go to the visible BackPressedListener fragment, and a result from request code 2 is
 * handed to the caller before finishing.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.data.model.ContractData;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.SignaturePositionResponse;
import vnpt.it3.econtract.data.model.SmartCASignResponse;
import vnpt.it3.econtract.data.model.SmartCaConfig;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.UserInfo;
import vnpt.it3.econtract.data.service.core.SmsBroadcastReceiver;
import vnpt.it3.econtract.ui.base.BaseActivity;

public class EcontractHopDongActivity extends BaseActivity implements EcontractHopDongView {
    /**
     * Step numbers run from 0 to 20 and are positions in the fragments list built by setupFlow,
     * which holds 21 entries. Any new step needs both a number here and an add at the matching
     * position.
     */
    public int stepInitial = 0;
    public int stepAuthorized = 1;
    public int stepSelectParty = 2;
    public int stepUploadFile = 3;
    public int stepReviewDocument = 4;
    public int stepSignOtp = 5;
    public int stepSmartCa = 6;
    public int stepSignFinish = 7;
    public int stepPrepare = 8;
    public int stepPreview = 9;
    public int stepVerify = 10;
    public int stepAttachment = 11;
    public int stepInternalSign = 12;
    public int stepRemoteSign = 13;
    public int stepArchive = 14;
    public int stepComplete = 15;
    public int stepCancel = 16;
    public int stepRetry = 17;
    public int stepHistory = 18;
    public int stepClosed = 19;
    public int stepFinal = 20;
    /**
     * showCurrentFragment displays whatever index this holds, so it must stay within 0 to 20 for
     * that call to show anything; setupFlow overwrites it with 0, 1 or 12 before the first
     * fragment is shown.
     */
    public int currentStep = stepInitial;

    /**
     * Created in setupFlow or injected through setPresenter. onResume and onDestroy call it
     * without a null check, so one of those two must have run before the first resume.
     */
    public EcontractHopDongPresenter presenter;
    /**
     * Assigned only in setupFlow. onBackPressed and showCurrentFragment read it, while the relay
     * methods ask getSupportFragmentManager directly and so work even before it is set.
     */
    public FragmentManager fragmentManager;
    /**
     * Holds one fragment instance per step, indexed by the step constants. The instances are
     * created once per setupFlow call and the same object is reused each time its step is shown
     * again.
     */
    public List<Fragment> fragments;
    /**
     * Replaced by registerSmsReceiver and again after the SMS permission is granted. The lifecycle
     * methods unregister whichever instance is current at that moment.
     */
    public SmsBroadcastReceiver smsReceiver;
    public IntentFilter otpIntentFilter;
    /**
     * Static, so every instance of this activity shares it. onStart sets it and onStop clears it,
     * so it reflects the most recent of those calls from any instance.
     */
    public static boolean activityStarted = false;

    /**
     * Only inflates the layout that holds R.id.container. The presenter, the step fragments and
     * the SMS receiver are set up in setupFlow, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_econtract_hop_dong);
    }

    /**
     * Destroys the presenter before the superclass teardown, then unregisters the SMS receiver.
     * unregisterReceiver throws for a receiver that is not registered, for example one already
     * removed in onPause, and that exception is logged and swallowed here.
     */
    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();

        Log.e("onDestroy", "registerReceiver...");
        try{
            if(smsReceiver != null){
                unregisterReceiver(smsReceiver);
            }
        }
        catch (Exception ex) {
            Log.e("onDestroy", "registerReceiver...");
        }
    }

    /**
     * Unregisters only when the receiver reports that it is handling an ordered broadcast. In
     * every other case the receiver stays registered through the pause and is removed in
     * onDestroy. Failures are logged and ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try{
            if (smsReceiver != null && smsReceiver.isOrderedBroadcast()) {
                unregisterReceiver(smsReceiver);
            }
        }
        catch (Exception ex) {
            Log.e("onDestroy", "registerReceiver...");
        }
    }

    /**
     * Acts only on request code 123; other codes reach the superclass and nothing more. An empty
     * grantResults array, which arrives when the request is interrupted, counts as a denial and
     * leaves the existing receiver in place.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("onRequestPermission", "Permission Granted!");
                    // A fresh receiver replaces the one registerSmsReceiver registered.
                    unregisterReceiver(smsReceiver);
                    smsReceiver = new SmsBroadcastReceiver();
                    IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                    registerReceiver(smsReceiver, intentFilter);

                    // The new receiver needs its own OTP listener, because the listener attached
                    // earlier belonged to the instance that was just replaced.
                    setupOtpListener(this);
                } else {
                    Log.e("onRequestPermission", "Permission Denied!");
                }
                return;
            }
        }
    }

    /**
     * Runs on every resume, including the first one after creation and each return from another
     * activity. presenter must already be set by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    /**
     * Clears the bundle after the superclass has written its view and fragment state into it, so a
     * recreated instance restores none of that state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        activityStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        activityStarted = false;
    }

    public EcontractHopDongPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(EcontractHopDongPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Like the other relay methods below, this walks the fragments currently added to the support
     * fragment manager and forwards the call to each one implementing the role interface. With
     * none attached the call has no effect, and with several, each one receives it in manager
     * order.
     */
    @Override
    public void showStatus(String status) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressView) {
                ((ProgressView)fragment).showStatus(status);
            }
        }
    }

    @Override
    public void showProgress() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressView) {
                ((ProgressView)fragment).showProgress();
            }
        }
    }

    @Override
    public void hideProgress() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressView) {
                ((ProgressView)fragment).hideProgress();
            }
        }
    }

    @Override
    public void showNotice(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressView) {
                ((ProgressView)fragment).showNotice(message);
            }
        }
    }

    @Override
    public void showConfirm(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressView) {
                ((ProgressView)fragment).showConfirm(message);
            }
        }
    }

    /**
     * Info and warning calls go to WarningView fragments, not to the ProgressView fragments that
     * receive status, progress, notices and confirmations.
     */
    @Override
    public void showInfo(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WarningView) {
                ((WarningView)fragment).showInfo(message);
            }
        }
    }

    @Override
    public void dismissInfo() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WarningView) {
                ((WarningView)fragment).dismissInfo();
            }
        }
    }

    @Override
    public void showWarning(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WarningView) {
                ((WarningView)fragment).showWarning(message);
            }
        }
    }

    @Override
    public void clearWarning() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WarningView) {
                ((WarningView)fragment).clearWarning();
            }
        }
    }

    /**
     * Refresh, token messages and token errors go to UserView fragments.
     */
    @Override
    public void onRefresh() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserView) {
                ((UserView)fragment).onRefresh();
            }
        }
    }

    /**
     * Network errors go to ContractView fragments, the same role that receives tokens, contract
     * loads, status and submit results.
     */
    @Override
    public void showNetworkError(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContractView) {
                ((ContractView)fragment).showNetworkError(message);
            }
        }
    }

    @Override
    public void showTokenMessage(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserView) {
                ((UserView)fragment).showTokenMessage(message);
            }
        }
    }

    @Override
    public void showTokenError(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserView) {
                ((UserView)fragment).showTokenError(message);
            }
        }
    }

    @Override
    public void onLoadStart() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoView) {
                ((InfoView)fragment).onLoadStart();
            }
        }
    }

    /**
     * Does nothing. No fragment is told to show contract detail, unlike hideContractDetail, which
     * reaches InfoView fragments.
     */
    @Override
    public void showContractDetail() {
    }

    @Override
    public void hideContractDetail() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoView) {
                ((InfoView)fragment).hideContractDetail();
            }
        }
    }

    @Override
    public void showTitle(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoView) {
                ((InfoView)fragment).showTitle(message);
            }
        }
    }

    @Override
    public void showDetailMessage(String detail) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InfoView) {
                ((InfoView)fragment).showDetailMessage(detail);
            }
        }
    }

    /**
     * The token goes to ContractView fragments, while onUserTokenReceived sends its token to
     * UserView fragments instead.
     */
    @Override
    public void onTokenReceived(Token token) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContractView) {
                ((ContractView)fragment).onTokenReceived(token);
            }
        }
    }

    @Override
    public void onUserTokenReceived(Token token) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserView) {
                ((UserView)fragment).onUserTokenReceived(token);
            }
        }
    }

    @Override
    public void loadContracts() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContractView) {
                ((ContractView)fragment).loadContracts();
            }
        }
    }

    /**
     * Notifications and view updates reach NotificationView fragments only.
     */
    @Override
    public void showNotification(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotificationView) {
                ((NotificationView)fragment).showNotification(message);
            }
        }
    }

    @Override
    public void onViewUpdate() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotificationView) {
                ((NotificationView)fragment).onViewUpdate();
            }
        }
    }

    /**
     * Dialog hiding, sign warnings, errors, successes, SmartCA config, flow messages and signature
     * positions all go to SignFlowView fragments.
     */
    @Override
    public void hideDialog() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFlowView) {
                ((SignFlowView)fragment).hideDialog();
            }
        }
    }

    /**
     * Clearing content, resetting the view, sign info and the party id go to PartyView fragments.
     */
    @Override
    public void clearContent() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PartyView) {
                ((PartyView)fragment).clearContent();
            }
        }
    }

    @Override
    public void resetView() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PartyView) {
                ((PartyView)fragment).resetView();
            }
        }
    }

    /**
     * SmartCaView fragments receive readiness, the prepared file, signing success or failure,
     * signature and file errors, and sign results.
     */
    @Override
    public void onSignReady() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartCaView) {
                ((SmartCaView)fragment).onSignReady();
            }
        }
    }

    /**
     * Sign messages, reload requests, downloads, PDF and upload results, contract data, completion
     * and saved files go to PdfView fragments.
     */
    @Override
    public void showSignMessage(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).showSignMessage(message);
            }
        }
    }

    @Override
    public void onReloadRequested() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).onReloadRequested();
            }
        }
    }

    @Override
    public void showDownloadMessage(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).showDownloadMessage(message);
            }
        }
    }

    @Override
    public void showSignatureError(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartCaView) {
                ((SmartCaView)fragment).showSignatureError(message);
            }
        }
    }

    @Override
    public void showPdfError(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).showPdfError(message);
            }
        }
    }

    @Override
    public void showUploadResult(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).showUploadResult(message);
            }
        }
    }

    @Override
    public void showUploadError(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).showUploadError(message);
            }
        }
    }

    @Override
    public void showContractStatus(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContractView) {
                ((ContractView)fragment).showContractStatus(message);
            }
        }
    }

    @Override
    public void onFileReady(File file) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartCaView) {
                ((SmartCaView)fragment).onFileReady(file);
            }
        }
    }

    @Override
    public void showSignWarning(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFlowView) {
                ((SignFlowView)fragment).showSignWarning(message);
            }
        }
    }

    @Override
    public void showSignError(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFlowView) {
                ((SignFlowView)fragment).showSignError(message);
            }
        }
    }

    @Override
    public void showSignSuccess(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFlowView) {
                ((SignFlowView)fragment).showSignSuccess(message);
            }
        }
    }

    @Override
    public void onSmartCaConfig(SmartCaConfig config) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFlowView) {
                ((SignFlowView)fragment).onSmartCaConfig(config);
            }
        }
    }

    @Override
    public void onSmartCaSigned(SmartCASignResponse response) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartCaView) {
                ((SmartCaView)fragment).onSmartCaSigned(response);
            }
        }
    }

    @Override
    public void onSmartCaSignFailed(SmartCASignResponse response) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartCaView) {
                ((SmartCaView)fragment).onSmartCaSignFailed(response);
            }
        }
    }

    @Override
    public void showSubmitResult(String result) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContractView) {
                ((ContractView)fragment).showSubmitResult(result);
            }
        }
    }

    /**
     * The list is passed as-is to every attached SigningListView fragment. showSignProgress below
     * reaches the same role.
     */
    @Override
    public void showSigningList(ArrayList<HopDongChoKy> list) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SigningListView) {
                ((SigningListView)fragment).showSigningList(list);
            }
        }
    }

    @Override
    public void showSignProgress(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SigningListView) {
                ((SigningListView)fragment).showSignProgress(message);
            }
        }
    }

    @Override
    public void showUserInfo(UserInfo info) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserView) {
                ((UserView)fragment).showUserInfo(info);
            }
        }
    }

    @Override
    public void showSignInfo(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PartyView) {
                ((PartyView)fragment).showSignInfo(message);
            }
        }
    }

    @Override
    public void showSignResult(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartCaView) {
                ((SmartCaView)fragment).showSignResult(message);
            }
        }
    }

    @Override
    public void showContractData(ContractData data) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).showContractData(data);
            }
        }
    }

    @Override
    public void onDone() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).onDone();
            }
        }
    }

    /**
     * Passes a fixed text to DownloadView fragments in place of message, so the message argument
     * does not reach them.
     */
    @Override
    public void showLoadContractError(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadView) {
                ((DownloadView)fragment).showLoadContractError("Tải hợp đồng thất bại");
            }
        }
    }

    /**
     * The downloaded file goes only to DownloadView fragments, while onFileSaved passes its file
     * to PdfView fragments.
     */
    @Override
    public void onDownloaded(File file) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadView) {
                ((DownloadView)fragment).onDownloaded(file);
            }
        }
    }

    @Override
    public void showSignFlowMessage(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFlowView) {
                ((SignFlowView)fragment).showSignFlowMessage(message);
            }
        }
    }

    @Override
    public void showSignaturePositions(ArrayList<SignaturePositionResponse> positions) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignFlowView) {
                ((SignFlowView)fragment).showSignaturePositions(positions);
            }
        }
    }

    @Override
    public void showFileError(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SmartCaView) {
                ((SmartCaView)fragment).showFileError(message);
            }
        }
    }

    @Override
    public void onFileSaved(File file) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PdfView) {
                ((PdfView)fragment).onFileSaved(file);
            }
        }
    }

    /**
     * Forwards the id to attached PartyView fragments only. setupFlow separately gives the
     * presenter the id taken from the launching intent.
     */
    @Override
    public void setPartyId(String partyId) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PartyView) {
                ((PartyView)fragment).setPartyId(partyId);
            }
        }
    }

    /**
     * Reads the static flag, so the answer reflects the last onStart or onStop of any instance of
     * this activity, not necessarily this one.
     */
    @Override
    public boolean isActivityStarted() {
        return activityStarted;
    }

    /**
     * Order matters here. The presenter is created first because its input data picks the starting
     * step, the intent extras are applied next, the full fragment list is built so that step
     * constants can index it, the chosen fragment is committed, and the SMS receiver is registered
     * last. Calling it again replaces the presenter, the fragment list and the receiver.
     */
    @Override
    public void setupFlow() {
        // Any presenter previously injected through setPresenter is replaced by this new one.
        presenter = new EcontractHopDongPresenterImpl(this);

        // Example: input data whose current step is "INTERNAL_SIGN" gives 12, even when an access
        // token is also present. A non-empty token alone gives 1 and starts loading with that
        // token. With neither, the start stays 0.
        int initialStep = stepInitial;

        if ("INTERNAL_SIGN".equals(presenter.getInputData().getCurrentStep())) {
            initialStep = stepInternalSign;
        } else if (!TextUtils.isEmpty(presenter.getInputData().getAcess_token())) {
            initialStep = stepAuthorized;
            presenter.loadWithAccessToken();
        }

        currentStep = initialStep;

        Intent intent = getIntent();
        String partyId;
        String filePath;
        String jwt;

        // getStringExtra returns null for any extra the launching intent omits.
        partyId = intent.getStringExtra("partyId");
        filePath = intent.getStringExtra("filePath");
        jwt = intent.getStringExtra("jwt");

        // jwt and file are passed only when non-empty, so in any other case the presenter keeps
        // what it already holds. partyId, by contrast, is passed even when it is null.
        if (jwt != null && !TextUtils.isEmpty(jwt)) {
            presenter.setJwt(jwt);
        }

        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            presenter.setFile(file);
        }

        presenter.setPartyId(partyId);
        // The presenter receives the raw step string and flow type from its own input data, not
        // the numeric initialStep chosen above.
        presenter.setCurrentStep(presenter.getInputData().getCurrentStep());
        presenter.setFlowType(presenter.getInputData().getFlowType());

        // List order, not the variable names, fixes each index. step21 is added second, so
        // AuthorizedStepFragment sits at index 1 to match stepAuthorized, and step20 lands at
        // index 20.
        fragments = new ArrayList<>();

        Fragment step1 = new InitialStepFragment();
        Fragment step21 = new AuthorizedStepFragment();
        Fragment step2 = new SelectPartyStepFragment();
        Fragment step3 = new UploadFileStepFragment();
        Fragment step4 = new ReviewDocumentStepFragment();
        Fragment step5 = new SignOtpStepFragment();
        Fragment step6 = new SmartCaStepFragment();
        Fragment step7 = new SignFinishStepFragment();
        Fragment step8 = new PrepareStepFragment();
        Fragment step9 = new PreviewStepFragment();
        Fragment step10 = new VerifyStepFragment();
        Fragment step11 = new AttachmentStepFragment();
        Fragment step12 = new InternalSignStepFragment();
        Fragment step13 = new RemoteSignStepFragment();
        Fragment step14 = new ArchiveStepFragment();
        Fragment step15 = new CompleteStepFragment();
        Fragment step16 = new CancelStepFragment();
        Fragment step17 = new RetryStepFragment();
        Fragment step18 = new HistoryStepFragment();
        Fragment step19 = new ClosedStepFragment();
        Fragment step20 = new FinalStepFragment();

        fragments.add(step1);
        fragments.add(step21);
        fragments.add(step2);
        fragments.add(step3);
        fragments.add(step4);
        fragments.add(step5);
        fragments.add(step6);
        fragments.add(step7);
        fragments.add(step8);
        fragments.add(step9);
        fragments.add(step10);
        fragments.add(step11);
        fragments.add(step12);
        fragments.add(step13);
        fragments.add(step14);
        fragments.add(step15);
        fragments.add(step16);
        fragments.add(step17);
        fragments.add(step18);
        fragments.add(step19);
        fragments.add(step20);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever occupies R.id.container and records the transaction on the back stack.
        // currentStep can only be 0, 1 or 12 at this point, all within the 21 entries.
        fragmentTransaction.replace(R.id.container, fragments.get(currentStep)).addToBackStack(null).commit();

        // A new receiver is registered on every call, and each one replaces the field's previous
        // instance.
        registerSmsReceiver();
    }

    /**
     * Shows the fragment at currentStep and adds a back stack entry on each call. An index outside
     * 0 to 20 is ignored without any message. setupFlow must have filled fragments and
     * fragmentManager first.
     */
    public void showCurrentFragment() {
        if (currentStep >= 0 && currentStep < fragments.size()) {
            Fragment fragment = fragments.get(currentStep);
            fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        }
    }

    /**
     * Receives SMS text through the receiver's listener. The two checks are separate, so a
     * fragment that implements both UserView and ProgressView gets onOtpReceived twice with the
     * same message.
     */
    public void deliverOtpCode(String message) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserView) {
                ((UserView)fragment).onOtpReceived(message);
            }

            if (fragment instanceof ProgressView) {
                ((ProgressView)fragment).onOtpReceived(message);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The event goes to the first fragment, in fragment manager order, that implements
        // BackPressedListener and whose isVisible() returns true. super is never called, so if no
        // fragment qualifies, back does nothing: it neither pops the back stack nor finishes. This
        // relies on fragmentManager having been set in setupFlow.
        for (Fragment fragment: fragmentManager.getFragments()) {
            if (fragment instanceof BackPressedListener) {
                if (fragment.isVisible()) {
                    ((BackPressedListener)fragment).onBackPressed();
                    break;
                }
            }
        }
    }

    /**
     * A cancelled result returns before logging. Only request code 2 with non-null data is acted
     * on: the close flag and message are copied into a fresh intent, returned with RESULT_OK, and
     * this activity finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        Log.e("onActivityResult", "CODE: " + resultCode);

        if (data != null) {
            if (requestCode == 2) {
                // Example: a close flag of true and a message of "done" are passed back unchanged.
                // A missing flag becomes false and a missing message becomes null.
                boolean actionClose = data.getBooleanExtra("ACTIVITY_ACTION_CLOSE", false);
                String message = data.getStringExtra("ACTIVITY_ACTION_MESSAGE");

                Intent info = new Intent();
                info.putExtra("ACTIVITY_ACTION_CLOSE", actionClose);
                info.putExtra("ACTIVITY_ACTION_MESSAGE", message);

                setResult(Activity.RESULT_OK, info);
                finish();
            }
        }
    }

    /**
     * Registers a fresh receiver for SMS_RECEIVED broadcasts with this activity as the registering
     * context, then attaches the OTP listener. setupOtpListener dereferences smsReceiver, so the
     * assignment must come first.
     */
    public final void registerSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFilter);

        setupOtpListener(getApplicationContext());
    }

    public final void setupOtpListener(Context context) {
        otpIntentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");

        // Each message the receiver reports is relayed through deliverOtpCode to the attached
        // UserView and ProgressView fragments.
        smsReceiver.setOTPListener(new SmsBroadcastReceiver.OtpReceiveListener() {
            @Override
            public void onOTPReceived(String message) {
                deliverOtpCode(message);
            }
        });
    }
}
