/*
 * Callback contract for network diagnosis: progress text during the run, then an SNetConfig at the
 * end.
 */
package com.s.netease.LDNetDiagnoService;

import com.s.core.entity.SNetConfig;

public interface LDNetDiagnoListener {

    /**
     * 更新诊断信息
     */
    void OnNetDiagnoUpdated(String info);

    /**
     * 诊断结束
     */
    void OnNetDiagnoFinished(SNetConfig config);
}
