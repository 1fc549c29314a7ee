/* Stand-in for the wancms channel SDK (sign-in and billing), which cannot be had here. */
package com.wancms.sdk.domain;

public class LoginErrorMsg {
    public String msg;

    public LoginErrorMsg(String msg) {
        this.msg = msg;
    }
}
