/*
 * Handles cancelling the exit dialog: it closes the dialog and shows a short toast saying the exit
 * was cancelled, leaving game and account state as they were.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SExitCancelClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SExitCancelClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Toast.makeText(SPlatformWrapper.getContext(wrapper), "取消退出，不作处理", Toast.LENGTH_SHORT).show();
    }
}
