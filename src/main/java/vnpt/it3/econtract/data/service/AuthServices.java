/*
 * Retrofit endpoints for signing in and recovering accounts, each returning an RxJava Observable.
 * Password login and the HRM exchange yield a bare Token, OTP confirmation yields a Token wrapped
 * in BaseResponse, and the reset and OTP-request calls return a plain Response where only the HTTP
 * status matters.
 */
package vnpt.it3.econtract.data.service;

import io.reactivex.Observable;

import vnpt.it3.econtract.data.model.ConfirmLoginOTPParam;
import vnpt.it3.econtract.data.model.LoginOTPParam;
import vnpt.it3.econtract.data.model.ResetPasswordParam;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenParam;
import vnpt.it3.econtract.data.model.base.BaseResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AuthServices {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL. exchangeTokenByHRM and resendCode have no leading slash, so their paths are
     * appended to the base URL.
     */
    @POST("/oauth/token")
    @Headers("Content-Type: application/json")
    Observable<Token> token(@Body TokenParam tokenParam);

    @GET("sso/exchange-token-by-hrm/{hrmCode}")
    @Headers("Content-Type: application/json")
    Observable<Token> exchangeTokenByHRM(@Path("hrmCode") String hrmCode);

    @POST("v3/reset-forgot-password")
    @Headers("Content-Type: application/json")
    Observable<Response<Void>> resendCode(@Body ResetPasswordParam resetPasswordParam);

    /**
     * The reset token travels as a query parameter, while the password data goes in the JSON body.
     */
    @POST("/v3/reset-forgot-password-upd")
    @Headers("Content-Type: application/json")
    Observable<Response<Void>> resendCodeNew(@Query("token") String token, @Body ResetPasswordParam resetPasswordParam);

    @POST("/v2/forgot-account/login-by-otp")
    @Headers("Content-Type: application/json")
    Observable<Response<Void>> loginByOTP(@Body LoginOTPParam param);

    @POST("/v2/forgot-account/confirm-login-otp")
    @Headers("Content-Type: application/json")
    Observable<BaseResponse<Token>> confirmLoginByOTP(@Body ConfirmLoginOTPParam param);
}
