/* Stand-in for the wancms channel SDK (sign-in and billing), which cannot be had here. */
package com.wancms.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack callBack);

    void loginError(LoginErrorMsg errorMsg);
}
