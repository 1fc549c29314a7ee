/*
 * Keeps one process-wide, ordered list of PluginBase instances and passes each Activity lifecycle
 * call on to them. Plugins come in through addPlugin, through loadPlugin, which builds one by
 * reflection, or through loadAllPlugins, which tries the fixed class names and skips any that are
 * not on the classpath. init hands the Activity only to plugins already in the list, so plugins
 * must be loaded before init is called. The hooks run on each plugin in insertion order, and
 * lookups return the first match by exact class name, assignable type or tag.
 */
package com.app.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PluginRegistry {

	private static PluginRegistry instance;

	/**
	 * Fully qualified names that loadAllPlugins tries, in this order; a class that is not found is
	 * skipped, so either one may be absent from the build.
	 */
	private final String[] pluginClassNames = {
			"com.s.plugin.platform.SPlatformWrapper",
			"com.s.plugin.share.SShareWrapper" };

	private List<PluginBase> plugins = new ArrayList<PluginBase>();

	private PluginRegistry() {
	}

	public static PluginRegistry getInstance() {
		if (instance == null) {
			instance = new PluginRegistry();
		}
		return instance;
	}

	/**
	 * Returns false for null, or when a plugin with the same exact class name is already held,
	 * which keeps at most one instance per concrete class; the && chain stops before plugins.add
	 * in both cases.
	 */
	public boolean addPlugin(PluginBase plugin) {
		return (plugin != null && getPlugin(plugin.getClass()) == null && plugins
				.add(plugin));
	}

	public boolean loadPlugin(Class<?> plugClass) {
		if (plugClass != null && getPlugin(plugClass) == null) {
			try {
				// Needs a public no-argument constructor; any failure, including a
				// ClassCastException for a class that is not a PluginBase, is printed and yields
				// false.
				return addPlugin((PluginBase) plugClass.newInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public PluginBase getPlugin(Class<?> plugClass) {
		for (PluginBase plugin : plugins) {
			if (plugin.getClass().getName().equals(plugClass.getName())) {
				return plugin;
			}
		}
		return null;
	}

	public PluginBase getPluginByName(String plugClass) {
		for (PluginBase plugin : plugins) {
			if (plugin.getClass().getName().equals(plugClass)) {
				return plugin;
			}
		}
		return null;
	}

	public PluginBase getPluginByClass(Class<?> plugClass) {
		for (PluginBase plugin : plugins) {
			// Matches the given type or any subclass or implementer of it, so asking for a shared
			// base type returns whichever matching plugin was added first.
			if ((plugClass).isAssignableFrom(plugin.getClass())) {
				return plugin;
			}
		}
		return null;
	}

	public PluginBase getPluginByTag(int tag) {
		for (PluginBase plugin : plugins) {
			if (tag == plugin.getTag()) {
				return plugin;
			}
		}
		return null;
	}

	public void init(Activity activity) {
		for (PluginBase plugin : plugins) {
			plugin.init(activity);
		}
	}

	public void loadAllPlugins() {
		for (String name : pluginClassNames) {
			if (getPluginByName(name) == null) {
				try {
					loadPlugin(Class.forName(name));
				} catch (ClassNotFoundException e1) {
					continue;
				}
			}
		}
	}

	public void onStart() {
		for (PluginBase plugin : plugins) {
			plugin.onStart();
		}
	}

	public void onPause() {
		for (PluginBase plugin : plugins) {
			plugin.onPause();
		}
	}

	public void onResume() {
		for (PluginBase plugin : plugins) {
			plugin.onResume();
		}
	}

	public void onStop() {
		for (PluginBase plugin : plugins) {
			plugin.onStop();
		}
	}

	public void onDestroy() {
		for (PluginBase plugin : plugins) {
			plugin.onDestroy();
		}
	}

	public void onRestart() {
		for (PluginBase plugin : plugins) {
			plugin.onRestart();
		}
	}

	public void onNewIntent(Intent intent) {
		for (PluginBase plugin : plugins) {
			plugin.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (PluginBase plugin : plugins) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (PluginBase plugin : plugins) {
			plugin.onConfigurationChanged(newConfig);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		for (PluginBase plugin : plugins) {
			plugin.onWindowFocusChanged(hasFocus);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (PluginBase plugin : plugins) {
			plugin.onSaveInstanceState(outState);
		}
	}

	public void onBackPressed() {
		for (PluginBase plugin : plugins) {
			plugin.onBackPressed();
		}
	}

	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		for (PluginBase plugin : plugins) {
			plugin.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	/**
	 * Only forwards release; the plugins stay registered and can still be found.
	 */
	public void release() {
		for (PluginBase plugin : plugins) {
			plugin.release();
		}
	}

}
