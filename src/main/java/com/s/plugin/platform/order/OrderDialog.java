package com.s.plugin.platform.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.s.core.locale.LocaleManager;
import com.s.core.model.StatusInfo;
import com.s.core.net.HttpClient;
import com.s.core.net.ResponseCallback;
import com.s.core.sdk.ProgressHelper;
import com.s.core.sdk.SAppUtils;
import com.s.core.sdk.SDebugLog;
import com.s.plugin.platform.response.OrderResponse;

import java.util.Map;

/**
 * 创建订单对话框：处理用户等待反馈
 */
public final class OrderDialog extends ProgressHelper {
    private OrderListener callback;
    public OrderDialog(final Context context, Map<String, String> map, final OrderListener callback){
        super(context);
        this.callback = callback;
        this.showProgress(LocaleManager.getInstance().getString("loading"));
        HttpClient.request(getContext(), 2, "order", map, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                dismissProgress();
                final OrderResponse orderResponse = new OrderResponse(data);
                //验证返回结果
                if (orderResponse.isSuccess) {
                    if (orderResponse.hasFreeCount) {
                        if (!orderResponse.freeCount.equals("-1")) {
                            showFreeCountDialog(orderResponse.freeCount);
                        }
                    } else {
                        //拉起支付
                        callback.onOrderCreated(orderResponse);
                    }
                } else {
                    showErrorDialog(orderResponse);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissProgress();
                if(callback != null){
                    callback.onOrderFailed(new StatusInfo(30010, "下单请求超时"));
                }
                SAppUtils.showToast(getContext(), msg);
            }
        });
    }

    private void showErrorDialog(final OrderResponse orderResponse) {
        //显示错误弹窗
        String title_btn = LocaleManager.getInstance().getString("confirm");
        if (30010 == orderResponse.code) {
            SDebugLog.errorLog("充值关闭");
            title_btn = LocaleManager.getInstance().getString("continue_the_game");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 5);
        builder.setTitle(orderResponse.title);
        builder.setMessage(orderResponse.message);
        builder.setCancelable(false);
        builder.setPositiveButton(title_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onOrderFailed(new StatusInfo(orderResponse.code, orderResponse.message != null ? orderResponse.message : "充值关闭"));
                }
            }
        });
        builder.show();
    }

    private void showFreeCountDialog(String count) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), 5);
        builder.setTitle("提示");
        builder.setMessage("您的免费充值剩余" + count + "次");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                builder.show();
            }
        }, 1500);
    }
}
