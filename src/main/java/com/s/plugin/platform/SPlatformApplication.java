package com.s.plugin.platform;

import android.app.Application;

import com.wancms.sdk.WancmsSDKManager;

/**
 * <Pre>
 * SDK 在 Application 初始化时调用的方法。
 * </Pre>
 */

public class SPlatformApplication extends Application {
    /**
     * Runs once per process before any activity, so the SDK initializes first.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //wancms框架初始化SDK
        WancmsSDKManager.HumdataInit(this);
    }
}
