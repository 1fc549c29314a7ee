/*
 * Asks for a list of runtime permissions through XXPermissions and reports the outcome to a
 * PermissionListener. An explanatory tip dialog is shown before the request is made. If every
 * permission is already granted, the listener succeeds at once and no dialog appears. In force
 * mode, a partial grant or a refusal opens a blocking dialog that sends the user to the app's
 * permission settings and then ends the process.
 */
package com.s.xx.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.text.TextUtils;

import com.s.core.common.SDialogOnClickListener;
import com.s.core.common.SLog;
import com.s.core.common.SUtils;
import com.s.core.language.SLanguage;

import java.util.List;

public class SPermission {
    /**
     * Used both for the permission checks and as the host of each dialog shown here.
     */
    private Activity mActivity;

    public SPermission(Activity activity) {
        this.mActivity = activity;
    }

    /**
     *
     * @param permissions 权限列表
     * @param msg 提示语
     * @param isForce 是否强制，当用户未授权时，一直弹出请求授权框
     * @param permissionListener 授权监听回调
     */
    public void checkPermission(final List<String> permissions, final String msg, final boolean isForce, final PermissionListener permissionListener) {
        // The user is prompted only when at least one listed permission is missing.
        if (!XXPermissions.isHasPermission(mActivity, permissions.toArray(new String[permissions.size()]))) {
            SUtils.showTipDialog(mActivity, "", msg, new SDialogOnClickListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // The request starts only from the tip dialog's positive button, and isForce
                    // is also passed on to constantRequest.
                    XXPermissions.with(mActivity)
                            .constantRequest(isForce)
                            .permission(permissions)
                            .request(new OnPermission() {

                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    SLog.d("请求成功的权限组 granted:"+granted + ", isAll:"+isAll);
                                    // A partial grant (isAll false) reports neither success nor
                                    // failure to the listener; when isForce is set, it only shows
                                    // the force dialog.
                                    if (isAll) {
                                        if (permissionListener != null) {
                                            permissionListener.onRequestSuccess();
                                        }
                                    } else if(isForce){
                                        showForcePermissionDialog(msg);
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    SLog.d("请求失败的权限组 denied:"+denied + ", quick:"+quick);
                                    if (permissionListener != null) {
                                        // Failure is reported before the force dialog, so the
                                        // listener runs even if the process is ended afterwards.
                                        permissionListener.onRequestFailed(denied);
                                    }

                                    if(isForce){
                                        showForcePermissionDialog(msg);
                                    }
                                }

                            });
                }
            });

        }else {
            //已经授权了
            if (permissionListener != null) {
                permissionListener.onRequestSuccess();
            }
        }
    }

    private void showForcePermissionDialog(String msg){
        // A null or empty message skips the dialog, so force mode then neither opens settings nor
        // exits.
        if(TextUtils.isEmpty(msg)){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(SLanguage.getInstance().getLocalizedString("hint"));
        builder.setMessage(msg);
        // The dialog cannot be cancelled, so the button, which leads to settings and termination,
        // is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(SLanguage.getInstance().getLocalizedString("got_it"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //跳转到应用权限设置界面
                XXPermissions.gotoPermissionSettings(mActivity);
                //关闭当前进程
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
        builder.show();
    }
}
