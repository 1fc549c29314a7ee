/*
 * Closes the dialog, marks initialisation as succeeded and sends the init success callback;
 * because the flag is set, later initSDK calls return early.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

/**
 * <Pre>
 * 标记初始化成功并通知
 * </Pre>
 */

class SInitSuccessClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SInitSuccessClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.setInitState(wrapper, true);
        SPlatformWrapper.notifyInitSuccess(wrapper);
    }
}
