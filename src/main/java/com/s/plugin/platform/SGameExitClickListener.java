/*
 * Confirms a game exit: after closing the dialog it sends the exit callback through the wrapper,
 * then shows a toast asking the player to quit.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

class SGameExitClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SGameExitClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.exitGame(wrapper);
        Toast.makeText(SPlatformWrapper.getContext(wrapper),
                "请退出游戏", Toast.LENGTH_SHORT).show();
    }
}
