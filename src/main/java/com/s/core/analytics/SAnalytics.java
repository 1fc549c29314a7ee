/*
 * Posts analytics events to the server through SHttpUtils.requestWithPath, parses each reply into
 * SHttpEntityBase and logs the outcome. The three-argument sendData moves to the main looper and
 * then calls the four-argument form with no listener. sendReportData and sendLuaErrorData resend
 * stored records under fixed paths. When any reply reaches onSuccess, they call delete on the
 * record's helper.
 */
package com.s.core.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.s.core.common.SLog;
import com.s.core.entity.SHttpEntityBase;
import com.s.core.entity.SNetConfig;
import com.s.core.helper.SLuaErrorDataHelper;
import com.s.core.helper.SNetworkConfigHelper;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequest;
import com.s.core.network.SRequestListenner;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计
 */
public final class SAnalytics {
	
	/** 发送统计数据 */
	public static void sendData(Context context, final String label, final Map<String, String> params, final SAnalyticsListener listener) {
		// The label doubles as the request path. The listener hears only replies whose entity
		// reports success; server-side errors and transport failures are just logged.
		SHttpUtils.requestWithPath(context, SRequest.POST, label, params, new SRequestListenner() {
			@Override
			public void onSuccess(String response) {
				SHttpEntityBase entity = new SHttpEntityBase(response);
				if (entity.success) {
					SLog.i("Analytics " + label + " 提交成功");
					if (listener != null) {
						listener.onSuccess(entity);
					}
				} else {
					SLog.e("Analytics " + label + " 提交失败，error is " + entity.message);
				}
			}
			
			@Override
			public void onFailure(int error, String message) {
				SLog.e("Analytics " + label + " 提交失败，error is " + message);
			}
		});
	}
	
	/** 发送统计数据 */
	public static void sendData(final Context context, final String label, final Map<String, String> params) {
		try {
			// Posting to the main looper means the request is always started on the main thread,
			// whatever thread called this. An exception while posting is printed and swallowed.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					sendData(context, label, params, null);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 补报数据 */
	public static void sendReportData(final Context context, final SNetConfig netConfig) {
		if (netConfig == null) {
			return;
		}
		Map<String, String> params = netConfig.getPropertys();
		// The event name is added to the config's property map before it is sent.
		params.put("event_name", "network");
		SHttpUtils.requestWithPath(context, SRequest.POST, "clientevent", params, new SRequestListenner() {
			@Override
			public void onSuccess(String response) {
				SHttpEntityBase entity = new SHttpEntityBase(response);
				if (entity.success) {
					SLog.i("reportData clientevent 提交成功");
				} else {
					SLog.e("reportData clientevent 提交失败，error is " + entity.message);
				}
				// Delete is called for any reply reaching onSuccess, even one reporting failure;
				// only a transport failure in onFailure skips it.
				SNetworkConfigHelper.getInstance(context).delete(netConfig);
			}
			
			@Override
			public void onFailure(int error, String message) {
				SLog.e("reportData clientevent 提交失败，error is " + message);
			}
		});
	}
	
	/** 补报数据 */
	public static void sendLuaErrorData(final Context context, final String dataStr) {
		if (TextUtils.isEmpty(dataStr)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("event_name", "gameLuaError");
		params.put("lua_err_data", dataStr);
		SHttpUtils.requestWithPath(context, SRequest.POST, "clientevent2", params, new SRequestListenner() {
			@Override
			public void onSuccess(String response) {
				SHttpEntityBase entity = new SHttpEntityBase(response);
				if (entity.success) {
					SLog.i("reportData clientevent2 提交成功");
				} else {
					SLog.e("reportData clientevent2 提交失败，error is " + entity.message);
				}
				// As with the network report, any reply reaching onSuccess deletes the stored Lua
				// error string.
				SLuaErrorDataHelper.getInstance(context).delete(dataStr);
			}
			
			@Override
			public void onFailure(int error, String message) {
				SLog.e("reportData clientevent2 提交失败，error is " + message);
				// On transport failure the entry is passed to update instead of delete.
				SLuaErrorDataHelper.getInstance(context).update(dataStr);
			}
		});
	}
}
