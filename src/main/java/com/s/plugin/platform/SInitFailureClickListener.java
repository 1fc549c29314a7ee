/*
 * Closes the dialog, records that initialisation failed, and reports an init failure carrying the
 * text PlatformMessages returns for its failure key.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

import com.s.plugin.platform.messages.PlatformMessages;

/**
 * <Pre>
 * 标记初始化失败并通知
 * </Pre>
 */
class SInitFailureClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SInitFailureClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is cleared first so that initSDK will not skip a later retry.
        SPlatformWrapper.setInitState(wrapper, false);
        SPlatformWrapper.notifyInitFailure(wrapper, PlatformMessages.getMessage("初始化失败"));
    }
}
