/*
 * Sends client analytics and error reports to the server as SHttpUtils POST requests. The path is
 * either the event name or the fixed value clientevent or clientevent2. Each reply is parsed as a
 * JsonResponse and logged as a success or failure. The two report methods also maintain local
 * stores: a network diagnosis record is deleted once the server replies, while a Lua error record
 * is deleted on a reply or updated when the request fails.
 */
package com.s.core.analytics2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.s.core.model.JsonResponse;
import com.s.core.model.NetDiagnosis;
import com.s.core.entity.SNetConfig;
import com.s.core.helper.SLuaErrorDataHelper;
import com.s.core.helper.SNetworkConfigHelper;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequest;
import com.s.core.network.SRequestListenner;
import com.s.core.sdk.SDebugLog;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    /**
     * 发送sever事件数据
     */
    public static void sendEvent(final Context context,
                                 final String eventName,
                                 final Map<String, String> params,
                                 final AnalyticsCallback callback) {
        // The event name doubles as the request path. The callback fires only when the server
        // reply has success set; neither a server error nor a transport failure reaches it.
        SHttpUtils.requestWithPath(context, SRequest.POST, eventName, params, new SRequestListenner() {
            @Override
            public void onSuccess(String response) {
                JsonResponse resp = new JsonResponse(response);
                if (resp.success) {
                    SDebugLog.infoLog("Analytics " + eventName + " 提交成功");

                    if (callback != null) {
                        callback.onSuccess(resp);
                    }
                } else {
                    SDebugLog.errorLog("Analytics " + eventName + " 提交失败，error is " + resp.errmsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                SDebugLog.errorLog("Analytics " + eventName + " 提交失败，error is " + errorMsg);
            }
        });
    }


    /**
     * 在主线程发送事件
     */
    public static void sendEventOnMainThread(final Context context,
                                             final String eventName,
                                             final Map<String, String> params)  {
        try {
            // Posting to the main looper's handler defers the request to the UI thread, and the
            // request is sent with no callback.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendEvent(context, eventName, params, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理server event事件
     */
    public static void reportClientEvent(final Context context,
                                         final NetDiagnosis diagnosis) {
        // A null diagnosis sends nothing.
        if (diagnosis == null) {
            return;
        }

        Map<String, String> map = diagnosis.toMap();
        // Put after toMap, so it replaces any event_name the diagnosis map already holds.
        map.put("event_name", "network");

        SHttpUtils.requestWithPath(context, SRequest.POST, "clientevent", map, new SRequestListenner() {
            @Override
            public void onSuccess(String response) {
                JsonResponse resp = new JsonResponse(response);
                if (resp.success) {
                    SDebugLog.infoLog("reportData clientevent 提交成功");
                } else {
                    SDebugLog.errorLog("reportData clientevent 提交失败，error is " + resp.errmsg);
                }

                // Any server reply, successful or not, removes the stored record that matches this
                // diagnosis's JSON; a transport failure leaves the record in place.
                SNetworkConfigHelper.getInstance(context).delete(new SNetConfig(diagnosis.toJsonString()));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                SDebugLog.errorLog("reportData clientevent 提交失败，error is " + errorMsg);
            }
        });
    }

    /**
     * 处理lua错误事件
     */
    public static void reportLuaError(final Context context,
                                      final String luaErrData) {
        // Null or empty error text sends nothing.
        if (TextUtils.isEmpty(luaErrData)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("event_name", "gameLuaError");
        map.put("lua_err_data", luaErrData);

        SHttpUtils.requestWithPath(context, SRequest.POST, "clientevent2", map, new SRequestListenner() {
            @Override
            public void onSuccess(String response) {
                JsonResponse resp = new JsonResponse(response);
                if (resp.success) {
                    SDebugLog.infoLog("reportData clientevent2 提交成功");
                } else {
                    SDebugLog.errorLog("reportData clientevent2 提交失败，error is " + resp.errmsg);
                }

                // A reply of either kind deletes the stored entry for this error text.
                SLuaErrorDataHelper.getInstance(context).delete(luaErrData);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                SDebugLog.errorLog("reportData clientevent2 提交失败，error is " + errorMsg);

                // On a transport failure the entry is updated rather than deleted, so it stays
                // stored.
                SLuaErrorDataHelper.getInstance(context).update(luaErrData);
            }
        });
    }
}
