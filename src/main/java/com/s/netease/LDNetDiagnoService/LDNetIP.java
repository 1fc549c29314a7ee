/*
 * Fetches public IP details as JSON text from a public web service with an HTTP GET. The text or
 * error message is then passed to a caller-supplied listener through one shared instance.
 */
package com.s.netease.LDNetDiagnoService;

import android.content.Context;

import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequest;
import com.s.core.network.SRequestListenner;

/**
 * 获取Net IP
 */

public class LDNetIP {

    public static LDNetIP instance;
    public LDNetIPListener netIPListener;

    /**
     * Lazily creates the shared instance on first call and returns that same object on later
     * calls.
     */
    public static LDNetIP getInstance() {
        if (instance == null) {
            instance = new LDNetIP();
        }
        return instance;
    }

    public void getNetIP(Context context, final LDNetIPListener listener) {
        // Stored in the field, but the callbacks below call the parameter directly.
        netIPListener = listener;
        String url = "https://ifconfig.co/json";
        SHttpUtils.request(context, SRequest.GET, url, new SRequestListenner() {
            @Override
            public void onSuccess(String data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                // Only the message is forwarded; the numeric error code is dropped.
                listener.onFailed(errorMsg);
            }
        }, false);
    }

    public interface LDNetIPListener {

        void onSuccess(String data);

        void onFailed(String errorMsg);
    }

}
