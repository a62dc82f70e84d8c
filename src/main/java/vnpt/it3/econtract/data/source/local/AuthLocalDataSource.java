/*
 * Persists the login Token in PrefManager as a Gson JSON string under the key "token" and rebuilds
 * it on each read. saveToken removes any old entry before writing, getToken parses the string
 * back, and getAccessToken builds on getToken. One instance is created per process with
 * double-checked locking, keeping a PrefManager made from the first Context passed in.
 */
package vnpt.it3.econtract.data.source.local;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.google.gson.Gson;

import retrofit2.Response;

import vnpt.it3.econtract.utils.PrefManager;
import vnpt.it3.econtract.data.model.ConfirmLoginOTPParam;
import vnpt.it3.econtract.data.model.LoginOTPParam;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenParam;
import vnpt.it3.econtract.data.model.base.BaseResponse;
import vnpt.it3.econtract.data.source.AuthDataSource;

/**
 * Local side of AuthDataSource. Only token storage does work here: the remote-style methods return
 * Observable.empty() and ignore their arguments.
 */
public class AuthLocalDataSource implements AuthDataSource {
    private static AuthLocalDataSource INSTANCE;
    private PrefManager prefManager;
    private String nameToken = "token";

    private AuthLocalDataSource(Context context) {
        prefManager = new PrefManager(context);
    }

    public static AuthLocalDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AuthLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AuthLocalDataSource(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Completes at once without emitting, so subscribers get onComplete but never a Token.
     */
    @Override
    public Observable<BaseResponse<Token>> confirmLoginOTP(ConfirmLoginOTPParam confirmLoginOTPParam) {
        return Observable.empty();
    }

    @Override
    public void deleteToken() {
        if(prefManager != null)
            prefManager.remove(nameToken);
    }

    @Override
    public Observable<Token> exchangeTokenByHRM(String token) {
        return Observable.empty();
    }

    @Override
    public String getAccessToken() {
        // Returns an empty string rather than null when no token is stored.
        Token t = getToken();
        if (t == null) {
            return "";
        }
        return t.getAccessToken();
    }

    @Override
    public Token getToken() {
        if (prefManager == null) {
            return null;
        }
        String data = prefManager.getString(nameToken);
        // Missing or empty stored text counts as no token.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Gson gson = new Gson();
        // A new Gson is made per read and nothing is cached, so each call returns a fresh Token
        // object.
        return gson.fromJson(data, Token.class);
    }

    @Override
    public Boolean isStillWorkingSession() {
        // Returns a null Boolean, not false; unboxing it to boolean throws NullPointerException.
        return null;
    }

    @Override
    public Observable<Response<Void>> loginOTP(LoginOTPParam loginOTPParam) {
        return Observable.empty();
    }

    @Override
    public Observable<Response<Void>> resendCode(String yourCode, String eContractSerial, String resetPasswordToken) {
        return Observable.empty();
    }

    @Override
    public void saveToken(Token t) {
        if (prefManager == null) {
            return;
        }
        deleteToken();
        Gson gson = new Gson();
        // For a null t, Gson writes the text "null", which getToken later parses back to null.
        String data = gson.toJson(t);
        prefManager.putString(nameToken, data);
    }

    @Override
    public Observable<Token> token(TokenParam tokenParam) {
        return Observable.empty();
    }
}
