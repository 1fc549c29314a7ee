/*
 * Handles the confirm button of a demo login dialog: the typed account is trimmed, saved through
 * the given preferences editor, and sent as the uid for login verification.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * <Pre>
 * 保存输入的测试账号并提交登录校验
 * </Pre>
 */

class SDemoLoginClickListener implements DialogInterface.OnClickListener {
    final SPlatformWrapper wrapper;
    private final EditText input;
    private final SharedPreferences.Editor editor;

    SDemoLoginClickListener(SPlatformWrapper wrapper, EditText input, SharedPreferences.Editor editor) {
        this.wrapper = wrapper;
        this.input = input;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String youAccount = input.getText().toString().trim();
        // Empty or whitespace-only input only shows a toast; nothing is saved and verification is
        // not started.
        if (youAccount == null || youAccount.length() == 0) {
            Toast.makeText(SPlatformWrapper.getContext(wrapper), "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        editor.putString("_DemoUserName_", youAccount);
        // commit writes synchronously, so the name is stored before verification begins.
        editor.commit();
        Map<String, String> meta = new HashMap<String, String>();
        // Verification gets a map with the uid key only, set to the saved account name.
        meta.put("uid", youAccount);
        SPlatformWrapper.verifyLogin(wrapper, meta);
    }
}
