/*
 * Declares the callback that receives a posted notification, including its payload.
 */
package com.s.core.notification;

public interface SNotificationListener {
	void onNotificationReceived(SNotification notification);
}
