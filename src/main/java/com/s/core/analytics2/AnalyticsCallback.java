/*
 * Declares the single callback that receives the server's JsonResponse when an event submission
 * succeeds.
 */
package com.s.core.analytics2;

import com.s.core.model.JsonResponse;

/**
 * 事件提交成功回调
 */
public interface AnalyticsCallback {
    void onSuccess(JsonResponse response);
}
