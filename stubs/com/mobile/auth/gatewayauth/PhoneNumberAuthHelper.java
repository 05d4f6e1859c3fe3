// Stand-in for Aliyun number auth (sign-in service): there is no carrier gateway here, so every
// token request ends in onTokenFailed with a failing code.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import com.mobile.auth.gatewayauth.model.TokenRet;
import org.json.JSONException;

public class PhoneNumberAuthHelper {
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }

    private TokenResultListener listener;
    private final Reporter reporter = new Reporter();

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public Reporter getReporter() { return reporter; }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void quitLoginPage() {
    }

    /**
     * Calls onTokenFailed at once on the calling thread and ignores context and timeout, whereas
     * the real helper asks the carrier gateway and answers later.
     */
    public void getLoginToken(Context context, int timeout) {
        try {
            String answer = TokenRet.failed("-1", "no carrier gateway").toJson();
            if (listener != null) listener.onTokenFailed(answer);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
