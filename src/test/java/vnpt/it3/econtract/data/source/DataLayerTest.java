package vnpt.it3.econtract.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.ConfirmLoginOTPParam;
import vnpt.it3.econtract.data.model.DraftNoFile;
import vnpt.it3.econtract.data.model.DraftNoFileBody;
import vnpt.it3.econtract.data.model.HopDongChoKy;
import vnpt.it3.econtract.data.model.HopDongNhap;
import vnpt.it3.econtract.data.model.Input;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.KyHdDienTuResult;
import vnpt.it3.econtract.data.model.LoginOTPParam;
import vnpt.it3.econtract.data.model.ThongTinHopDong;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenOtp;
import vnpt.it3.econtract.data.model.TokenParam;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.local.AuthLocalDataSource;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.data.source.remote.AuthRemoteDataSource;
import vnpt.it3.econtract.stub.EContractServer;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EContractServer server;
    private final BearerTokenRepository bearer = BearerTokenRepository.getInstance();
    private final TokenKeyRepository partner = TokenKeyRepository.getInstance();

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        server = new EContractServer().start();
        server.party.setPartyId("P1");
        server.party.setMaSoThue("0100");
        server.addUser("U1", "an", "secret", "Nguyễn Văn An", "0912345678");
        server.setPartner("TID", "TKEY");
        InputData input = new InputData();
        input.setDomain(server.baseUrl().replaceAll("/$", ""));
        input.setTokenId("TID");
        input.setTokenKey("TKEY");
        InputDataLocalDataSource.getInstance(context).saveInputData(input);
        NetworkManager.getInstance(context);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static int httpError(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (HttpException e) {
            return e.code();
        }
        throw new AssertionError("no HTTP error");
    }

    private void signIn() {
        AuthLocalDataSource.getInstance(context).saveToken(token(server.tokenFor("U1")));
    }

    private static Token token(String accessToken) {
        Token token = new Token();
        token.setAccessToken(accessToken);
        return token;
    }

    @Test
    public void passwordLoginTokenIsStoredAndSentAsBearerForUserDataAndWaitingList() {
        server.addContract("C1", "Hợp đồng Internet", "U1");
        server.addContract("C2", "Hợp đồng truyền hình", "U1").signedBy.add("U1");
        assertEquals(401, httpError(bearer.userInformations("U1")));

        Token token = AuthRemoteDataSource.getInstance().token(new TokenParam("an", "secret", "vnpt")).blockingFirst();
        AuthLocalDataSource.getInstance(context).saveToken(token);

        assertEquals("U1", AuthLocalDataSource.getInstance(context).getToken().getIdUser());
        assertEquals("Nguyễn Văn An", bearer.userInformations(token.getIdUser()).blockingFirst().getObject().getTen());
        List<HopDongChoKy> waiting = bearer.getDanhSachHopDongChoKy("U1").blockingFirst().getObject();
        assertEquals(1, waiting.size());
        assertEquals("C1", waiting.get(0).getContractId());
        assertEquals(401, httpError(AuthRemoteDataSource.getInstance().token(new TokenParam("an", "wrong", "vnpt"))));
    }

    @Test
    public void otpLoginConfirmGivesTheUsersToken() {
        AuthRemoteDataSource auth = AuthRemoteDataSource.getInstance();
        assertTrue(auth.loginOTP(new LoginOTPParam("an", "vnpt")).blockingFirst().isSuccessful());

        Token token = auth.confirmLoginOTP(new ConfirmLoginOTPParam("an", "vnpt", server.lastOtp())).blockingFirst().getObject();

        assertEquals("U1", token.getIdUser());
        assertEquals("an", Token.getUsername(token.getAccessToken()));
    }

    @Test
    public void partnerRendersSubmitsAndFindsADraft() {
        server.addTemplate("T1", "Hợp đồng cung cấp dịch vụ", "CONTRACT", "P1");
        server.addTemplate("T2", "Biên bản nghiệm thu", "BBNT");
        assertEquals("T1", partner.getDanhMuc("CONTRACT", "", "", "").blockingFirst().getObject().getTemplates().get(0).getTemplateId());
        assertEquals("Hợp đồng cung cấp dịch vụ", partner.getTemplateInfo("T1").blockingFirst().getObject().getName());
        ThongTinHopDong info = new ThongTinHopDong();
        info.input = new Input();
        info.input.setTenKH("Trần Thị Bình");
        info.input.setSoDienThoai("0987654321");

        HopDongNhap draft = partner.renderHopDongNhap("T1", "", info).blockingFirst().getObject();
        DraftNoFileBody body = new DraftNoFileBody();
        body.setContractId(draft.getContractId());
        body.setOrderId("O7");
        DraftNoFile made = partner.createDraftNoFile(body).blockingFirst().getObject();
        assertEquals(EContractServer.DRAFT, made.getCurrentStage());
        assertTrue(partner.submitDraft(draft.getContractId()).blockingFirst().isSuccessful());

        CheckContractExist exist = partner.getContractExist("O7").blockingFirst().getObject();
        assertTrue(exist.getContractExist());
        assertEquals(draft.getContractId(), exist.getContractId());
        assertEquals(EContractServer.SUBMITTED, exist.getContractStatus());
        assertEquals(draft.getUrl(), exist.getUrl());
        assertEquals("0987654321", exist.getSdt());
    }

    @Test
    public void otpSignSendsItsPartsAndAWrongOtpIsRefused() throws Exception {
        server.addContract("C1", "Hợp đồng Internet", "U1");
        signIn();
        String idSign = bearer.taoGuiOtp("C1", "OTP").blockingFirst().getObject().getIdSign();
        String otp = server.lastOtp();
        assertEquals(400, httpError(bearer.xacNhanOtp(idSign, new TokenOtp(otp.equals("000000") ? "111111" : "000000"))));

        assertEquals(idSign, bearer.xacNhanOtp(idSign, new TokenOtp(otp)).blockingFirst().getObject().getIdSign());
        File image = File.createTempFile("chu ky", ".png");
        KyHdDienTuResult result = bearer.kyHdDienTuOTP(idSign, "hash", image, "1").blockingFirst().getObject();

        assertEquals("C1", result.getContractId());
        assertEquals(Arrays.asList("signImg1", "documentHash", "pointEkyc", "ekyc", "idCard", "name", "birthDay",
                "birthPlace", "recentLocation", "issueDate", "issuePlace", "gender", "isOwner", "validDate"), server.lastPartNames());
        assertEquals("1", server.lastPart("isOwner"));
        assertEquals(EContractServer.ONE_SIGN, server.contract("C1").stage);
    }

    @Test
    public void pdfDownloadsToAFile() throws Exception {
        server.addContract("C1", "Hợp đồng Internet", "U1");
        File file = File.createTempFile("contract", ".pdf");

        ResponseBody body = FileRepository.getInstance(context).downloadFilePDF(server.baseUrl() + "files/C1.pdf").blockingGet().body();
        Files.write(file.toPath(), body.bytes());

        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        assertTrue(pdf.contains("(Hop dong Internet)"));
    }
}
