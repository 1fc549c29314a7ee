/*
 * Closes the dialog and runs initialisation again through the wrapper; initSDK's guard makes this
 * a no-op once init has succeeded.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

class SReinitClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SReinitClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.reinitSDK(wrapper);
    }
}
