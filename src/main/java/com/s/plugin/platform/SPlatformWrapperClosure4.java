package com.s.plugin.platform;

import android.content.DialogInterface;

class SPlatformWrapperClosure4 implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SPlatformWrapperClosure4(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.setAntiAddictionQuery(wrapper, 1);
    }
}
