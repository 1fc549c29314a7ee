/*
 * Closes the dialog and, through the wrapper's notifyStatus bridge, reports a login failure whose
 * custom error text comes from PlatformMessages.getLoginMessage.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

import com.s.plugin.platform.messages.PlatformMessages;

class SLoginFailureClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SLoginFailureClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.notifyStatus(wrapper, PlatformMessages.getLoginMessage());
    }
}
