/*
 * Wraps one asynchronous GET or POST made with AsyncHttpClient and relays its outcome to an
 * SRequestListenner. asyncExecute attaches a response handler and keeps the returned handle so
 * that cancel can stop the call. When a request to the current API base URL fails, the shared API
 * URL is switched to the next spare URL. A later success against the changed URL reports the URL
 * in use and clears the changed flag.
 */
package com.s.core.network;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.s.core.common.SDataCenter;
import com.s.core.common.SLog;
import com.s.core.notification.SNotificationCenter;
import com.sy.framework.SYSDK;

import java.util.Map;

import org.apache.http.Header;

public class SRequest {

	/**
	 * Method codes; with any other value asyncExecute sends nothing.
	 */
	public static final int GET = 1;
	public static final int POST = 2;

	public int method;
	public String url;
	public Map<String, String> params;
	public SRequestListenner listenner;
	/**
	 * Set by SHttpUtils to its shared client; when it is null, asyncExecute makes a private one.
	 */
	public AsyncHttpClient client;
	public RequestHandle handle;

	public SRequest() {
	}

	public SRequest(int method, String url, Map<String, String> params, SRequestListenner listenner) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.listenner = listenner;
	}

	public void asyncExecute() {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		// The 30-second timeout is set on the client itself, so it also applies to other requests
		// sharing that client.
		client.setTimeout(30000);

		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				SLog.d(String.format("onSuccess----url:%s  \nstatusCode:%d  \nresponse:%s", url, statusCode,
						(responseBody != null ? new String(responseBody) : "")));

				// The listener receives null when the body is null, while the log shows an empty
				// string.
				if (listenner != null) {
					listenner.onSuccess((responseBody != null ? new String(responseBody) : null));
				}

				// 重试接口
				if (SDataCenter.getInstance().isApiUrlChanged() && !TextUtils.isEmpty(url) && url.contains(SDataCenter.getInstance().getApiURL())) {
					// 上报重试日志
					SYSDK.getInstance().reportNetworkData(SDataCenter.getInstance().getApiURL());
					// 置为false
					SDataCenter.getInstance().setApiUrlChanged(false);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				SLog.e(String
						.format("onFailure----url:%s  \nstatusCode:%d  \nerrorResponse:%s  \ne:%s",
								url, statusCode, (errorResponse != null ? new String(
										errorResponse) : "")
										, e != null ? e.toString() : ""));

				// The listener gets the throwable's message, not the error body.
				if (listenner != null) {
					listenner.onFailure(statusCode, e.getMessage());
				}

				// Switching happens after the listener returns, so anything the listener reads
				// from the data center still sees the old base URL.
				useSpareUrl(url);
			}
		};

		RequestParams requestParams = new RequestParams(params);
		// A method other than GET or POST leaves handle null, so cancel returns false.
		switch (method) {
		case GET:
			handle = client.get(url, requestParams, handler);
			break;

		case POST:
			handle = client.post(url, requestParams, handler);
			break;

		default:
			break;
		}
	}

	public boolean cancel() {
		// Only an unfinished call is cancelled; the return value reflects whether the library
		// marked it cancelled.
		if (handle != null && !handle.isFinished()) {
			handle.cancel(true);
			return handle.isCancelled();
		}
		return false;
	}

	public void cancelAndClearListenner() {
		// Clearing the listener after cancelling keeps a response that still arrives from reaching
		// the old listener.
		cancel();
		listenner = null;
	}

	/**
	 * 切换备用Url
	 */
	private void useSpareUrl(String url) {
		// Exceptions while switching are only logged, so the failure path never throws from here.
		try {
			// A switch happens only for URLs under the current API base, and only while spare URLs
			// are enabled and configured.
			if (SDataCenter.getInstance().isUseSpareURL() && SDataCenter.getInstance().getSpareURLs()!=null
				&& SDataCenter.getInstance().getSpareURLs().length > 0 && url.startsWith(SDataCenter.getInstance().getApiURL())
			) {
				int index = SDataCenter.getInstance().getSpareURLIndex();
				if (SDataCenter.getInstance().getSpareURLs().length > 0) {
					// Spare URLs are used in order. For example, with three spares and index 2 the
					// third is used and the index becomes 3, after which further failures change
					// nothing. Each switch is announced as spare_url_changed with the index used.
					if (index < SDataCenter.getInstance().getSpareURLs().length) {
						SDataCenter.getInstance().setApiUrlChanged(true);
						SDataCenter.getInstance().setApiURL(SDataCenter.getInstance().getSpareURLs()[index]);
						SNotificationCenter.getInstance().post("spare_url_changed", index);

						index++;
						SDataCenter.getInstance().setSpareURLIndex(index);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
