/*
 * Plain holder of one public string id, with no behaviour.
 */
package com.s.plugin.platform.entity;

public final class SWechat {
	public String id;
}
