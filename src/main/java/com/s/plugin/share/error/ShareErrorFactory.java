/*
 * Wraps a caller's message into a StatusInfo that carries the share-failure code 11.
 */
package com.s.plugin.share.error;

import com.s.core.model.StatusInfo;
import com.s.plugin.share.entity.SShareError;

public class ShareErrorFactory extends StatusInfo {

    public static StatusInfo createShareFailure(String msg) {
        return new StatusInfo(SShareError.ERROR_CODE_SHARE_FAILURE,msg);
    }
}
