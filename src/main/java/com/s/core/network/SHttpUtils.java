/*
 * Builds and sends signed asynchronous HTTP requests through one shared AsyncHttpClient. Every
 * overload funnels into the full request method. requestWithPath first builds the URL from the API
 * base, the app short name, the path and the platform key. request can add app, SDK, device and
 * locale parameters plus the platform's custom ones. It then stamps a timestamp, computes an MD5
 * signature over the sorted parameters and a key derived from the short name and timestamp, logs
 * the query and starts the call. The base platform plugin must be registered before any call that
 * adds basic parameters or uses a path, or a RuntimeException is thrown.
 */
package com.s.core.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.s.core.common.SConsts;
import com.s.core.common.SDataCenter;
import com.s.core.common.SLog;
import com.s.core.common.SMap;
import com.s.core.common.SUtils;
import com.s.core.helper.SDevicesHelper;
import com.s.core.helper.SPackageInfoHelper;
import com.app.core.plugin.SPluginManager;
import com.s.core.plugin.platform.SBasePluginPlatform;

import java.util.Map;

/**
 * HTTP请求工具集
 *
 */
public final class SHttpUtils {

    /**
     * Shared by every request built here, so all of them use one client and its settings,
     * including the timeout that SRequest sets on it.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Sends without extra parameters and with the basic parameters added.
     */
    public static SRequest request(Context context, int method, String url,
            SRequestListenner listenner) {
        return request(context, method, url, listenner, true);
    }

    public static SRequest request(Context context, int method, String url,
            SRequestListenner listenner, boolean isAddBasicParams) {
        return request(context, method, url, null, listenner, isAddBasicParams);
    }

    public static SRequest request(Context context, int method, String url,
            Map<String, String> params, SRequestListenner listenner) {
        return request(context, method, url, params, listenner, true);
    }

    public static SRequest request(Context context, int method, String url,
            Map<String, String> params, SRequestListenner listenner, boolean isAddBasicParams) {
        // params may be null when reached from the overloads that take no parameter map.
        SMap httpParams = new SMap(params);
        if (isAddBasicParams) {

            // 添加统计数据
            SPackageInfoHelper pkgHelper = new SPackageInfoHelper(context);
            httpParams.put("vcode", pkgHelper.getVersionCode() + "");
            httpParams.put("vname", pkgHelper.getVersionName());
            httpParams.put("app_identifier", pkgHelper.getPackageName());
            httpParams.put("app_name", pkgHelper.getAppName());
            httpParams.put("chid", pkgHelper.attainChannelFromMETAINF());

            // The platform plugin supplies the SDK version and custom parameters; if it is absent
            // the call fails with a RuntimeException instead of sending.
            SBasePluginPlatform base = (SBasePluginPlatform) SPluginManager.getInstance().getPluginByClass(SBasePluginPlatform.class);
            if (base == null){
                throw new RuntimeException("获取平台实例为空");
            }

            httpParams.put("vcc", base.getPlatformSDKVersion());
            httpParams.put("vhc", SConsts.getSDKVersion());
            httpParams.put("os_platform", SConsts.getSDKPlatfrom());

            SDevicesHelper devicesHelper = new SDevicesHelper(context);
            httpParams.put("udid", devicesHelper.getGuid());
            String oaid = "";
            // The OAID is tried only when not overseas and on Android 9 (API 28) or later;
            // otherwise it stays empty and the GUID is used below.
            if (!SDataCenter.getInstance().isOverseas() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // android 9 以上尝试获取OAID
                oaid = devicesHelper.getOAID();
            }
            // The chosen value is sent under the imei key, so this field is always filled with a
            // device identifier.
            if (oaid.equals("") || oaid.equals("00000000-0000-0000-0000-000000000000")) {
                // 获取OAID失败 使用UDID
                oaid = devicesHelper.getGuid();
            }
            httpParams.put("imei", oaid);

            // AAID and VAID are sent only when non-empty, so the server may receive neither.
            if (!TextUtils.isEmpty(devicesHelper.getAAID())) {
                httpParams.put("aaid", devicesHelper.getAAID());
            }

            if (!TextUtils.isEmpty(devicesHelper.getVAID())) {
                httpParams.put("vaid", devicesHelper.getVAID());
            }

            httpParams.put("device", Build.MODEL);
            httpParams.put("os_platform", (SConsts.getSDKPlatfrom()));
            httpParams.put("os_vname", (android.os.Build.VERSION.RELEASE));
            httpParams.put("os_vcode", (android.os.Build.VERSION.SDK_INT+""));
            httpParams.put("resolution", devicesHelper.getScreenResolution("*"));
            httpParams.put("net_env", devicesHelper.getNetworkType());
            httpParams.put("os_brand", android.os.Build.BRAND);
            httpParams.put("debug", SDataCenter.getInstance().isDebug()?"1":"0");
            httpParams.put("lang", SDataCenter.getInstance().getLanguageString());

            // Added last, so the platform's custom parameters override any basic field with the
            // same key.
            httpParams.putAll(base.getCustomRequestParams());

        }

        /**
         * 签名：
         * md5(排序后的参数串 + md5(shortName + stime))
         */
        httpParams.remove("stoken"); // 重试时参数中已有上次的签名
        // Timestamp in milliseconds; it enters both the parameter set and the signing key, so each
        // call yields a fresh signature.
        String stime = System.currentTimeMillis() + "";
        httpParams.put("stime", stime);
        // Signs over a sorted copy so that insertion order does not change the result. For
        // example, b=2 and a=1 with stime 1000 are signed as the decoded string of a, b, stime in
        // that order, followed by the MD5 of shortName plus 1000; the MD5 of the whole string is
        // sent as stoken.
        SMap httpParamsTmp = new SMap<>(httpParams.getTreeMap());
        String stoken = httpParamsTmp.toHttpDecodeString() + SUtils.getMD5(SDataCenter.getInstance().getAppInfo().shortName + stime);
        httpParams.put("stoken", SUtils.getMD5(stoken));

        // Logs the full URL with the unencoded parameters, the signature included.
        SLog.d((SRequest.GET == method ? "GET:" : "POST:") + url + "?"
                + httpParams.toHttpDecodeString());
        // The shared client is attached before execution, so asyncExecute does not create one of
        // its own.
        SRequest request = new SRequest(method, url, httpParams.getMap(),
                listenner);
        request.client = client;
        request.asyncExecute();

        return request;
    }

    public static SRequest requestWithPath(Context context, int method, String path,
            SRequestListenner listenner) {
        return requestWithPath(context, method, path, listenner, true);
    }

    public static SRequest requestWithPath(Context context, int method, String path,
            SRequestListenner listenner, boolean isAddBasicParams) {
        return requestWithPath(context, method, path, null, listenner, isAddBasicParams);
    }

    public static SRequest requestWithPath(Context context, int method, String path,
            Map<String, String> params, SRequestListenner listenner) {
        return requestWithPath(context, method, path, params, listenner, true);
    }

    public static SRequest requestWithPath(Context context, int method, String path,
            Map<String, String> params, SRequestListenner listenner, boolean isAddBasicParams) {

        SBasePluginPlatform base = (SBasePluginPlatform) SPluginManager.getInstance().getPluginByClass(SBasePluginPlatform.class);

        if (base == null) {
            throw new RuntimeException("获取平台实例为空");
        }

        // The parts are joined as base + shortName/path/platformKey; no separator is added between
        // the base and the short name, so the base must end with one.
        String url = SDataCenter.getInstance().getApiURL() + SDataCenter.getInstance().getAppInfo().shortName + "/"
                + path + "/" + base.getPlatformKey();

        return request(context, method, url, params, listenner, isAddBasicParams);
    }
}
