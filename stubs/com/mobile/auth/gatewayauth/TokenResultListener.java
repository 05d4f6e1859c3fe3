// Stand-in for Aliyun number auth (sign-in service): receives the token request's end as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
