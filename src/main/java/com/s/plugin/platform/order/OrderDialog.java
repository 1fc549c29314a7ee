/*
 * Sends the order POST as soon as it is constructed and shows a progress indicator until the
 * request returns. A successful paid order goes to OrderCallback.onResponse, and a successful free
 * order only shows the remaining free count. A failed server response shows an error dialog and a
 * failed request shows a toast; both end in OrderCallback.onError.
 */
package com.s.plugin.platform.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.s.core.language.SLanguage;
import com.s.core.model.StatusInfo;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequest;
import com.s.core.network.SRequestListenner;
import com.s.core.sdk.ProgressHelper;
import com.s.core.sdk.SAppUtils;
import com.s.core.sdk.SDebugLog;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.Map;

/**
 * 创建订单对话框：处理用户等待反馈
 */
public final class OrderDialog extends ProgressHelper {
    private OrderCallback callback;
    /**
     * The request starts inside the constructor, so the callback must be ready before the object
     * is created. The map becomes the POST parameters for the order path.
     */
    public OrderDialog(final Context context, Map<String, String> map, final OrderCallback callback){
        super(context);
        this.callback = callback;
        this.showProgress(SLanguage.getInstance().getLocalizedString("loading"));
        SHttpUtils.requestWithPath(getContext(), SRequest.POST, "order", map, new SRequestListenner() {
            @Override
            public void onSuccess(String data) {
                dismissProgress();
                final SPayOrder orderResponse = new SPayOrder(data);
                //验证返回结果
                if (orderResponse.success) {
                    // Free orders never reach onResponse. A freePayCount of -1 shows nothing at
                    // all, while "2" shows a dialog saying 2 free recharges remain.
                    if (orderResponse.isFreePay) {
                        if (!orderResponse.freePayCount.equals("-1")) {
                            showFreeCountDialog(orderResponse.freePayCount);
                        }
                    } else {
                        //拉起支付
                        callback.onResponse(orderResponse);
                    }
                } else {
                    showErrorDialog(orderResponse);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgress();
                if(callback != null){
                    // Reports code 30010, the same number as SPayOrder.PAY_CLOSED, whatever code
                    // the request failed with. The toast then shows the raw failure message.
                    callback.onError(new StatusInfo(30010, "下单请求超时"));
                }
                SAppUtils.showToast(getContext(), msg);
            }
        });
    }

    private void showErrorDialog(final SPayOrder orderResponse) {
        //显示错误弹窗
        String title_btn = SLanguage.getInstance().getLocalizedString("confirm");
        // Only PAY_CLOSED changes the button text; every other failed response gets the same
        // dialog.
        if (SPayOrder.PAY_CLOSED == orderResponse.code) {
            SDebugLog.errorLog("充值关闭");
            title_btn = SLanguage.getInstance().getLocalizedString("continue_the_game");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(orderResponse.title);
        builder.setMessage(orderResponse.message);
        // The dialog is not cancelable, so the button is the only way to close it. Tapping the
        // button is what calls onError, if a callback is set.
        builder.setCancelable(false);
        builder.setPositiveButton(title_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onError(new StatusInfo(orderResponse.code, orderResponse.message != null ? orderResponse.message : "充值关闭"));
                }
            }
        });
        builder.show();
    }

    private void showFreeCountDialog(String count) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示");
        builder.setMessage("您的免费充值剩余" + count + "次");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Shown 1.5 seconds later on the main thread, after the progress indicator has already
        // been dismissed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                builder.show();
            }
        }, 1500);
    }
}
