/*
 * Sends authentication requests to the remote auth service and returns the responses as
 * Observables. Each network method asks NetworkManager for the AUTHSERVICES service and flatMaps
 * the emitted service into the matching AuthServices call, so the request is built only after the
 * service Observable emits. The token storage and session methods keep no state here: they return
 * null or do nothing.
 */
package vnpt.it3.econtract.data.source.remote;

import io.reactivex.Observable;

import retrofit2.Response;

import vnpt.it3.econtract.data.model.ConfirmLoginOTPParam;
import vnpt.it3.econtract.data.model.LoginOTPParam;
import vnpt.it3.econtract.data.model.ResetPasswordParam;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenParam;
import vnpt.it3.econtract.data.model.base.BaseResponse;
import vnpt.it3.econtract.data.service.AuthServices;
import vnpt.it3.econtract.data.service.core.ModuleServiceType;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.AuthDataSource;

public class AuthRemoteDataSource implements AuthDataSource {
    /**
     * Holds the single instance, created lazily by getInstance.
     */
    private static AuthRemoteDataSource INSTANCE;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AuthRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AuthRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public Observable<Token> exchangeTokenByHRM(String token) {
        // The cast relies on getService emitting an AuthServices object for AUTHSERVICES. Any
        // other type throws ClassCastException inside flatMap, and the subscriber receives it as
        // an error.
        return NetworkManager.getService(ModuleServiceType.AUTHSERVICES)
                .flatMap(service -> ((AuthServices) service).exchangeTokenByHRM(token));
    }

    @Override
    public Observable<BaseResponse<Token>> confirmLoginOTP(ConfirmLoginOTPParam param) {
        return NetworkManager.getService(ModuleServiceType.AUTHSERVICES)
                .flatMap(service -> ((AuthServices) service).confirmLoginByOTP(param));
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public Boolean isStillWorkingSession() {
        return null;
    }

    @Override
    public Observable<Response<Void>> loginOTP(LoginOTPParam param) {
        return NetworkManager.getService(ModuleServiceType.AUTHSERVICES)
                .flatMap(service -> ((AuthServices) service).loginByOTP(param));
    }

    /**
     * Storage calls have no effect in this remote source, so a saved token is not read back
     * through getToken or getAccessToken here.
     */
    @Override
    public void saveToken(Token token) {

    }

    @Override
    public void deleteToken() {

    }

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public Observable<Token> token(TokenParam param) {
        return NetworkManager.getService(ModuleServiceType.AUTHSERVICES)
                .flatMap(service -> ((AuthServices) service).token(param));
    }

    @Override
    public Observable<Response<Void>> resendCode(String yourCode, String eContractSerial, String resetPasswordToken) {
        // Only the serial and the reset-password token are wrapped into the ResetPasswordParam
        // body. The code is passed to resendCodeNew as a separate argument.
        return NetworkManager.getService(ModuleServiceType.AUTHSERVICES)
                .flatMap(service -> ((AuthServices) service)
                        .resendCodeNew(yourCode, new ResetPasswordParam(eContractSerial, resetPasswordToken)));
    }
}
