/*
 * Builds SError values for platform login, account switch, payment and init outcomes, each factory
 * pairing one fixed code with a message. Login and payment messages come from SLanguage string
 * keys, while the others use fixed Chinese text or a caller string.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SError;
import com.s.core.language.SLanguage;

public final class SErrorPlatform extends SError {
	/**
	 * Code for errors outside the listed groups; getCustomError uses it.
	 */
	public static final int ERROR_CODE_OTHER = -1;

	/**
	 * Codes group by tens: 1x for login and account switch, 21 and 22 for payment, 30 for init.
	 */
	public static final int ERROR_CODE_LOGIN_FAILURE = 11;
	public static final int ERROR_CODE_LOGIN_CANCEL = 12;

	public static final int ERROR_CODE_ACCOUNTSWITCH_FAILURE = 13;
	public static final int ERROR_CODE_ACCOUNTSWITCH_CANCEL = 14;

	public static final int ERROR_CODE_PAY_FAILURE = 21;
	public static final int ERROR_CODE_PAY_CANCEL = 22;

	public static final int ERROR_CODE_INIT_FAILURE = 30;

	public SErrorPlatform(int code, String message) {
		super(code, message);
	}

	public static SError getInitFailure(String msg){
		// A null msg falls back to fixed text; an empty string is kept as given.
		return new SErrorPlatform(ERROR_CODE_INIT_FAILURE, null != msg ? msg : "初始化失败");
	}

	public static SError getLoginFailure() {
		return new SErrorPlatform(ERROR_CODE_LOGIN_FAILURE, SLanguage.getInstance().getLocalizedString("error_login_fail"));
	}
	
	public static SError getLoginCancel() {
		return new SErrorPlatform(ERROR_CODE_LOGIN_CANCEL, SLanguage.getInstance().getLocalizedString("error_login_cancel"));
	}
	
	public static SError getAccountSwitchFailure() {
		return new SErrorPlatform(ERROR_CODE_ACCOUNTSWITCH_FAILURE, "帐号切换失败");
	}
	
	public static SError getAccountSwitchCancel() {
		return new SErrorPlatform(ERROR_CODE_ACCOUNTSWITCH_CANCEL, "帐号切换取消");
	}
	
	public static SError getPayFailure() {
		return new SErrorPlatform(ERROR_CODE_PAY_FAILURE, SLanguage.getInstance().getLocalizedString("error_pay_fail"));
	}
	
	public static SError getPayCancel() {
		return new SErrorPlatform(ERROR_CODE_PAY_CANCEL, SLanguage.getInstance().getLocalizedString("error_pay_cancel"));
	}
	
	public static SError getPayError(String errMessage) {
		// Shares code 21 with getPayFailure; only the message differs when errMessage is given.
		if(null == errMessage)
			errMessage = SLanguage.getInstance().getLocalizedString("error_pay_fail");
		return new SErrorPlatform(ERROR_CODE_PAY_FAILURE, errMessage);
	}
	
	public static SError getCustomError(String message) {
		if(null == message)
			message = "其他错误";
		return new SErrorPlatform(ERROR_CODE_OTHER, message);
	}
}
