/*
 * Exercises AuthRemoteDataSource against a local EContractServer. setUp clears the SDK singletons,
 * starts the server with one user, stores an InputData whose domain is the server's address, and
 * builds the NetworkManager. Each test then makes blocking calls for a password login or an OTP
 * login, and the server is stopped after every test.
 */
package vnpt.it3.econtract.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import retrofit2.HttpException;
import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.ConfirmLoginOTPParam;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.LoginOTPParam;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenParam;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.data.source.remote.AuthRemoteDataSource;
import vnpt.it3.econtract.stub.EContractServer;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EContractServer server;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        server = new EContractServer().start();
        server.party.setPartyId("P1");
        server.party.setMaSoThue("0100");
        server.addUser("U1", "an", "secret", "Nguyễn Văn An", "0912345678");
        InputData input = new InputData();
        input.setDomain(server.baseUrl().replaceAll("/$", ""));
        InputDataLocalDataSource.getInstance(context).saveInputData(input);
        // NetworkManager's singleton is created only after the input naming the server's domain
        // has been saved.
        NetworkManager.getInstance(context);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Returns the HTTP status of a call that fails with HttpException; a call that emits a value
     * fails the test instead, and any other error propagates out.
     */
    private static int httpError(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (HttpException e) {
            return e.code();
        }
        throw new AssertionError("no HTTP error");
    }

    @Test
    public void passwordLoginGivesTheUsersTokenAndAWrongPasswordIsRefused() {
        AuthRemoteDataSource auth = AuthRemoteDataSource.getInstance();
        assertEquals("U1", auth.token(new TokenParam("an", "secret", "vnpt")).blockingFirst().getIdUser());
        assertEquals(401, httpError(auth.token(new TokenParam("an", "wrong", "vnpt"))));
    }

    @Test
    public void otpLoginConfirmGivesTheUsersToken() {
        AuthRemoteDataSource auth = AuthRemoteDataSource.getInstance();
        assertTrue(auth.loginOTP(new LoginOTPParam("an", "vnpt")).blockingFirst().isSuccessful());

        // The OTP that the server generated for the login request above is read back from it and
        // sent to confirm.
        Token token = auth.confirmLoginOTP(new ConfirmLoginOTPParam("an", "vnpt", server.lastOtp())).blockingFirst().getObject();

        assertEquals("U1", token.getIdUser());
        // The access token carries the username, which Token.getUsername reads out.
        assertEquals("an", Token.getUsername(token.getAccessToken()));
    }
}
