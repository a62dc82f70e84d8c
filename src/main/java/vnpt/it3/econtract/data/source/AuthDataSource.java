/*
 * Contract for authentication. Network calls return RxJava Observables: login OTP and its
 * confirmation, code resend, and token requests and exchange. Token storage and the session check
 * are plain synchronous methods. Calls without a payload return Response<Void>, so their status
 * alone tells success.
 */
package vnpt.it3.econtract.data.source;

import io.reactivex.Observable;

import retrofit2.Response;

import vnpt.it3.econtract.data.model.ConfirmLoginOTPParam;
import vnpt.it3.econtract.data.model.LoginOTPParam;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenParam;
import vnpt.it3.econtract.data.model.base.BaseResponse;

public interface AuthDataSource {
    Observable<BaseResponse<Token>> confirmLoginOTP(ConfirmLoginOTPParam confirmLoginOTPParam);

    void deleteToken();

    Observable<Token> exchangeTokenByHRM(String token);

    String getAccessToken();

    Token getToken();

    Boolean isStillWorkingSession();

    Observable<Response<Void>> loginOTP(LoginOTPParam loginOTPParam);

    Observable<Response<Void>> resendCode(String yourCode, String eContractSerial, String resetPasswordToken);

    void saveToken(Token token);

    Observable<Token> token(TokenParam tokenParam);
}
