/*
 * The signing flow's operations, in the order steps normally use them. start and destroy bracket
 * the screen's life. Sign-in happens by access token, login OTP or the internal contract. Then
 * come the pending list, chooseContract, and loadContract for the document. After that, one
 * signing path runs (OTP, SmartCA, or eKYC/image), and finally the signed copy can be downloaded.
 * State set by one call is read by later ones: chooseContract must come before loadContract, and
 * every sign call uses the document and data it fetched. Results arrive later through the view,
 * not as return values.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import java.io.File;
import java.util.ArrayList;

import vnpt.it3.econtract.data.model.ContractData;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.KyHdDienTuResult;
import vnpt.it3.econtract.data.model.ThongTinGiayTo;

/**
 * The signing flow's logic. The activity creates it in setupFlow; the step fragments reach it
 * through the activity's getPresenter().
 */
public interface EcontractHopDongPresenter {
    /**
     * Makes the view calls held while the screen was stopped and resumes SmartCA polling; call
     * this on every screen start.
     */
    void start();

    /**
     * Cancels every running call and detaches from the host's answers; nothing is delivered after
     * this.
     */
    void destroy();

    /**
     * Never null. The data is read from storage on each call, so changes to the returned object
     * are seen later only once they are saved.
     */
    InputData getInputData();

    void loadWithAccessToken();

    void setJwt(String jwt);

    void setFile(File file);

    void setPartyId(String partyId);

    void setCurrentStep(String currentStep);

    void setFlowType(String flowType);

    /** Loads the signed-in user and the contracts waiting for signature. */
    void loadUser();

    void loginOtp(String username);

    void confirmLoginOtp(String username, String otp);

    /** INTERNAL_SIGN: signs in for the host's contract (input.contractId) and looks it up. */
    void openInternalContract();

    /** Answers with showContractStatus(the contract's stage). */
    void checkContractStatus(String contractId);

    /**
     * Clears the previous contract's data, document and sign result, and stores the new contract
     * id in the input data.
     */
    void chooseContract(HopDongChoKy contract);

    HopDongChoKy getContract();

    /** Loads the chosen contract's data and its document. */
    void loadContract();

    ContractData getContractData();

    File getDocument();

    String getPartyId();

    /** OTP, SMART_CA, EKYC or IMAGE: the host's choice when the contract allows it, else the contract's first. */
    String getSignForm();

    /**
     * Answers with showStatus or showSignError; signOtp needs the sign session that this call
     * opens.
     */
    void sendOtp();

    /**
     * Confirms the OTP, then signs with the hash of the downloaded document; sendOtp and
     * loadContract must have run first.
     */
    void signOtp(String otp);

    KyHdDienTuResult getSignResult();

    /**
     * This session's notes, oldest first, each prefixed with its time.
     */
    ArrayList<String> getHistory();

    /** Downloads the signed contract; saveInFiles keeps it in the app's files. */
    void downloadSignedContract(boolean saveInFiles);

    /** SmartCA: the login (else asks the host to make one), the default certificate and the sign configuration. */
    void checkSmartCa();

    void loginSmartCa(String username, String password);

    /** Submits the document to SmartCA and follows the transaction until it is signed or refused. */
    void signSmartCa();

    /** Sends the file SmartCA signed to the server. */
    void submitSignedFile();

    /**
     * Checks the signature of the last sign session and reloads the contract data.
     */
    void verifySignature();

    /** The eKYC thresholds for the user's identity paper. */
    void loadEkycConfig();

    /** The eKYC result (images and recognised data) that signing by eKYC/image sends. */
    ThongTinGiayTo getThongTinGiayTo();

    /**
     * Signs with the form that getSignForm picks, using the images and data held in
     * getThongTinGiayTo.
     */
    void signEkyc();
}
