/*
 * A request stored for later retry, identified by id and carrying the number of failed attempts so
 * far.
 */
package com.s.core.network;

public class SRequestCache extends SRequest {

	public String id;
	public int retryTimes;

	public SRequestCache() {
	}

	/** 通过id以及请求对象创建本地缓存请求对象 */
	public SRequestCache(String id, SRequest request) {
		// The listener, client and handle are not taken over, and retryTimes starts at 0.
		this.id = id;
		this.method = request.method;
		this.url = request.url;
		this.params = request.params;
	}

	public void setListenner(SRequestListenner listenner) {
		this.listenner = listenner;
	}
}
