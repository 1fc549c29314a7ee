/*
 * Shows and hides a single reusable, non-cancelable ProgressDialog, doing all dialog work through
 * handlers on the context's main looper.
 */
package com.s.core.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
 * 
 * @Description: 提示框
 * 
 */
public class ProgressHelper {
	
	/**
	 * 初始化
	 */
	public ProgressHelper(Context context) {
		this.context = context;
	}
	
	private Context context;
	
	public Context getContext() {
		return context;
	}
	
	private ProgressDialog dialog;
	
	/**
	 * 显示提示框
	 */
	public void showProgress(final String message) {
		// The dismiss is posted before the show, so on the same looper an old dialog is closed
		// before the new message is displayed.
		dismissProgress();
		Handler handler = new Handler(getContext().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The dialog is created once and reused for later messages.
				if (dialog == null) {
					dialog = new ProgressDialog(getContext());
				}
				dialog.setMessage(message);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}
	
	/**
	 * 隐藏提示框
	 */
	public void dismissProgress() {
		if (dialog != null && dialog.isShowing()) {
			Handler handler = new Handler(getContext().getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					dialog.cancel();
					dialog.dismiss();
				}
			});
		}
	}
	
}
