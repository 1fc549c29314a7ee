/*
 * Abstract base for a plugin that follows the host Activity's lifecycle. init stores the Activity
 * that getActivity later returns, so getActivity gives null until init has run. Every other hook
 * only writes a debug line made of the runtime class name and the hook name, and subclasses
 * override the hooks they need.
 */
package com.app.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.sdk.SDebugLog;

public abstract class PluginBase {

	/**
	 * Set only by init and reached by subclasses through getActivity.
	 */
	private Activity activity;

	protected Activity getActivity() {
		return activity;
	}

	/**
	 * PluginRegistry.getPluginByTag returns the first plugin whose tag equals the requested value,
	 * so two plugins with the same tag cannot both be found that way.
	 */
	public abstract int getTag();

	protected void init(Activity activity) {
		this.activity = activity;
		SDebugLog.debugLog(getClass().getName() + "->init");
	}

	protected void onStart() {
		SDebugLog.debugLog(getClass().getName() + "->onStart");
	}

	protected void onPause() {
		SDebugLog.debugLog(getClass().getName() + "->onPause");
	}

	protected void onResume() {
		SDebugLog.debugLog(getClass().getName() + "->onResume");
	}

	protected void onStop() {
		SDebugLog.debugLog(getClass().getName() + "->onStop");
	}

	protected void onDestroy() {
		SDebugLog.debugLog(getClass().getName() + "->onDestroy");
	}

	protected void onRestart() {
		SDebugLog.debugLog(getClass().getName() + "->onRestart");
	}

	protected void onNewIntent(Intent intent) {
		SDebugLog.debugLog(getClass().getName() + "->onNewIntent");
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDebugLog.debugLog(getClass().getName() + "->onActivityResult");
	}

	protected void onConfigurationChanged(Configuration newConfig) {
		SDebugLog.debugLog(getClass().getName() + "->onConfigurationChanged");
	}

	protected void onWindowFocusChanged(boolean hasFocus) {
		SDebugLog.debugLog(getClass().getName() + "->onWindowFocusChanged");
	}

	protected void onSaveInstanceState(Bundle outState) {
		SDebugLog.debugLog(getClass().getName() + "->onSaveInstanceState");
	}

	protected void onBackPressed() {
		SDebugLog.debugLog(getClass().getName() + "->onBackPressed");
	}

	protected void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		SDebugLog.debugLog(getClass().getName() + "->onRequestPermissionsResult");
	}

	/**
	 * Called by PluginRegistry.release, which leaves the plugin in its list afterwards.
	 */
	protected void release() {
		SDebugLog.debugLog(getClass().getName() + "->release");
	}

}
