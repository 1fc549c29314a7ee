package com.s.plugin.platform;

import android.content.DialogInterface;

import com.s.plugin.platform.messages.PlatformMessages;

class SPlatformWrapperClosure13 implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SPlatformWrapperClosure13(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.notifyStatus(wrapper, PlatformMessages.getLoginMessage());
    }
}
