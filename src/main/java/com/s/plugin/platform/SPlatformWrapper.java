/*
 * Adapts the wancms SDK to the SBasePlatform flow: initSDK reports success directly, doLogin shows
 * the SDK login window and turns its callbacks into login verification or failure, and doPay
 * forwards the order to the SDK payment screen. Activity lifecycle calls are passed on to the SDK.
 * Both onResume and a successful login show the floating view, whose logout callback clears the
 * account and restarts login. The static package-level methods let this package's dialog listeners
 * reach members inherited from SBasePlatform, which lives in another package.
 */
package com.s.plugin.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.s.core.common.SUtils;
import com.s.plugin.platform.base.SBasePlatform;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SPayOrder;
import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends SBasePlatform {

    @Override
    protected void initSDK() {
        // Repeat calls are skipped only after a successful init; if init is marked failed, this
        // call reports success again.
        if (isDidCallInitSDK && isInitSucceed) return;
        isDidCallInitSDK = true;
        doInitSDKSuccess();
    }

    @Override
    public void doLogin() {
        super.doLogin();
        // Set before the init check, so the login request is recorded even when this call only
        // starts initialisation and returns without showing the login window.
        isDidCallLogin = true;
        if (!isInitSucceed) {
            initSDK();
            return;
        }
        // The SDK login window is posted to the main thread and shown one second later, so doLogin
        // may be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        //显示登录
                        WancmsSDKManager.getInstance(getActivity()).showLogin(getActivity(), true, new OnLoginListener() {
                            @Override
                            public void loginSuccess(LogincallBack callBack) {
                                //分发悬浮窗消息
                                WancmsSDKManager.getInstance(getActivity()).showFloatView(new OnLogoutListener() {
                                    @Override
                                    public void logoutSuccess(LogoutcallBack callBack) {
                                        // Logging out from the floating view clears the current
                                        // account and calls doLogin again, so the player goes
                                        // straight back to the login window.
                                        doAccountSwitchLogoutSuccess();
                                        doLogin();
                                    }

                                    @Override
                                    public void logoutError(LogoutErrorMsg errorMsg) {
                                        doAccountSwitchFailure(SErrorPlatform.getCustomError(errorMsg.msg));
                                    }
                                });
                                //分发登录信息
                                Map<String, String> meta = new HashMap<String, String>();
                                meta.put("username", callBack.username);
                                // The verify map holds only strings, so logintime is converted by
                                // concatenation; username and sign are passed exactly as the SDK
                                // returned them.
                                meta.put("logintime", callBack.logintime + "");
                                meta.put("sign", callBack.sign);
                                doLoginVerify(meta);
                            }

                            @Override
                            public void loginError(LoginErrorMsg errorMsg) {
                                // The SDK error message is not passed on; the generic login
                                // failure is reported instead.
                                doLoginFailure(SErrorPlatform.getLoginFailure());
                            }
                        });
                    }
                }
                , 1000);//延迟1秒显示登录窗口
    }


    @Override
    public void setRoleInfo(Map<String, String> meta) {
        super.setRoleInfo(meta);
        // Reads roleInfo after super.setRoleInfo has run; the level is sent as a string and the
        // last argument is null.
        WancmsSDKManager.getInstance(getActivity()).setRoleDate(getActivity(), roleInfo.roleId, roleInfo.roleName, roleInfo.roleLevel + "", roleInfo.zoneId, roleInfo.zoneName, null);
    }

    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();
        // Follows the same order as a floating-view logout: clear the account first, then start
        // login again.
        doAccountSwitchLogoutSuccess();
        doLogin();
    }

    /**
     * <Pre>
     * 平台支付逻辑，
     * 支付成功返回 doPaySuccess，支付失败返回 doPayFailure。
     * </Pre>
     */

    @Override
    protected void doPay(SPayOrder payOrder) {
        // The amount is price times count cast to int, which truncates: price 6.0 and count 2 give
        // "12", while 1.5 and 3 give "4". The product name fills two arguments, and the order id
        // comes from payOrder.
        WancmsSDKManager.getInstance(getActivity()).showPay(getActivity(), roleInfo.roleId, (int )(payInfo.productPrice * payInfo.productCount)+ "", roleInfo.zoneId, payInfo.productName, payInfo.productName,payOrder.orderId, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo callbackInfo) {
                doPaySuccess();
            }

            @Override
            public void paymentError(PaymentErrorMsg errorMsg) {
                // The SDK error message is carried into the pay error.
                doPayFailure(SErrorPlatform.getPayError(errorMsg.msg));
            }
        });
    }

    /**
     * <Pre>
     * 退出处理，平台没有退出框处理，则确认回调退出就可以
     * </Pre>
     */

    @Override
    public void doExit() {
        super.doExit();
        doGameExit();
    }

    @Override
    protected void doPlatformAntiAddiction() {
        // Every query answers ANTI_ADDICTION_ADULT without calling the SDK.
        doAntiAddictionQuerySuccess(ANTI_ADDICTION_ADULT);
    }


    /*------------------------------------ Activity 之间函数------------------------------ */

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the floating view again on each resume, with the same logout handling as after
        // login; a change to one listener should be copied to the other.
        WancmsSDKManager.getInstance(getActivity()).showFloatView(new OnLogoutListener() {
            @Override
            public void logoutSuccess(LogoutcallBack callBack) {
                doAccountSwitchLogoutSuccess();
                doLogin();
            }

            @Override
            public void logoutError(LogoutErrorMsg errorMsg) {
                doAccountSwitchFailure(SErrorPlatform.getCustomError(errorMsg.msg));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WancmsSDKManager.getInstance(getActivity()).ReStartServer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK instance is released after the base handler has run.
        WancmsSDKManager.getInstance(getActivity()).recycle();
    }

    /*------------------------------------ 对话框回调使用的访问方法 ------------------------------ */

    static Context getContext(SPlatformWrapper wrapper) {
        // The listeners show their toasts on the wrapper's current activity.
        return wrapper.getActivity();
    }

    static void setInitState(SPlatformWrapper wrapper, boolean succeed) {
        // Only writes the flag and fires no callback, which is why SInitSuccessClickListener also
        // calls notifyInitSuccess.
        wrapper.isInitSucceed = succeed;
    }

    static void notifyInitSuccess(SPlatformWrapper wrapper) {
        wrapper.doInitSDKSuccess();
    }

    static void notifyInitFailure(SPlatformWrapper wrapper, String msg) {
        // Wraps the message as an init-failure error before reporting it.
        wrapper.doInitSDKFailure(SErrorPlatform.getInitFailure(msg));
    }

    static void verifyLogin(SPlatformWrapper wrapper, Map<String, String> meta) {
        wrapper.doLoginVerify(meta);
    }

    static void reinitSDK(SPlatformWrapper wrapper) {
        // Goes through initSDK's guard, so it has no effect once init has succeeded.
        wrapper.initSDK();
    }

    static void exitGame(SPlatformWrapper wrapper) {
        wrapper.doGameExit();
    }

    static void requestExitDialog(SPlatformWrapper wrapper) {
        wrapper.doPlatformExit();
    }

    static void setAntiAddictionQuery(SPlatformWrapper wrapper, int status) {
        wrapper.doAntiAddictionQuerySuccess(status);
    }

    static void clearAccount(SPlatformWrapper wrapper) {
        // Only reports the logout; callers must start login themselves, as
        // SAccountSwitchClickListener does.
        wrapper.doAccountSwitchLogoutSuccess();
    }

    static void notifyStatus(SPlatformWrapper wrapper, String msg) {
        // Reports the message as a login failure carrying a custom error.
        wrapper.doLoginFailure(SErrorPlatform.getCustomError(msg));
    }

    static void showMessage(SPlatformWrapper wrapper, String msg) {
        // Shows the text as a toast on the current activity through SUtils.
        SUtils.showToast(wrapper.getActivity(), msg);
    }

    @Override
    public String getPlatformKey() {
        // Returns a fixed platform key to the base layer.
        return "miliyou";
    }

    @Override
    public String getPlatformSDKVersion() {
        // Returns a fixed SDK version string.
        return "2.0";
    }
}
