/*
 * Receives the outcome of an order request; OrderDialog calls only onResponse and onError.
 */
package com.s.plugin.platform.order;

import com.s.core.model.StatusInfo;
import com.s.core.model.VersionInfo;
import com.s.plugin.platform.entity.SPayOrder;

public interface OrderCallback {
    /**
     * 有数据
     */
    void onResponse(SPayOrder result);

    /**
     * 请求错误
     */
    void onError(StatusInfo statusInfo);

    /**
     * 取消下单
     */
    void onCancel();

    /**
     * 下单之前强制版本更新
     */
    void onUpdate(VersionInfo app_version_info);
}
