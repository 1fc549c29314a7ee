/*
 * Closes the dialog when its button is clicked and takes no further action.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

class SDismissClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SDismissClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
