/*
 * Singleton facade for the SDK. The first getInstance call loads every plugin and creates the
 * platform and share singletons. init then saves the Activity and app info and initialises the
 * plugins. The setters write settings into SDataCenter. Network reporting runs a diagnosis and
 * sends the stored configs whose host matches. Client event reporting sends the stored Lua error
 * records. The protocol dialogs check a saved agreement flag, show a dialog when it is unset, and
 * save the user's answer. Several methods read the saved context, so init should run before them.
 */
package com.sy.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.s.core.analytics.SAnalytics;
import com.s.core.common.SConsts;
import com.s.core.common.SDataCenter;
import com.s.core.common.SLog;
import com.s.core.common.SUtils;
import com.s.core.entity.SAppInfo;
import com.s.core.entity.SNetConfig;
import com.s.core.helper.SLuaErrorDataHelper;
import com.s.core.helper.SNetworkConfigHelper;
import com.app.core.plugin.SPluginManager;
import com.s.core.ui.SProtocolDialog;
import com.s.core.ui.SProtocolDialogNew;
import com.s.core.ui.SProtocolsChosenListener;
import com.s.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.s.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.util.List;
import java.util.Map;

public final class SYSDK {

    public static final int NETWORK_REQUEST_TIMEOUT = -1;   // 网络请求失败
    public static final int NETWORK_REQUEST_SUCCESS = 0;    // 网络请求成功
    public static final int NETWORK_INFO_GET_FAILURE = 2;   // 网络请求信息获取失败
    public static final int NETWORK_INFO_GET_SUCCESS = 1;   // 网络请求信息获取成功

    /**
     * Created lazily on the first getInstance call. That call also triggers plugin loading through
     * the constructor.
     */
    private static SYSDK sInstance;

    public static final SYSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SYSDK();
        }
        return sInstance;
    }

    /**
     * The Activity passed to init. It backs the database helpers and is the fallback for the
     * protocol dialogs, so it stays null until init runs.
     */
    private Context context;

    private SYSDK() {
        // Plugins are loaded first. The platform singleton is created next, and its constructor
        // registers it with SModuleManager.
        SPluginManager.getInstance().loadAllPlugins();
        SYSDKPlatform.getInstance();
        SYSDKShare.getInstance();
    }

    public final void init(final Activity activity, Map<String, String> info) {
        // The Activity is saved before info is checked, so context is set even when a null map
        // raises the RuntimeException. On success the map is wrapped in SAppInfo and stored before
        // the plugins are initialised with the same Activity.
        this.context = activity;
        if (info == null) {
            throw new RuntimeException("初始化参数为空");
        } else {
            SDataCenter.getInstance().setAppInfo(new SAppInfo(info));
            SPluginManager.getInstance().init(activity);
        }
    }

    public final void release() {
        SPluginManager.getInstance().release();
    }

    public final void setDebug(boolean debug) {
        SDataCenter.getInstance().setDebug(debug);
    }

    public final String getSDKVersion() {
        return SConsts.getSDKVersion();
    }

    /**
     * 设置界面主颜色
     */
    @Deprecated
    public final void setCertificateColor(int color) {
        // The color is stored twice: once as the certification color and once, via
        // setDialogMainColor, as the dialog main color.
        SDataCenter.getInstance().setCertificationColor(color);
        this.setDialogMainColor(color);
    }

    /**
     * 设置界面主颜色
     *
     * @param color color value
     */
    public final void setDialogMainColor(int color) {
        SDataCenter.getInstance().setDialogMainColor(color);
    }

    /**
     * 设置接口地址
     */
    public void setApiURL(String api) {
        SDataCenter.getInstance().setApiURL(api);
    }

    /**
     * 设置备用域名地址
     */
    public void setSpareURLs(String[] urls) {
        SDataCenter.getInstance().setSpareURLs(urls);
    }

    /**
     * 是否海外版
     */
    public void setOverseas(boolean overseas) {
        SDataCenter.getInstance().setOverseas(overseas);
    }

    /**
     * 上报主机信息
     */
    public void reportNetworkData(String hostName) {
        // 上传网络信息
        if (!TextUtils.isEmpty(hostName) && SDataCenter.getInstance().isNetReportEnabled()) {
            // Both steps run only when the host is non-empty and net reporting is enabled. If step
            // 1 fails, the error is logged and step 2 still runs.
            try {
                // 1.首先，查询之前已存在于数据库的网络数据
                List<String> configList = SNetworkConfigHelper.getInstance(context).query();
                if (configList != null && !configList.isEmpty()) {
                    for (String config : configList) {
                        SNetConfig netConfig = new SNetConfig(config);
                        if (hostName.contains(netConfig.hostName)) {
                            SAnalytics.sendReportData(context, netConfig);
                        }
                    }
                }
            } catch (Exception e) {
                SLog.e("SNetworkDBHelper调用出错");
                e.printStackTrace();
            }
            // 2.获取网络信息，并发送
            getNetworkInfoAndReport(hostName);
        }
    }

    /**
     * 获取网络信息并上传
     *
     * @param hostName 格式：https://host.example:8507/xxx
     */
    private void getNetworkInfoAndReport(String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            return;
        }

        try {
            // Results arrive in OnNetDiagnoFinished. It stores the new config, then sends every
            // stored config whose host appears in hostName, so the fresh result is sent as well
            // when its host matches. Progress updates are ignored.
            LDNetDiagnoService _netDiagnoService = new LDNetDiagnoService(context, SUtils.formatHost(hostName), new LDNetDiagnoListener() {
                @Override
                public void OnNetDiagnoUpdated(String msg) {
                }

                @Override
                public void OnNetDiagnoFinished(SNetConfig config) {
                    // A result with an empty host name is not stored, but matching configs already
                    // stored are still sent.
                    if (!TextUtils.isEmpty(config.hostName)) {
                        // 1.存储网络信息
                        SNetworkConfigHelper.getInstance(context).update(config);
                    }

                    if (null != hostName) {
                        // 2.发送已存储的网络信息
                        List<String> configList = SNetworkConfigHelper.getInstance(context).query();
                        if (null != configList && configList.size() > 0) {
                            for (String configInfo : configList) {
                                SNetConfig netConfig = new SNetConfig(configInfo);
                                if (hostName.contains(netConfig.hostName)) {
                                    SAnalytics.sendReportData(context, netConfig);
                                }
                            }
                        }
                    }
                }
            });
            // The JNI trace option is turned off before the diagnosis starts.
            _netDiagnoService.setIfUseJNICTrace(false);
            _netDiagnoService.execute();

        } catch (Exception e) {
            SLog.e("LDNetDiagnoService调用出错");
            e.printStackTrace();
        }
    }

    /**
     * 取SDK捕获的报错日志并发送
     */
    public void reportClientEvent(String key, String errorData) {
        try {
            // Every stored Lua error record is sent, whatever the key. The flag records whether
            // errorData is among them, so a gameLuaError is not sent twice. With stored [A, B],
            // key gameLuaError and errorData B, only A and B are sent; with errorData C, A, B and
            // then C are sent. For any other key only the stored records are sent. A null key
            // throws inside the try and is only printed.
            boolean flag = false;
            List<String> dataList = SLuaErrorDataHelper.getInstance(context).query();
            if (null != dataList && dataList.size() > 0) {
                for (String data : dataList) {
                    if (key.equals("gameLuaError") && data.equals(errorData)) {
                        flag = true;
                    }
                    SAnalytics.sendLuaErrorData(context, data);
                }
            }

            // 当前报错信息没有在数据库发送过，就发送
            if (key.equals("gameLuaError") && !flag) {
                SAnalytics.sendLuaErrorData(context, errorData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置SDK协议
     */
    public void setProtocols(String dpUrl, String policyUrl) {
        // dpUrl is stored as the privacy URL and policyUrl as the policy URL. The dialogs appear
        // only when both are non-empty.
        SDataCenter.getInstance().setPrivacyUrl(dpUrl);
        SDataCenter.getInstance().setPolicyUrl(policyUrl);
    }

    /**
     * 展示隐私政策对话框
     */
    public void showProtocolDialog(final Context c, final SProtocolListener listener) {
        Context context = c;
        // A null context falls back to the one saved by init.
        if (null == context) {
            context = this.context;
        }

        final Context mContext = context;
        if (!isAgreedProtocols(context)) { // 未同意协议
            // If agreement is not saved and either URL is empty, no dialog is shown and the
            // listener is not called.
            if (!TextUtils.isEmpty(SDataCenter.getInstance().getPrivacyUrl()) && !TextUtils.isEmpty(SDataCenter.getInstance().getPolicyUrl())) {
                SProtocolsChosenListener chosenListener = new SProtocolsChosenListener() {
                    @Override
                    public void ChosenResult(boolean agree) {
                        if (agree) {
                            SLog.i("同意协议");
                            try {
                                // Agreement is saved as is_agreed = 1 in the private s_sdk_data
                                // preferences, the same key that isAgreedProtocols reads. commit
                                // writes synchronously. If saving fails, the listener still runs.
                                SharedPreferences prefs = mContext.getSharedPreferences("s_sdk_data", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("is_agreed", 1);
                                editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (null != listener) {
                                listener.onAccepted();
                            }
                        } else {
                            SLog.i("拒绝协议");
                            // Refusing ends the process with status 0, so the listener is never
                            // called.
                            System.exit(0);
                        }
                    }
                };
                SProtocolDialog protocolDialog = new SProtocolDialog(context, SDataCenter.getInstance().getPrivacyUrl(), SDataCenter.getInstance().getPolicyUrl(), chosenListener);
                protocolDialog.show();
            }
        } else { // 已同意协议
            SLog.i("agreed");
            if (null != listener) {
                listener.onAccepted();
            }
        }
    }

    /**
     * 展示隐私政策对话框
     */
    public void showProtocolDialogNew(final Context c, final SProtocolListener listener) {
        Context context = c;
        if (null == context) {
            context = this.context;
        }

        final Context mContext = context;
        if (!isAgreedProtocols(context)) { //未同意协议
            // Same flow as showProtocolDialog, except the dialog also receives the child privacy
            // and third-party share URLs. Only the privacy and policy URLs are checked for being
            // non-empty.
            if (!TextUtils.isEmpty(SDataCenter.getInstance().getPrivacyUrl()) && !TextUtils.isEmpty(SDataCenter.getInstance().getPolicyUrl())) {
                SProtocolsChosenListener chosenListener = new SProtocolsChosenListener() {
                    @Override
                    public void ChosenResult(boolean agree) {
                        if (agree) {
                            SLog.i("同意协议");
                            try {
                                SharedPreferences prefs = mContext.getSharedPreferences("s_sdk_data", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("is_agreed", 1);
                                editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (null != listener) {
                                listener.onAccepted();
                            }
                        } else {
                            SLog.i("拒绝协议");
                            System.exit(0);
                        }
                    }
                };
                String dpUrl = SDataCenter.getInstance().getPrivacyUrl();
                String policyUrl = SDataCenter.getInstance().getPolicyUrl();
                String childPolicyUrl = SDataCenter.getInstance().getChildPrivacyUrl();
                String thirdShareUrl = SDataCenter.getInstance().getThirdShareListUrl();
                // Here the policy URL is passed before the privacy URL, the reverse of the
                // SProtocolDialog argument order.
                SProtocolDialogNew protocolDialog = new SProtocolDialogNew(context, policyUrl, dpUrl, childPolicyUrl, thirdShareUrl, chosenListener);
                protocolDialog.show();
            }
        } else { //已同意协议
            SLog.i("agreed");
            if (null != listener) {
                listener.onAccepted();
            }
        }
    }

    /**
     * 检查是否同意协议
     */
    private boolean isAgreedProtocols(Context context) {
        try {
            // Returns true only when the saved value is exactly 1. A missing key reads as 0. Any
            // exception, such as one from a null context, counts as not agreed.
            SharedPreferences prefs = context.getSharedPreferences("s_sdk_data", Activity.MODE_PRIVATE);
            int is_agreed = prefs.getInt("is_agreed", 0);
            if (1 == is_agreed) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
