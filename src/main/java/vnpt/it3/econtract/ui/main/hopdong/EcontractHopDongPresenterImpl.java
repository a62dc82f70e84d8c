/*
 * Runs the signing flow as RxJava calls against the bearer-token repository. Each call goes
 * through call(), which subscribes on io and answers on the main thread; while the activity is
 * stopped, it queues the answer in pending until start() replays it. Flow state lives in fields
 * (the user, the chosen contract, its data and document, the sign result, the SmartCA certificate
 * and transaction) and in the stored InputData, which each step reads afresh and writes back with
 * saveInputData. chooseContract resets the per-contract fields and loadContract fills the
 * document. Each signing path opens a sign session whose id is stored in InputData for
 * verification and SmartCA submit. SmartCA signing is driven by a poller on the transaction
 * together with the host's answers through EContractState.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import vnpt.it3.econtract.data.model.ConfigEKYC;
import vnpt.it3.econtract.data.model.ConfirmLoginOTPParam;
import vnpt.it3.econtract.data.model.ContractData;
import vnpt.it3.econtract.data.model.ContractInfo;
import vnpt.it3.econtract.data.model.EContractState;
import vnpt.it3.econtract.data.model.EkycData;
import vnpt.it3.econtract.data.model.EkycLogParam;
import vnpt.it3.econtract.data.model.EkycValue;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.KyHDDienTuParam;
import vnpt.it3.econtract.data.model.KyHdDienTuResult;
import vnpt.it3.econtract.data.model.LoginOTPParam;
import vnpt.it3.econtract.data.model.MultiSign;
import vnpt.it3.econtract.data.model.SignaturePosition;
import vnpt.it3.econtract.data.model.SignaturePositionResponse;
import vnpt.it3.econtract.data.model.SmartCAListCert;
import vnpt.it3.econtract.data.model.SmartCASignParam;
import vnpt.it3.econtract.data.model.SmartCASignResponse;
import vnpt.it3.econtract.data.model.SmartCaConfig;
import vnpt.it3.econtract.data.model.SmartCaDefaultCert;
import vnpt.it3.econtract.data.model.SmartCaLoginParam;
import vnpt.it3.econtract.data.model.SmartCaToken;
import vnpt.it3.econtract.data.model.SubmitContractSuccess;
import vnpt.it3.econtract.data.model.SubmitSignParam;
import vnpt.it3.econtract.data.model.ThongTinGiayTo;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenOtp;
import vnpt.it3.econtract.data.model.UserInfo;
import vnpt.it3.econtract.data.model.base.BaseResponse;
import vnpt.it3.econtract.data.service.core.ModuleServiceType;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.BearerTokenRepository;
import vnpt.it3.econtract.data.source.local.AuthLocalDataSource;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.data.source.remote.AuthRemoteDataSource;
import vnpt.it3.econtract.ui.base.ContractCalls;

public class EcontractHopDongPresenterImpl implements EcontractHopDongPresenter {
    /**
     * Sign form codes, matched against the forms a contract lists and against the host's choice.
     */
    public static final String FORM_OTP = "OTP", FORM_SMART_CA = "SMART_CA", FORM_EKYC = "EKYC", FORM_IMAGE = "IMAGE";
    /**
     * Transaction statuses that end SmartCA polling; any other status counts as still waiting.
     */
    static final String SMART_CA_SIGNED = "SUCCESS", SMART_CA_FAILED = "FAILED";
    /**
     * Delay between status checks; the first check runs at once.
     */
    private static final long SMART_CA_POLL_SECONDS = 2;

    private final EcontractHopDongView view;
    private final Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BearerTokenRepository repository = BearerTokenRepository.getInstance();
    /** View calls that came while the screen was stopped; start() makes them. */
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private String partyId;
    /**
     * hostFile is a document the host handed over and is used instead of a download when it
     * exists; document is the file actually shown and hashed for signing.
     */
    private File hostFile, document;
    private UserInfo user;
    private HopDongChoKy contract;
    private ContractData contractData;
    private KyHdDienTuResult signResult;
    private final ArrayList<String> history = new ArrayList<>();
    /**
     * Set by onSmartCaLogin from the first certificate; signSmartCa sends it, and the sign
     * configuration is matched against it.
     */
    private String certId;
    private ArrayList<SignaturePositionResponse> signaturePositions;
    /**
     * The last known SmartCA transaction. Its status decides whether pollSmartCa runs, and
     * submitParam reads its sign status.
     */
    private SmartCASignResponse transaction;
    /**
     * The running poll, or null; pollSmartCa keeps at most one.
     */
    private Disposable polling;
    /**
     * Set only when a transaction is signed; submitSignedFile uploads it.
     */
    private File signedFile;
    /**
     * Returned by getThongTinGiayTo, so the images and data put into it are the same ones signEkyc
     * reads.
     */
    private final ThongTinGiayTo giayTo = new ThongTinGiayTo();

    /**
     * Sets up the bearer-token service before any repository call, registers with the view and
     * listens for the host's answers; destroy() removes that listener.
     */
    public EcontractHopDongPresenterImpl(EcontractHopDongView view) {
        this.view = view;
        this.context = view.getApplicationContext();
        NetworkManager.getInstance(context).initRetrofitModuleService(ModuleServiceType.BEARERTOKENSERVICES);
        view.setPresenter(this);
        EContractState.getInstance().setResultListener(hostAnswers);
    }

    @Override
    public void start() {
        // The list is copied and cleared first, so a replayed answer that gets queued again
        // (because the screen stopped meanwhile) is kept for the next start and not run twice in
        // this loop.
        ArrayList<Runnable> calls = new ArrayList<>(pending);
        pending.clear();
        for (Runnable run : calls) {
            run.run();
        }
        // Resumes a SmartCA poll that onSmartCaStatus stopped while the screen was away; it does
        // nothing when no transaction is pending.
        pollSmartCa();
    }

    @Override
    public void destroy() {
        disposables.clear();
        EContractState.getInstance().setResultListener(null);
    }

    @Override
    public InputData getInputData() {
        InputData inputData = InputDataLocalDataSource.getInstance(context).getInputData();
        // A stored null becomes a fresh InputData, so callers never get null.
        return inputData == null ? new InputData() : inputData;
    }

    private void saveInputData(InputData inputData) {
        InputDataLocalDataSource.getInstance(context).saveInputData(inputData);
    }

    @Override
    public void loadWithAccessToken() {
        // The host's access token is stored as the session token before loading, because loadUser
        // reads the user id from it.
        AuthLocalDataSource.getInstance(context).saveToken(token(getInputData().getAcess_token()));
        loadUser();
    }

    @Override
    public void setJwt(String jwt) {
        AuthLocalDataSource.getInstance(context).saveToken(token(jwt));
    }

    private static Token token(String accessToken) {
        Token token = new Token();
        token.setAccessToken(accessToken);
        return token;
    }

    @Override
    public void setFile(File file) {
        hostFile = file;
    }

    @Override
    public void setPartyId(String partyId) {
        this.partyId = partyId;
        if (partyId != null) {
            view.setPartyId(partyId);
        }
    }

    @Override
    public String getPartyId() {
        // An empty or null party id falls back to the one in the stored token.
        return TextUtils.isEmpty(partyId) ? AuthLocalDataSource.getInstance(context).getToken().getPartyId() : partyId;
    }

    /** Nothing reads it here: the flow reads the step from the stored InputData. */
    @Override
    public void setCurrentStep(String currentStep) {
    }

    /** Nothing reads it here. */
    @Override
    public void setFlowType(String flowType) {
    }

    // ---- signing in and the contract list -------------------------------------------------------

    @Override
    public void loadUser() {
        String userId;
        try {
            // Any runtime failure while reading the token's user id is shown as a session error
            // and stops the load.
            userId = AuthLocalDataSource.getInstance(context).getToken().getIdUser();
        } catch (RuntimeException e) {
            view.showTokenError("Phiên đăng nhập không hợp lệ");
            return;
        }
        // The user and the list load in parallel, so their answers can arrive in either order.
        call(repository.userInformations(userId), response -> {
            user = response.getObject();
            view.showUserInfo(user);
        }, view::showTokenError);
        view.showSignProgress("Đang tải danh sách hợp đồng chờ ký...");
        call(repository.getDanhSachHopDongChoKy(userId), response -> {
            // A null list becomes empty, so the step can show its no-contracts message.
            ArrayList<HopDongChoKy> list = response.getObject() == null ? new ArrayList<>() : response.getObject();
            // HopDongChoKy's own ordering decides the order of the list.
            Collections.sort(list);
            view.showSigningList(list);
        }, view::showNetworkError);
    }

    @Override
    public void loginOtp(String username) {
        // Only a message goes back; the user then enters the code, which confirmLoginOtp sends
        // with the same username.
        call(ContractCalls.checked(AuthRemoteDataSource.getInstance().loginOTP(new LoginOTPParam(username, getInputData().getDomain()))),
                response -> view.showTokenMessage("Mã OTP đăng nhập đã được gửi"), view::showTokenError);
    }

    @Override
    public void confirmLoginOtp(String username, String otp) {
        call(AuthRemoteDataSource.getInstance().confirmLoginOTP(new ConfirmLoginOTPParam(username, getInputData().getDomain(), otp)), response -> {
            // The confirmed token becomes the session token before the view hears of it, so the
            // calls that follow are signed in.
            AuthLocalDataSource.getInstance(context).saveToken(response.getObject());
            view.onUserTokenReceived(response.getObject());
        }, view::showTokenError);
    }

    @Override
    public void openInternalContract() {
        String contractId = getInputData().getInput().getContractId();
        String accessToken = getInputData().getAcess_token();
        Observable<Token> login;
        // An access token from the host is used directly; without one, byPassWithContractId
        // exchanges the contract id for a token.
        if (!TextUtils.isEmpty(accessToken)) {
            login = Observable.just(token(accessToken));
        } else {
            login = repository.byPassWithContractId(contractId).map(response -> response.getObject());
        }
        // The token is stored before loadUser, which reads the user id from it.
        call(login, token -> {
            AuthLocalDataSource.getInstance(context).saveToken(token);
            view.onTokenReceived(token);
            loadUser();
        }, view::showNetworkError);
    }

    @Override
    public void checkContractStatus(String contractId) {
        call(repository.getContractData(contractId), response -> {
            ContractInfo info = response.getObject().getContractInfo();
            // A contract without ContractInfo answers with an empty stage.
            view.showContractStatus(info == null ? "" : info.getCurrentStage());
        }, view::showNetworkError);
    }

    @Override
    public void chooseContract(HopDongChoKy contract) {
        this.contract = contract;
        // Reset so that nothing from the previous contract is used for the new one.
        contractData = null;
        document = null;
        signResult = null;
        InputData inputData = getInputData();
        // The id is written into the stored InputData, so later reads of the input see the chosen
        // contract.
        inputData.getInput().setContractId(contract.getContractId());
        saveInputData(inputData);
    }

    @Override
    public HopDongChoKy getContract() {
        return contract;
    }

    // ---- the document ---------------------------------------------------------------------------

    @Override
    public void loadContract() {
        // Contract data and document load in parallel, so showContractData can come before or
        // after onDownloaded.
        call(repository.getContractData(contract.getContractId()), response -> {
            contractData = response.getObject();
            view.showContractData(contractData);
        }, view::showPdfError);
        // A file from the host is used as it is, without downloading, but only if it exists on
        // disk.
        if (hostFile != null && hostFile.exists()) {
            document = hostFile;
            view.onDownloaded(document);
            return;
        }
        view.showDownloadMessage("Đang tải hợp đồng...");
        // The download goes to the cache, named after the contract id; contract 123 gives 123.pdf.
        call(download(contract.getUrl(), new File(context.getCacheDir(), contract.getContractId() + ".pdf")), file -> {
            document = file;
            view.onDownloaded(file);
        }, view::showLoadContractError);
    }

    private Observable<File> download(String url, File file) {
        return ContractCalls.download(context, url, file).toObservable();
    }

    @Override
    public ContractData getContractData() {
        return contractData;
    }

    @Override
    public File getDocument() {
        return document;
    }

    @Override
    public String getSignForm() {
        // The forms come from the fetched data once it has ContractInfo, otherwise from the list
        // entry. Example: with forms [EKYC, OTP], a host choice of SMART_CA gives EKYC, a host
        // choice of OTP gives OTP, and an empty list gives OTP.
        ArrayList<String> forms = contractData != null && contractData.getContractInfo() != null
                ? contractData.getSignForm() : contract.getSignForm();
        String hostForm = getInputData().getSignForm();
        if (!TextUtils.isEmpty(hostForm) && forms.contains(hostForm)) {
            return hostForm;
        }
        return forms.isEmpty() ? FORM_OTP : forms.get(0);
    }

    // ---- signing by OTP -------------------------------------------------------------------------

    @Override
    public void sendOtp() {
        view.showProgress();
        // The session id the server returns goes into InputData; signOtp, verifySignature and
        // submitSignedFile read it from there.
        call(repository.taoGuiOtp(contract.getContractId(), FORM_OTP), response -> {
            saveIdSign(response.getObject().getIdSign());
            view.hideProgress();
            view.showStatus("Mã OTP đã được gửi đến số điện thoại của bạn");
        }, message -> {
            view.hideProgress();
            view.showSignError(message);
        });
    }

    private void saveIdSign(String idSign) {
        InputData inputData = getInputData();
        inputData.getInput().getElectronicSign().setIdSign(idSign);
        saveInputData(inputData);
        note("Mở phiên ký " + idSign);
    }

    private String idSign() {
        return getInputData().getInput().getElectronicSign().getIdSign();
    }

    @Override
    public void signOtp(String otp) {
        String idSign = idSign();
        view.showProgress();
        // The OTP is confirmed first; only then is the document signed with its hash, the name
        // image and the owner flag.
        call(repository.xacNhanOtp(idSign, new TokenOtp(otp))
                .flatMap(verified -> repository.kyHdDienTuOTP(idSign, documentHash(), signatureImage(), isOwner())), response -> {
            view.hideProgress();
            onSigned(response.getObject());
        }, message -> {
            view.hideProgress();
            view.showSignError(message);
        });
    }

    private void onSigned(KyHdDienTuResult result) {
        keep(result);
        view.showSignSuccess(result.getMessage());
    }

    /** Keeps the signed result and puts the signer into the stored InputData for the entry screen. */
    private void keep(KyHdDienTuResult result) {
        signResult = result;
        InputData inputData = getInputData();
        // Only the signer id goes into the stored InputData; the rest of the result is kept in
        // memory.
        inputData.getInput().setSignerId(result.getSignerId());
        saveInputData(inputData);
        note(result.getMessage());
    }

    @Override
    public KyHdDienTuResult getSignResult() {
        return signResult;
    }

    private void note(String text) {
        // Each note is prefixed with now() in dd/MM/yyyy HH:mm:ss and also shown as a
        // notification.
        history.add(now() + " - " + text);
        view.showNotification(text);
    }

    @Override
    public ArrayList<String> getHistory() {
        return history;
    }

    /** "1" when the signer is the contract's customer (its party B). */
    private String isOwner() {
        String userId = AuthLocalDataSource.getInstance(context).getToken().getIdUser();
        // "1" only when the contract data is loaded and the token's user id equals its B party id;
        // otherwise "0", including before loadContract answers.
        return contractData != null && userId.equals(contractData.getBPartyId()) ? "1" : "0";
    }

    /** SHA-256 of the document as it was downloaded, in hex. */
    private String documentHash() throws Exception {
        if (document == null) {
            // With no document, an empty hash is sent.
            return "";
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream in = new FileInputStream(document)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each byte becomes two lowercase hex digits, so the result is 64 characters long.
            hex.append(String.format(Locale.ROOT, "%02x", b));
        }
        return hex.toString();
    }

    /** The signature image: the signer's name written in blue on white. */
    File signatureImage() throws IOException {
        // Uses the user's name when it is known, otherwise the username taken from the stored
        // access token.
        String name = user != null && !TextUtils.isEmpty(user.getTen()) ? user.getTen()
                : Token.getUsername(AuthLocalDataSource.getInstance(context).getAccessToken());
        // A fixed 600x200 image, with text of size 48 starting at x=20 on the baseline y=120.
        Bitmap bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setTextSize(48);
        canvas.drawText(name == null ? "" : name, 20, 120, paint);
        // Each call writes over the same cache file.
        File file = new File(context.getCacheDir(), "chu_ky.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- signing by SmartCA ---------------------------------------------------------------------

    @Override
    public void checkSmartCa() {
        SmartCaToken hostToken = getInputData().getSmartCaToken();
        // A logged-in SmartCA token from the host skips the server check; it is saved on the
        // server before it is used.
        if (hostToken != null && hostToken.isLogged()) {
            saveSmartCaToken(hostToken);
            return;
        }
        call(repository.checkLoginSmartCAV2(), response -> {
            if (response.getObject() != null && response.getObject().isLogged()) {
                onSmartCaLogin(response.getObject());
            } else {
                view.showSignWarning("Bạn chưa đăng nhập SmartCA");
                // Without a login, the host is asked to create an account; its answer comes back
                // through regisSuccess or regisFailed.
                EContractState.getInstance().requestCreateAccount();
            }
        }, view::showSignatureError);
    }

    @Override
    public void loginSmartCa(String username, String password) {
        call(repository.loginSmartCA(new SmartCaLoginParam(username, password)),
                response -> saveSmartCaToken(response.getObject()), view::showSignatureError);
    }

    private void saveSmartCaToken(SmartCaToken token) {
        // The token is saved on the server first, and only then does onSmartCaLogin use it.
        call(ContractCalls.checked(repository.saveTokenSmartCA(token)), response -> onSmartCaLogin(token), view::showSignatureError);
    }

    /** Keeps the login, sets the first certificate as default and finds or makes its sign configuration. */
    private void onSmartCaLogin(SmartCaToken token) {
        InputData inputData = getInputData();
        inputData.setSmartCaToken(token);
        saveInputData(inputData);
        view.showSignFlowMessage("Tài khoản SmartCA: " + token.getUsernameSmartCa());
        call(repository.getListCertSmartCAV2(), response -> {
            if (response.getObject() == null || response.getObject().isEmpty()) {
                view.showSignatureError("Tài khoản SmartCA chưa có chứng thư số");
                return;
            }
            // Only the first certificate is used.
            SmartCAListCert cert = response.getObject().get(0);
            certId = cert.getCertificateId();
            view.showSignFlowMessage("Chứng thư số: " + cert.getCNString().trim());
            call(repository.addDefaultCertSmartCaV2(new SmartCaDefaultCert(certId))
                    .flatMap(saved -> repository.getListConfigSmartCaV2())
                    .flatMap(configs -> {
                        // Reuses a configuration already made for this certificate; otherwise it
                        // creates one with the name image, the colour "#0000ff" and fixed
                        // settings.
                        for (SmartCaConfig config : configs.getObject()) {
                            if (certId.equals(config.getCertId())) {
                                return Observable.just(config);
                            }
                        }
                        return repository.createSmartCAConfig(certId, true, true, "#0000ff", 5, 12, signatureImage())
                                .map(BaseResponse::getObject);
                    }), view::onSmartCaConfig, view::showSignatureError);
        }, view::showSignatureError);
    }

    @Override
    public void signSmartCa() {
        // Needs certId from onSmartCaLogin and the loaded document.
        String contractId = contract.getContractId();
        SmartCASignParam param = new SmartCASignParam();
        param.setContractId(contractId);
        param.setCertId(certId);
        // The steps run in order: find the signature box in the document, encode the document in
        // base64, then submit. Each step fills the shared param.
        call(repository.getSignaturePosition(document, FORM_SMART_CA).flatMap(positions -> {
            signaturePositions = positions.getObject().getObject();
            param.setSignaturePosition(position(signaturePositions));
            return repository.convertContractToBase64String(document);
        }).flatMap(file -> {
            param.setFileBase64(file.getObject().getBase64String());
            return repository.submitKySmartCA(param);
        }), response -> {
            view.showSignaturePositions(signaturePositions);
            transaction = response.getObject();
            // The transaction id also serves as the sign session id in InputData, which
            // submitSignedFile later reads through idSign().
            saveIdSign(transaction.getTranId());
            view.onSignReady();
            // The host is asked to have the user approve the transaction. It gets the tax code and
            // the user's phone, or the input's phone when no user is loaded.
            EContractState.getInstance().requestSign(transaction.getTranId(), getInputData().getInput().getMST(),
                    user == null ? getInputData().getInput().getSoDienThoai() : user.getSdt());
            // Polling starts at once; the host's signSuccess restarts it for an immediate check.
            pollSmartCa();
        }, view::showSignatureError);
    }

    /** The first signature box found, as page and "x1,y1,x2,y2". */
    private static SignaturePosition position(ArrayList<SignaturePositionResponse> positions) {
        SignaturePosition position = new SignaturePosition();
        // When no box is found, the page and rectangle stay unset.
        if (positions != null && !positions.isEmpty() && !positions.get(0).getPosition().isEmpty()) {
            MultiSign box = positions.get(0).getPosition().get(0);
            position.setPage(box.getPageSign());
            StringBuilder rectangle = new StringBuilder();
            // Each coordinate is cut to an int; for example, [10.7, 20.2, 110.9, 60.0] becomes
            // "10,20,110,60".
            for (Double value : box.getBboxSign()) {
                rectangle.append(rectangle.length() == 0 ? "" : ",").append(value.intValue());
            }
            position.setRectangle(rectangle.toString());
        }
        return position;
    }

    private static boolean pending(SmartCASignResponse transaction) {
        // A null transaction counts as not pending, so there is nothing to poll.
        return transaction != null && !SMART_CA_SIGNED.equals(transaction.getStatus()) && !SMART_CA_FAILED.equals(transaction.getStatus());
    }

    /** Checks the transaction every few seconds while the screen is started; start() resumes it. */
    private void pollSmartCa() {
        // Returns when nothing is pending or a poll is already running, so repeated calls never
        // start a second poll.
        if (!pending(transaction) || (polling != null && !polling.isDisposed())) {
            return;
        }
        String tranId = transaction.getTranId();
        // A signed file is written to <contractId>_smartca.pdf in the cache.
        File file = new File(context.getCacheDir(), contract.getContractId() + "_smartca.pdf");
        // Checks start at once and repeat every SMART_CA_POLL_SECONDS. concatMap waits for each
        // answer before handling the next tick, so checks never overlap.
        polling = Observable.interval(0, SMART_CA_POLL_SECONDS, TimeUnit.SECONDS)
                .concatMap(tick -> repository.checkStatusKySmartCA(tranId))
                .map(response -> {
                    SmartCASignResponse status = response.getObject();
                    // The signed file is written on the io thread before the status reaches the
                    // main thread, so onSmartCaStatus can hand it on at once.
                    if (SMART_CA_SIGNED.equals(status.getStatus())) {
                        try (OutputStream out = new FileOutputStream(file)) {
                            out.write(Base64.decode(status.getFileBase64(), Base64.DEFAULT));
                        }
                    }
                    return status;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> onSmartCaStatus(status, file), error -> {
                    // Any error ends polling; start() or signSuccess can begin it again while the
                    // transaction is still pending.
                    stopPolling();
                    view.showSignatureError(message(error));
                });
        // Added to disposables so that destroy() ends it.
        disposables.add(polling);
    }

    private void stopPolling() {
        if (polling != null) {
            polling.dispose();
            // Nulled so that pollSmartCa can start a new poll.
            polling = null;
        }
    }

    private void onSmartCaStatus(SmartCASignResponse status, File file) {
        if (!view.isActivityStarted()) {
            // asked again when the screen is back
            stopPolling();
            return;
        }
        // The status is recorded before the branches, so pending() and submitParam see the latest
        // one.
        transaction = status;
        if (SMART_CA_SIGNED.equals(status.getStatus())) {
            stopPolling();
            signedFile = file;
            note("SmartCA đã ký giao dịch " + status.getTranId());
            // onFileReady comes before onSmartCaSigned.
            view.onFileReady(file);
            view.onSmartCaSigned(status);
        } else if (SMART_CA_FAILED.equals(status.getStatus())) {
            stopPolling();
            view.onSmartCaSignFailed(status);
        } else {
            view.showSignResult("Đang chờ xác nhận ký trên ứng dụng SmartCA...");
        }
    }

    /** The host's answers: a SmartCA account it made, or the outcome of the signing it was asked for. */
    private final EContractState.EContractCallBackResultListener hostAnswers = new EContractState.EContractCallBackResultListener() {
        @Override
        public void regisSuccess(SmartCaToken smartCaToken) {
            // Each host answer is moved to the main thread before it touches the presenter's state
            // or the view.
            AndroidSchedulers.mainThread().scheduleDirect(() -> saveSmartCaToken(smartCaToken));
        }

        @Override
        public void regisFailed(String err) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> view.showSignatureError(err));
        }

        @Override
        public void signSuccess() {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // Stopping first lets pollSmartCa start afresh, so the status is checked at once
                // instead of at the next tick.
                stopPolling();
                pollSmartCa();
            });
        }

        @Override
        public void signFailed(String err) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // Ignored when no transaction is pending; otherwise the transaction is marked
                // failed, with the host's message as its sign status.
                if (pending(transaction)) {
                    stopPolling();
                    transaction.setStatus(SMART_CA_FAILED);
                    transaction.setSignStatus(err);
                    view.onSmartCaSignFailed(transaction);
                }
            });
        }
    };

    @Override
    public void submitSignedFile() {
        // Needs signedFile from a signed SmartCA transaction.
        String contractId = contract.getContractId();
        SubmitContractSuccess success = new SubmitContractSuccess();
        success.setSignType(FORM_SMART_CA);
        // Finds the signature box in the signed file, sends the signature details with the file,
        // then reports success; each step runs only after the one before it succeeds.
        call(repository.getSignaturePosition(signedFile, idSign())
                .flatMap(positions -> repository.submitContractSign(contractId, submitParam(positions.getObject().getObject()), signedFile))
                .flatMap(sent -> ContractCalls.checked(repository.submitContractSuccess(contractId, success, signedFile))), response -> {
            // A result is built locally, with the token's user as signer and the contract's own
            // URL.
            KyHdDienTuResult result = new KyHdDienTuResult();
            result.setMessage("Ký số hợp đồng thành công");
            result.setContractId(contractId);
            result.setSignerId(AuthLocalDataSource.getInstance(context).getToken().getIdUser());
            result.setUrlContract(contract.getUrl());
            keep(result);
            view.showUploadResult(result.getMessage());
            view.onDone();
        }, view::showUploadError);
    }

    private SubmitSignParam submitParam(ArrayList<SignaturePositionResponse> positions) {
        SubmitSignParam param = new SubmitSignParam();
        param.setSignForm(FORM_SMART_CA);
        param.setSignType(FORM_SMART_CA);
        param.setProvider("SmartCA");
        param.setStatus(transaction.getSignStatus());
        param.setSignDate(now());
        param.setTaxCode(getInputData().getInput().getMST());
        // The signer fields come from the loaded user; without a user they stay unset.
        if (user != null) {
            param.setName(user.getTen());
            param.setIdentifierCode(user.getCmnd());
            param.setPhone(user.getSdt());
            param.setEmail(user.getEmail());
        }
        SignaturePosition position = position(positions);
        param.setTotalPages(String.valueOf(position.getPage()));
        param.getSignPosition().add(position);
        return param;
    }

    @Override
    public void verifySignature() {
        // Validity and fresh contract data load in parallel. The title says valid or invalid, and
        // the detail shows the server's message.
        view.onLoadStart();
        call(repository.getDetailSignatureValid(idSign()), response -> {
            view.showTitle("Chữ ký hợp lệ");
            view.showDetailMessage(response.getObject().getMessage());
        }, message -> {
            view.showTitle("Chữ ký không hợp lệ");
            view.showDetailMessage(message);
        });
        call(repository.getContractData(contract.getContractId()), response -> {
            contractData = response.getObject();
            view.showContractData(contractData);
        }, view::showPdfError);
    }

    // ---- signing by eKYC or images --------------------------------------------------------------

    private String identityType() {
        String type = getInputData().getInput().getLoaiGTId();
        // Prefers the stored input's identity type; if it is empty, uses the user's as a string;
        // if no user type exists either, returns whatever the input held.
        return TextUtils.isEmpty(type) && user != null && user.getLoaiGtId() != null ? String.valueOf(user.getLoaiGtId()) : type;
    }

    @Override
    public void loadEkycConfig() {
        // The answer is kept in giayTo, and each threshold is shown as one line giving its
        // description, the success percent and the warning percent.
        call(repository.layTyLeEKYC(identityType(), getPartyId()), response -> {
            giayTo.setInfoEKYC(response.getObject());
            StringBuilder thresholds = new StringBuilder();
            for (ConfigEKYC config : response.getObject().getConfig()) {
                thresholds.append(thresholds.length() == 0 ? "" : "\n").append(config.getDescription())
                        .append(": đạt từ ").append(config.getSuccess()).append("%, cảnh báo dưới ").append(config.getWarning()).append("%");
            }
            view.showInfo(thresholds.toString());
        }, view::showWarning);
    }

    @Override
    public ThongTinGiayTo getThongTinGiayTo() {
        return giayTo;
    }

    @Override
    public void signEkyc() {
        // The form is fixed once, so the session and the signing call use the same form.
        String form = getSignForm();
        view.showSignFlowMessage("Đang ký hợp đồng...");
        call(repository.taoGuiOtp(contract.getContractId(), form), created -> {
            String idSign = created.getObject().getIdSign();
            saveIdSign(idSign);
            // defer builds the files, the hash and the name image only on subscription, on the io
            // thread, and turns their exceptions into the error answer.
            call(Observable.defer(() -> {
                File front = new File(giayTo.getImageFont()), face = new File(giayTo.getImageUser());
                // The rear image is sent as null when none is given.
                File rear = TextUtils.isEmpty(giayTo.getImageRear()) ? null : new File(giayTo.getImageRear());
                // EKYC also sends the recognition result and its summary; IMAGE sends only the
                // images.
                if (FORM_EKYC.equals(form)) {
                    EkycData data = giayTo.getEkycData();
                    return repository.kyHdDienTuV2(idSign, documentHash(), signatureImage(), front, rear, face, param(data), data);
                }
                return repository.kyHdDienTu(idSign, documentHash(), signatureImage(), front, rear, face);
            }), response -> {
                onSigned(response.getObject());
                if (FORM_EKYC.equals(form)) {
                    // The eKYC log is written only for EKYC, and only after signing succeeds.
                    logEkyc(idSign);
                }
            }, view::showSignError);
        }, view::showSignError);
    }

    private KyHDDienTuParam param(EkycData data) {
        KyHDDienTuParam param = new KyHDDienTuParam();
        // pointEkyc is the face-match percent.
        param.setPointEkyc(String.valueOf(data.getKhuonMatKhop().getPercent()));
        String overall = "Pass";
        // Fail outranks Warning, and Warning outranks Pass; missing values are skipped. For
        // example, Pass, Warning, Pass gives Warning, and any Fail gives Fail.
        for (EkycValue value : new EkycValue[]{data.getSoDinhDanh(), data.getHoTen(), data.getNgaySinh(), data.getNoiDKHKTT(),
                data.getGioiTinh(), data.getNoiCap(), data.getNgayCap(), data.getCoGiaTriDen(), data.getKhuonMatKhop()}) {
            if (value != null && "Fail".equals(value.getStatus())) {
                overall = "Fail";
            } else if (value != null && "Warning".equals(value.getStatus()) && !"Fail".equals(overall)) {
                overall = "Warning";
            }
        }
        param.setEkyc(overall);
        param.setLoaiGtId(identityType());
        return param;
    }

    private void logEkyc(String idSign) {
        // Fills the log object held by giayTo with this session's ids and the input's log id.
        EkycLogParam log = giayTo.getEkycLogParam();
        log.setEkycId(getInputData().getLogId());
        log.setIdSign(idSign);
        log.setUserId(AuthLocalDataSource.getInstance(context).getToken().getIdUser());
        log.setPartyId(getPartyId());
        log.setContractId(contract.getContractId());
        log.setCreatedAt(now());
        // A failed log write only shows a warning, because the signing has already succeeded.
        call(ContractCalls.checked(repository.postLogEkycInfo(log)), response -> note("Đã ghi nhật ký eKYC của phiên ký " + idSign),
                view::showWarning);
    }

    // ---- after signing --------------------------------------------------------------------------

    @Override
    public void downloadSignedContract(boolean saveInFiles) {
        // With saveInFiles the file goes under files/hopdong, otherwise into the cache; mkdirs
        // creates the folder if it is missing.
        File folder = saveInFiles ? new File(context.getFilesDir(), "hopdong") : context.getCacheDir();
        folder.mkdirs();
        File file = new File(folder, contract.getContractId() + "_da_ky.pdf");
        // The sign result's URL is preferred; the contract's URL is used before signing or when
        // that URL is empty.
        String url = signResult != null && !TextUtils.isEmpty(signResult.getUrlContract()) ? signResult.getUrlContract() : contract.getUrl();
        call(download(url, file), saved -> {
            // Saving answers with a note and onFileSaved; viewing answers with onDownloaded.
            if (saveInFiles) {
                note("Đã lưu " + saved.getName());
                view.onFileSaved(saved);
            } else {
                view.onDownloaded(saved);
            }
        }, view::showLoadContractError);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /**
     * Runs the call on the io scheduler and answers on the main thread; while the screen is stopped
     * the answer waits for start().
     */
    private <T> void call(Observable<T> source, Consumer<T> onResult, Consumer<String> onError) {
        // Every subscription goes into disposables, so destroy() cancels them all.
        disposables.add(source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> deliver(() -> onResult.accept(result)),
                        error -> deliver(() -> onError.accept(message(error)))));
    }

    private void deliver(Action delivery) {
        Runnable run = () -> {
            // An exception thrown by a result callback becomes a warning on the view instead of
            // going back into RxJava.
            try {
                delivery.run();
            } catch (Exception e) {
                view.showWarning(message(e));
            }
        };
        // Checked when the answer arrives, not at subscription, so an answer that comes while the
        // screen is stopped waits in pending.
        if (view.isActivityStarted()) {
            run.run();
        } else {
            pending.add(run);
        }
    }

    /** The server's message for a refused call, else a plain one. */
    static String message(Throwable error) {
        String server = ContractCalls.serverMessage(error);
        if (server != null) {
            return server;
        }
        // Without a server message, an IOException means no connection, and anything else gets a
        // general message.
        return error instanceof IOException ? "Không kết nối được máy chủ" : "Đã có lỗi xảy ra, vui lòng thử lại";
    }

    private static String now() {
        // Locale.ROOT keeps plain digits whatever the device language.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
