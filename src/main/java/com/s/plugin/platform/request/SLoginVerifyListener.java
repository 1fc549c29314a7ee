/*
 * Callbacks from login verification: success with the parsed reply, failure with an error, an
 * update left to the game, or the user cancelling activation.
 */
package com.s.plugin.platform.request;

import com.s.core.entity.SAppUpdateInfo;
import com.s.core.entity.SError;
import com.s.plugin.platform.entity.SLoginVerify;

public interface SLoginVerifyListener {
	public void onLoginVerifySuccess(SLoginVerify loginVerify);
	public void onLoginVerifyFailure(SError error);
	public void onGameUpdate(SAppUpdateInfo appUpdateInfo);
	public void onActivateCanceled();
}
