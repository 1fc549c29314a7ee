/*
 * Platform module singleton. On construction it registers itself with SModuleManager, and it sends
 * each platform call to the SBasePluginPlatform plugin found through SPluginManager. It throws
 * when no such plugin is loaded. Login is the only call with extra steps: it may first require
 * protocol agreement through the SYSDK dialog, and it ignores repeat attempts within 2 seconds.
 * isLogined is derived from getUser, and the deprecated hasPlatformUserEnter delegates to
 * hasPlatformUserCenter.
 */
package com.sy.framework.platform;

import com.s.core.common.SDataCenter;
import com.s.core.module.SModule;
import com.s.core.module.SModuleManager;
import com.app.core.plugin.SPluginManager;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.sy.framework.SProtocolListener;
import com.sy.framework.SYSDK;

import java.util.Map;

public final class SYSDKPlatform extends SModule implements SIPlatformFinal {

    private static SYSDKPlatform instance;

    private SBasePluginPlatform getPlugin() {
        // The plugin is looked up on every call rather than cached. A missing plugin becomes a
        // RuntimeException in every forwarding method.
        SBasePluginPlatform mPlatform = (SBasePluginPlatform) SPluginManager.getInstance().getPluginByClass(SBasePluginPlatform.class);
        if (null == mPlatform) {
            throw new RuntimeException("SPluginPlatform未初始化");
        }
        return mPlatform;
    }

    public static SYSDKPlatform getInstance() {
        if (instance == null) {
            instance = new SYSDKPlatform();
        }
        return instance;
    }

    public SYSDKPlatform() {
        // Registration happens in the constructor, so SModuleManager knows the module as soon as
        // it exists. SYSDK's constructor creates it through getInstance.
        SModuleManager.getInstance().addModule(this);
    }

    /**
     * Time of the last accepted login, in milliseconds. Starting at 0 lets the first call pass the
     * check.
     */
    protected long mLastTimeOfCallDoLoginMethod = 0;

    @Override
    public void doLogin() {
        // When the protocol dialog is enabled, login runs only after agreement, whether saved
        // earlier or just given. The dialog is passed null, so it uses the context saved by
        // SYSDK.init.
        if (SDataCenter.getInstance().isShowProtocolDialog()) {
            SYSDK.getInstance().showProtocolDialog(null, new SProtocolListener() {
                @Override
                public void onAccepted() {
                    SYSDKPlatform.this.login();
                }
            });
        } else {
            this.login();
        }
    }

    /**
     * 检测是否在短时间执行了多次登录操作
     * 两次点击间隔不超过2秒时忽略
     */
    private void login() {
        // A call at 10000 ms is accepted. A call at 11500 ms gives 1500 <= 2000, so it is dropped
        // without updating the timestamp, and a call at 12001 ms is then accepted. The timestamp
        // is set before getPlugin, so a failed plugin lookup still starts a 2-second window.
        if (System.currentTimeMillis() - mLastTimeOfCallDoLoginMethod <= 2000) {
            return;
        }

        mLastTimeOfCallDoLoginMethod = System.currentTimeMillis();
        this.getPlugin().doLogin();
    }

    @Override
    public void doAccountSwitch() {
        this.getPlugin().doAccountSwitch();
    }

    @Override
    public void onRoleLevelUpgrade(int level) {
        this.getPlugin().onRoleLevelUpgrade(level);
    }

    @Override
    public void onRoleNameUpdate(String roleName) {
        this.getPlugin().onRoleNameUpdate(roleName);
    }

    @Override
    public void doPay(Map<String, String> mapInfo) {
        this.getPlugin().doPay(mapInfo);
    }

    @Override
    public void doExit() {
        this.getPlugin().doExit();
    }

    @Override
    public void doAntiAddictionQuery() {
        this.getPlugin().doAntiAddictionQuery();
    }

    @Override
    public void doEnterPlatform() {
        this.getPlugin().doEnterPlatform();
    }

    @Override
    public void doShowCloseAccount() {
        this.getPlugin().doShowCloseAccount();
    }

    @Override
    public void doShowDiscountGift(int type) {
        this.getPlugin().doShowDiscountGift(type);
    }

    @Override
    public void doShowSuperStore(int type) {
        this.getPlugin().doShowSuperStore(type);
    }

    @Override
    public void setRoleInfo(Map<String, String> mapInfo) {
        this.getPlugin().setRoleInfo(mapInfo);
    }

    @Override
    public void setHoverButtonLocation(int location) {
        this.getPlugin().setHoverButtonLocation(location);
    }

    @Override
    public void setHoverButtonHidden(Boolean hidden) {
        this.getPlugin().setHoverButtonHidden(hidden);
    }

    @Override
    public Map<String, String> getUser() {
        return this.getPlugin().getUser();
    }

    @Override
    public boolean isLogined() {
        // Logged in means the plugin returned a non-null user map; an empty map still counts.
        return this.getUser() != null;
    }

    @Override
    public String getPlatformSDKVersion() {
        return this.getPlugin().getPlatformSDKVersion();
    }

    @Deprecated
    @Override
    public boolean hasPlatformUserEnter() {
        return this.hasPlatformUserCenter();
    }

    @Override
    public boolean hasPlatformUserCenter() {
        return this.getPlugin().hasPlatformUserCenter();
    }

    @Override
    protected int getTag() {
        // Identifies this module to SModuleManager by the platform tag.
        return MODULE_PLATFORM;
    }
}
