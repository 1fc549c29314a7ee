/*
 * Closes the dialog and, through the wrapper's bridge method, reports an anti-addiction query
 * result with status value 1.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

class SAntiAddictionNonageClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SAntiAddictionNonageClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.setAntiAddictionQuery(wrapper, 1);
    }
}
