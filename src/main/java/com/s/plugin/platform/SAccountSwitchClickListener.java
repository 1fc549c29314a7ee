/*
 * Handles the confirm button of the account-switch dialog: it closes the dialog, clears the
 * current account through the wrapper, then starts login again and shows a toast saying the game
 * should go back to its pre-login screen.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * <Pre>
 * 切换账号：清除当前账号后重新登录
 * </Pre>
 */

class SAccountSwitchClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;

    SAccountSwitchClickListener(SPlatformWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        // The account is cleared before doLogin so the new login starts from a logged-out state.
        SPlatformWrapper.clearAccount(wrapper);
        wrapper.doLogin();
        Toast.makeText(SPlatformWrapper.getContext(wrapper),
                "切换账号成功，此时SDK会重新调起登录，游戏请返回登录前的页面", Toast.LENGTH_LONG).show();
    }
}
