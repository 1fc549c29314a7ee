/*
 * Holds one lazily created, ordered list of SPlugin instances and forwards each Activity lifecycle
 * call to every plugin in the order they were added. Plugins enter through the add overloads,
 * which reject null and a second instance of the same concrete class. They can also come from
 * loadAllPlugins, which builds the fixed class names that are on the classpath by reflection. init
 * passes the Activity only to plugins present at that moment, so loading must come first;
 * unLoadAllPlugins empties the list.
 */
package com.app.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class SPluginManager {
	
	private static SPluginManager sInstance;
	
	/**
	 * Can refer to the constants declared below because they are compile-time constant strings
	 * that the compiler inlines, so the array never holds nulls.
	 */
	private final String[] PLUGINS = { CLASS_NAME_PLATFORM, CLASS_NAME_SHARE };
	
	private static final String CLASS_NAME_PLATFORM = "com.s.plugin.platform.SPlatformWrapper";
	private static final String CLASS_NAME_SHARE = "com.s.plugin.share.SShareWrapper";
	
	private List<SPlugin> plugins = new ArrayList<SPlugin>();
	
	private SPluginManager() {
	}
	
	public static SPluginManager getInstance() {
		if (sInstance == null) {
			sInstance = new SPluginManager();
		}
		return sInstance;
	}
	
	/**
	 * The && chain stops at a null plugin, or at one whose exact class name is already registered,
	 * and returns false without adding.
	 */
	public boolean add(SPlugin plugin) {
		return (plugin != null && getPlugin(plugin.getClass()) == null && plugins
		        .add(plugin));
	}
	
	public boolean add(Class<?> plugClass) {
		if (plugClass != null && getPlugin(plugClass) == null) {
			try {
				// Relies on a public no-argument constructor; instantiation errors and a class
				// that is not an SPlugin are caught, printed and reported as false.
				return add((SPlugin) plugClass.newInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Skips each class already present, so a list with duplicates yields one instance per class;
	 * failures are only printed and no result is returned.
	 */
	public void add(List<Class<?>> plugList) {
		for (Class<?> plug : plugList) {
			if (getPlugin(plug) == null) {
				add(plug);
			}
		}
	}
	
	public SPlugin getPlugin(Class<?> plugClass) {
		for (SPlugin plugin : plugins) {
			if (plugin.getClass().getName().equals(plugClass.getName())) {
				return plugin;
			}
		}
		return null;
	}
	
	public SPlugin getPlugin(String plugClass) {
		for (SPlugin plugin : plugins) {
			if (plugin.getClass().getName().equals(plugClass)) {
				return plugin;
			}
		}
		return null;
	}
	
	/**
	 * Unlike getPlugin, this also matches subclasses and implementers of the given type and
	 * returns the earliest one added.
	 */
	public SPlugin getPluginByClass(Class<?> plugClass) {
		for (SPlugin plugin : plugins) {
			if ((plugClass).isAssignableFrom(plugin.getClass())) {
				return plugin;
			}
		}
		return null;
	}
	
	public SPlugin getPluginByTag(int tag) {
		for (SPlugin plugin : plugins) {
			if (tag == plugin.getTag()) {
				return plugin;
			}
		}
		return null;
	}
	
	public void init(Activity activity) {
		for (SPlugin plugin : plugins) {
			plugin.init(activity);
		}
	}
	
	public void loadAllPlugins() {
		for (String name : PLUGINS) {
			if (getPlugin(name) == null) {
				try {
					add(Class.forName(name));
				} catch (ClassNotFoundException e1) {
					continue;
				}
			}
		}
	}
	
	/**
	 * Drops every plugin without calling release or any other hook on it.
	 */
	public void unLoadAllPlugins() {
		plugins.clear();
	}
	
	public void onStart() {
		for (SPlugin plugin : plugins) {
			plugin.onStart();
		}
	}
	
	public void onPause() {
		for (SPlugin plugin : plugins) {
			plugin.onPause();
		}
	}
	
	public void onResume() {
		for (SPlugin plugin : plugins) {
			plugin.onResume();
		}
	}
	
	public void onStop() {
		for (SPlugin plugin : plugins) {
			plugin.onStop();
		}
	}
	
	public void onDestroy() {
		for (SPlugin plugin : plugins) {
			plugin.onDestroy();
		}
	}
	
	public void onRestart() {
		for (SPlugin plugin : plugins) {
			plugin.onRestart();
		}
	}
	
	public void onNewIntent(Intent intent) {
		for (SPlugin plugin : plugins) {
			plugin.onNewIntent(intent);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (SPlugin plugin : plugins) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		for (SPlugin plugin : plugins) {
			plugin.onConfigurationChanged(newConfig);
		}
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		for (SPlugin plugin : plugins) {
			plugin.onWindowFocusChanged(hasFocus);
		}
	}
	
	public void onSaveInstanceState(Bundle outState) {
		for (SPlugin plugin : plugins) {
			plugin.onSaveInstanceState(outState);
		}
	}
	
	public void onBackPressed() {
		for (SPlugin plugin : plugins) {
			plugin.onBackPressed();
		}
	}
	
	public void onRequestPermissionsResult(int requestCode,
	        String[] permissions, int[] grantResults) {
		for (SPlugin plugin : plugins) {
			plugin.onRequestPermissionsResult(requestCode, permissions,
			        grantResults);
		}
	}
	
	public void release() {
		for (SPlugin plugin : plugins) {
			plugin.release();
		}
	}

}
