/*
 * Requests a pay order from the server's order path as soon as it is built and reports the outcome
 * through SCreatePayOrderListener. A normal order goes to onCreatePayOrderSuccess, a rejected one
 * shows a dialog whose button reports the server's code, and a network failure reports code 30010
 * and shows a toast. A free-pay order makes no listener call and at most shows a delayed count
 * alert.
 */
package com.s.plugin.platform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.s.core.common.SLog;
import com.s.core.common.SProgressDialogHandler;
import com.s.core.common.SUtils;
import com.s.core.entity.SError;
import com.s.core.language.SLanguage;
import com.s.core.network.SHttpUtils;
import com.s.core.network.SRequest;
import com.s.core.network.SRequestListenner;
import com.s.plugin.platform.entity.SPayOrder;

import java.util.Map;

public final class SPayOrderHandler extends SProgressDialogHandler {

	private SCreatePayOrderListener listener;
	
	public SPayOrderHandler(Context context, Map<String, String> params, SCreatePayOrderListener listener) {
		super(context);
		
		this.listener = listener;
		
		showProgressDialog(SLanguage.getInstance().getLocalizedString("loading"));
		SHttpUtils.requestWithPath(getContext(), SRequest.POST, "order", params, new SRequestListenner() {
			
			@Override
			public void onSuccess(String responseText) {
				dismissProgressDialog();
				
				SPayOrder payOrder = new SPayOrder(responseText);
				if(payOrder.success){
					// Free pay skips the listener; a count of "-1" shows nothing, and any other
					// count shows the remaining-count alert.
					if(payOrder.isFreePay){
						if(!payOrder.freePayCount.equals("-1")){
							showFreePayAlert(payOrder.freePayCount);
						}
						
					}else{
						listener.onCreatePayOrderSuccess(payOrder);
					}
				}else{
					doCreatePayOrderFailure(payOrder);
				}
			}
			
			@Override
			public void onFailure(int statusCode, String responseText) {
				dismissProgressDialog();
				// The failure is reported before the toast, which shows the raw response text.
				if(listener!=null){
					listener.onCreatePayOrderFailure(new SError(30010, "下单请求超时"));
				}
				SUtils.showToast(getContext(), responseText);
			}
		});
	}

	private void doCreatePayOrderFailure(final SPayOrder payOrder){
		String confirmTitle = SLanguage.getInstance().getLocalizedString("confirm");
		// A closed-payment code only changes the button label to continue_the_game and logs it;
		// the listener still gets a failure once the button is tapped.
		if(SPayOrder.PAY_CLOSED == payOrder.code){
			SLog.e("充值关闭");
			confirmTitle = SLanguage.getInstance().getLocalizedString("continue_the_game");
		}
		
	    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertBuilder.setTitle(payOrder.title);
        alertBuilder.setMessage(payOrder.message);
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(confirmTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                
                if(listener!=null){
                	// Falls back to a fixed closed-payment text when the server sent no message.
                	listener.onCreatePayOrderFailure(new SError(payOrder.code, payOrder.message!=null ? payOrder.message : "充值关闭"));
                }
           }
        });
		
		alertBuilder.show();
	}
	
	private void showFreePayAlert(String freePayCount){
		final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		alertBuilder.setTitle("提示");
		alertBuilder.setMessage("您的免费充值剩余" + freePayCount + "次");
		alertBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		// 延迟1.5秒后显示弹窗
		final Handler handler = new Handler(Looper.getMainLooper()); 
		final Runnable runnable = new Runnable() { 
		@Override 
		public void run() { 
			alertBuilder.show();
		} }; 
		// The show call is posted to the main looper, so it runs on the UI thread whatever thread
		// called this method.
		handler.postDelayed(runnable, 1500);
	}
}
