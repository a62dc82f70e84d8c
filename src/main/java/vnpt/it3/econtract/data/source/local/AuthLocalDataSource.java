package vnpt.it3.econtract.data.source.local;

import android.content.Context;
import android.text.TextUtils;

import ba.c_2;

import com.google.gson.Gson;

import tc.s;

import unnamed.PrefManager;

import vnpt.it3.econtract.data.model.ConfirmLoginOTPParam;
import vnpt.it3.econtract.data.model.LoginOTPParam;
import vnpt.it3.econtract.data.model.Token;
import vnpt.it3.econtract.data.model.TokenParam;
import vnpt.it3.econtract.data.model.base.BaseResponse;
import vnpt.it3.econtract.data.source.AuthDataSource;

/**
 * Local side of AuthDataSource. Only token storage does work here: the remote-style methods return
 * c_2.d() and ignore their arguments.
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
            // Only the Context from the first call is kept; later callers' contexts are ignored.
            synchronized (AuthLocalDataSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AuthLocalDataSource(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public c_2<BaseResponse<Token>> confirmLoginOTP(ConfirmLoginOTPParam confirmLoginOTPParam) {
        return c_2.d();
    }

    @Override
    public void deleteToken() {
        if(prefManager != null)
            prefManager.remove(nameToken);
    }

    @Override
    public c_2<Token> exchangeTokenByHRM(String token) {
        return c_2.d();
    }

    @Override
    public String getAccessToken() {
        Token t = getToken();
        // Returns an empty string, not null, when no token is stored.
        if (t == null) {
            return "";
        }
        return t.getAccessToken();
    }

    @Override
    public Token getToken() {
        // Returns null both when preferences are unavailable and when nothing is stored under
        // "token".
        if (prefManager == null) {
            return null;
        }
        String data = prefManager.getString(nameToken);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(data, Token.class);
    }

    @Override
    public Boolean isStillWorkingSession() {
        // Returns null rather than a Boolean value; unboxing it to boolean throws
        // NullPointerException.
        return null;
    }

    @Override
    public c_2<s<Void>> loginOTP(LoginOTPParam loginOTPParam) {
        return c_2.d();
    }

    @Override
    public c_2<s<Void>> resendCode(String deviceClass, String deviceName, String phoneNumber) {
        return c_2.d();
    }

    @Override
    public void saveToken(Token t) {
        if (prefManager == null) {
            return;
        }
        // The old entry is removed before the new one is written under the same key.
        deleteToken();
        Gson gson = new Gson();
        String data = gson.t(t);
        prefManager.putString(nameToken, data);
    }

    @Override
    public c_2<Token> token(TokenParam tokenParam) {
        return c_2.d();
    }
}
