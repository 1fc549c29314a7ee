package com.s.core.analytics;

import com.s.core.entity.SHttpEntityBase;

/**
 * 提交数据接口回调
 */
public interface SAnalyticsListener {
	/** 
	 * @param  entity 回调json
	 * */
	public void onSuccess(SHttpEntityBase entity);
}
