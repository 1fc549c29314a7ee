/*
 * Shows and hides one reusable, non-cancellable progress dialog for a context. Every UI change is
 * posted to the context's main looper, so callers may run on any thread. showProgressDialog first
 * queues a dismiss of a visible dialog, then queues the show with the new message, and both run in
 * that order on the same looper.
 */
package com.s.core.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

/**
* 圆形旋转运行中控件等待提示对话框
*/
public class SProgressDialogHandler {

	private ProgressDialog progressDialog;

	private Context context;

	public SProgressDialogHandler(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return this.context;
	}

	public void showProgressDialog(final String msg) {
		dismissProgressDialog();

		(new Handler(getContext().getMainLooper())).post(new Runnable() {
			@Override
			public void run() {
				// Created on the first show and reused for later messages.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(getContext());
				}

				progressDialog.setMessage(msg);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		});
	}

	public void dismissProgressDialog() {
		// The dismiss is posted only when a dialog exists and is showing; otherwise nothing is
		// queued.
		if (progressDialog != null && progressDialog.isShowing()) {
			(new Handler(getContext().getMainLooper())).post(new Runnable() {
				@Override
				public void run() {
					progressDialog.cancel();
					progressDialog.dismiss();
				}
			});
		}
	}

}
