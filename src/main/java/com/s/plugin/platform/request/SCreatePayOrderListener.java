/*
 * Callback pair for an order request: the parsed order on success, or an error.
 */
package com.s.plugin.platform.request;

import com.s.core.entity.SError;
import com.s.plugin.platform.entity.SPayOrder;

public interface SCreatePayOrderListener {
	public void onCreatePayOrderSuccess(SPayOrder payOrder);
	public void onCreatePayOrderFailure(SError error);
}
