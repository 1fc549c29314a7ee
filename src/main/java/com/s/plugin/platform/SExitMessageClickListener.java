/*
 * Closes the dialog, then shows the exit text from PlatformMessages as a toast through the
 * wrapper; no exit callback is sent to the game.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;

import com.s.plugin.platform.messages.PlatformMessages;

class SExitMessageClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SExitMessageClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        SPlatformWrapper.showMessage(wrapper, PlatformMessages.getExitMessage());
    }
}
