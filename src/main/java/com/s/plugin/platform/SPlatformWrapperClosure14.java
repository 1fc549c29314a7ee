package com.s.plugin.platform;

import android.content.DialogInterface;

class SPlatformWrapperClosure14 implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SPlatformWrapperClosure14(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.reinitSDK(wrapper);
    }
}
