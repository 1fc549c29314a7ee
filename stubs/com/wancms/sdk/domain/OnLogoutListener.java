/* Stand-in for the wancms channel SDK (sign-in and billing), which cannot be had here. */
package com.wancms.sdk.domain;

public interface OnLogoutListener {
    void logoutSuccess(LogoutcallBack callBack);

    void logoutError(LogoutErrorMsg errorMsg);
}
