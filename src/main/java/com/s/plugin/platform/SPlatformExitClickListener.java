/*
 * Handles the button that asks for the platform exit dialog: it closes the current dialog,
 * requests the exit flow through doPlatformExit, and shows a toast telling the game to display its
 * exit dialog.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * <Pre>
 * 退出游戏对话框
 * </Pre>
 */

class SPlatformExitClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SPlatformExitClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.requestExitDialog(wrapper);
        Toast.makeText(SPlatformWrapper.getContext(wrapper),
                "请显示游戏退出对话框", Toast.LENGTH_SHORT).show();
    }
}
