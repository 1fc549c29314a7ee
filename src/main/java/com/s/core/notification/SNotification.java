/*
 * Holds one posted notification: its key, an arbitrary payload and the listener it is delivered
 * to, all public and mutable.
 */
package com.s.core.notification;

public final class SNotification {
	public String key;
	public Object userObject;
	public SNotificationListener listener;
	
	public SNotification(String key, Object userObject, SNotificationListener listener) {
		this.key = key;
		this.userObject = userObject;
		this.listener = listener;
	}
}
