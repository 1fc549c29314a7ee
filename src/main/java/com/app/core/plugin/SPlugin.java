/*
 * Abstract base for a plugin tied to the host Activity's lifecycle and driven by SPluginManager.
 * init stores the Activity that getActivity returns, and getActivity gives null until then. The
 * other hooks only log the runtime class name and the hook name through SLog.d, for subclasses to
 * override.
 */
package com.app.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.common.SLog;

public abstract class SPlugin {

	/**
	 * Int values that a subclass can return from getTag and a caller can pass to
	 * SPluginManager.getPluginByTag; nothing here checks that a plugin's tag is one of them.
	 */
	public static final int PLUGIN_PLATFORM = 0;
	public static final int PLUGIN_SHARE = 1;
	
	private Activity activity;
	
	public SPlugin() {
		super();
	}
	
	protected Activity getActivity() {
		return activity;
	}
	
	protected void init(Activity activity) {
		this.activity = activity;
		SLog.d(getClass().getName() + "->init");
	}
	
	/**
	 * SPluginManager.getPluginByTag returns the first plugin whose tag equals the requested value.
	 */
	public abstract int getTag();
	
	protected void onStart() {
		SLog.d(getClass().getName() + "->onStart");
	}
	
	protected void onPause() {
		SLog.d(getClass().getName() + "->onPause");
	}
	
	protected void onResume() {
		SLog.d(getClass().getName() + "->onResume");
	}
	
	protected void onStop() {
		SLog.d(getClass().getName() + "->onStop");
	}
	
	protected void onDestroy() {
		SLog.d(getClass().getName() + "->onDestroy");
	}
	
	protected void onRestart() {
		SLog.d(getClass().getName() + "->onRestart");
	}
	
	protected void onNewIntent(Intent intent) {
		SLog.d(getClass().getName() + "->onNewIntent");
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SLog.d(getClass().getName() + "->onActivityResult");
	}
	
	protected void onConfigurationChanged(Configuration newConfig) {
		SLog.d(getClass().getName() + "->onConfigurationChanged");
	}
	
	protected void onWindowFocusChanged(boolean hasFocus) {
		SLog.d(getClass().getName() + "->onWindowFocusChanged");
	}
	
	protected void onSaveInstanceState(Bundle outState) {
		SLog.d(getClass().getName() + "->onSaveInstanceState");
	}
	
	protected void onBackPressed() {
		SLog.d(getClass().getName() + "->onBackPressed");
	}
	
	protected void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
		SLog.d(getClass().getName() + "->onRequestPermissionsResult");
	}
	
	/**
	 * Called by SPluginManager.release, which leaves the plugin registered; unLoadAllPlugins drops
	 * the plugin without calling this.
	 */
	protected void release() {
		SLog.d(getClass().getName() + "->release");
	}
	
}
