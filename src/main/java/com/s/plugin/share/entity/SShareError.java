/*
 * Builds share errors: cancellation uses code 10 with a fixed message, and failure uses code 11
 * with either a default message or the caller's message.
 */
package com.s.plugin.share.entity;

import com.s.core.entity.SError;

public class SShareError extends SError {
    public static final int ERROR_CODE_SHARE_CANCEL = 10;
    public static final int ERROR_CODE_SHARE_FAILURE = 11;

    public static SError getShareCancel(){
        return new SError(ERROR_CODE_SHARE_CANCEL,"分享取消");
    }

    public static SError getShareFailure(){
        return getShareFailure("分享失败");
    }

    public static SError getShareFailure(String errMsg){
        return new SError(ERROR_CODE_SHARE_FAILURE,errMsg);
    }

}
