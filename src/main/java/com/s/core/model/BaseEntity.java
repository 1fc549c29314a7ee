/*
 * Base for model entities, optionally keeping the string map each one was built from.
 */
package com.s.core.model;

import java.util.Map;

/**
 * 网络数据请求回调参数类的超类
 */
public abstract class BaseEntity {
	
	private Map<String, String> params;
	
	public BaseEntity() {}
	
	public BaseEntity(Map<String, String> params) {
		this.params = params;
	}

}
