/*
 * Stand-in for the wancms channel SDK (sign-in and billing), which cannot be had here.
 * showLogin asks for an account in a dialog and signs it; showFloatView adds a logout button;
 * showPay always answers unpaid unless a test's own call to setNextPaymentPaid(true) came first.
 */
package com.wancms.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.security.MessageDigest;

public final class WancmsSDKManager {

    private static WancmsSDKManager instance;
    private static Application application;
    private static boolean nextPaymentPaid;
    /** The money the latest showPay was asked to charge, for a test to read. */
    public static String lastPayMoney;

    private Context context;
    private Button floatView;
    private OnLogoutListener logoutListener;

    public static void HumdataInit(Application app) {
        application = app;
    }

    public static WancmsSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new WancmsSDKManager();
        }
        instance.context = context;
        return instance;
    }

    /** Only a test's own call sets the next payment to be paid. */
    public static void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    /** The sign the channel gives a login: md5(username + "&" + logintime). */
    public static String sign(String username, long logintime) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((username + "&" + logintime).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void showLogin(Activity activity, boolean autoLogin, final OnLoginListener listener) {
        final EditText account = new EditText(activity);
        account.setHint("account");
        new AlertDialog.Builder(activity)
                .setTitle("Login")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.length() == 0) {
                            listener.loginError(new LoginErrorMsg("empty account"));
                            return;
                        }
                        LogincallBack callBack = new LogincallBack();
                        callBack.username = name;
                        callBack.logintime = System.currentTimeMillis() / 1000;
                        callBack.sign = sign(name, callBack.logintime);
                        listener.loginSuccess(callBack);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.loginError(new LoginErrorMsg("login canceled"));
                    }
                })
                .show();
    }

    public void showFloatView(OnLogoutListener listener) {
        logoutListener = listener;
        if (!(context instanceof Activity) || (floatView != null && floatView.getContext() == context)) {
            return;
        }
        floatView = new Button(context);
        floatView.setText("logout");
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutListener.logoutSuccess(new LogoutcallBack());
            }
        });
        ((Activity) context).addContentView(floatView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setRoleDate(Activity activity, String roleId, String roleName, String roleLevel,
                            String serverId, String serverName, String extra) {
    }

    public void showPay(Activity activity, String roleId, String money, String serverId, String productName,
                        String productDesc, String orderId, OnPaymentListener listener) {
        lastPayMoney = money;
        boolean paid = nextPaymentPaid;
        nextPaymentPaid = false;
        if (paid) {
            listener.paymentSuccess(new PaymentCallbackInfo());
        } else {
            listener.paymentError(new PaymentErrorMsg("unpaid"));
        }
    }

    public void ReStartServer() {
    }

    public void recycle() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
