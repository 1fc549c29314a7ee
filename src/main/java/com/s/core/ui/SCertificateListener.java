package com.s.core.ui;

/**
 * real name authentication result
 */
public interface SCertificateListener {

	/**
	 * real name authentication success
	 */
	void onSuccess(String str_status);

}
