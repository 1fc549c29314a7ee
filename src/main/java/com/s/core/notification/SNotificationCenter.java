/*
 * Maps each string key to one listener and calls that listener synchronously when its key is
 * posted, passing the stored SNotification with the posted object attached.
 */
package com.s.core.notification;

import java.util.ArrayList;
import java.util.List;

public final class SNotificationCenter {
	private static SNotificationCenter instance;
	
	private List<SNotification> notifications = new ArrayList<SNotification>();
	
	private SNotificationCenter() {
	}
	
	public static SNotificationCenter getInstance() {
		if (instance == null) {
			instance = new SNotificationCenter();
		}
		return instance;
	}
	
	/**
	 * Removing the old entry first keeps one notification per key, so a second add replaces the
	 * earlier listener.
	 */
	public void add(String key, SNotificationListener listener) {
		SNotification notification = new SNotification(key, null, listener);
		remove(key);
		notifications.add(notification);
	}
	
	public void remove(String key) {
		if (notifications == null || notifications.size() <= 0 || key == null || key.length() <= 0) {
			return;
		}
		for (SNotification notification : notifications) {
			if (notification.key.equals(key)) {
				notifications.remove(notification);
				// Stopping right after the removal means the for-each iterator is not advanced
				// over the changed list, which would throw ConcurrentModificationException.
				break;
			}
		}
	}
	
	public void clear() {
		notifications.clear();
	}
	
	public void post(String key, Object userObject) {
		SNotification notification = get(key);
		if (notification != null) {
			// The same notification object is reused, so the object stays attached until the next
			// post for this key; post(key) sets it to null.
			notification.userObject = userObject;
			notification.listener.onNotificationReceived(notification);
		}
	}
	
	public void post(String key) {
		post(key, null);
	}
	
	public SNotification get(String key) {
		if (key == null || key.length() <= 0) {
			return null;
		}
		for (SNotification notification : notifications) {
			if (notification.key.equals(key)) {
				return notification;
			}
		}
		return null;
	}
	
	public boolean has(String key) {
		return get(key) != null;
	}
	
}
