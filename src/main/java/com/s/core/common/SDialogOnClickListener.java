/*
 * Single callback for a dialog's confirm action; showTipDialog also calls it when it skips an
 * empty message.
 */
package com.s.core.common;

/**
* 确认按钮监听接口
*/
public interface SDialogOnClickListener {
	public void onPositiveButtonClicked();
}
