/*
 * Base for a feature module that routes calls to the plugin matching its tag and relays results to
 * a listener. Subclasses supply getTag(), and getPluginTag maps it to a plugin tag. Each lookup
 * fetches the plugin from the plugin manager again, finds a public method by name through
 * reflection and invokes it; reflection errors are logged and swallowed. Results passed to
 * _callback are queued while no listener is set and are flushed in arrival order once one is set,
 * so a caller may register its listener after results have arrived.
 */
package com.s.core.module;

import com.s.core.entity.SCallBackCache;
import com.app.core.plugin.SPlugin;
import com.app.core.plugin.SPluginManager;
import com.sy.framework.SYSDKListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class SModule {

	/**
	 * Tag values that subclasses return from getTag(); getPluginTag maps each one to a plugin tag.
	 */
	protected static final int MODULE_PLATFORM = 0;
	protected static final int MODULE_SHARE = 1;

	protected abstract int getTag();

	private SYSDKListener listenner;

	/** 缓存回调结果。没有监听时先缓存，等设置监听时再回调 */
	private List<SCallBackCache> callBackCaches = new ArrayList<SCallBackCache>();

	/**
	 * Setting a non-null listener delivers any queued results at once; setting null makes later
	 * results queue again.
	 */
	public void setListener(SYSDKListener listenner) {
		this.listenner = listenner;
		if (listenner != null) {
			runCallBackCaches();
		}
	}

	/**
	 * Delivers queued results in arrival order and then empties the queue, so each cached result
	 * reaches a listener once.
	 */
	private void runCallBackCaches() {
		if (callBackCaches != null && callBackCaches.size() > 0) {
			for (SCallBackCache callBackCache : callBackCaches) {
				listenner.onCallBack(callBackCache.action, callBackCache.result);
			}
			callBackCaches.clear();
		}
	}

	public void _callback(int action, Map<String, String> result) {
		if (listenner == null) {
			// 没有监听，则缓存
			callBackCaches.add(new SCallBackCache(action, result));
		} else {
			// Flushes anything queued before this result, so earlier results are delivered first.
			runCallBackCaches();
			listenner.onCallBack(action, result);
		}
	}

	/**
	 * 获取对应的插件代码
	 */
	private int getPluginTag() {
		// Any tag other than the two module constants yields -1, which is passed unchanged to the
		// plugin manager lookup.
		int tag = -1;
		switch (getTag()) {
			case MODULE_PLATFORM:
				tag = 0;
				break;
			case MODULE_SHARE:
				tag = 1;
				break;
		}
		return tag;
	}

	/**
	 * 检测当前插件是否支持指定功能（无参数）
	 */
	public boolean isFunctionSupported(String methodName) {
		SPlugin plugin = SPluginManager.getInstance().getPluginByTag(getPluginTag());
		if (plugin != null) {
			Method method = null;
			try {
				// getMethod finds only public methods, inherited ones included; a missing method
				// is logged and reported as unsupported.
				method = plugin.getClass().getMethod(methodName);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return false;
			}

			return (method != null);
		}
		return false;
	}

	/**
	 * 检测当前插件是否支持指定功能（有参数）
	 */
	public boolean isFunctionSupported(String methodName, Class<?>... paramsType) {
		// Looks up the exact signature, so a method with the same name but other parameter types
		// counts as unsupported.
		Method method = getMethod(methodName, paramsType);

		return (method != null);
	}

	/**
	 * 调用无参数函数
	 */
	public void callFunction(String methodName) {
		// The method is looked up twice, once to check and once to invoke; any failure during
		// invocation is logged and not rethrown.
		if (isFunctionSupported(methodName)) {
			SPlugin plugin = SPluginManager.getInstance().getPluginByTag(getPluginTag());
			if (plugin != null) {
				try {
					plugin.getClass().getMethod(methodName).invoke(plugin);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取对应函数
	 */
	public Method getMethod(String methodName, Class<?>... paramsType) {
		SPlugin plugin = SPluginManager.getInstance().getPluginByTag(getPluginTag());
		Method method = null;
		if (plugin != null) {
			try {
				method = plugin.getClass().getMethod(methodName, paramsType);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				return null;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			}
		}

		return method;
	}

	/**
	 * 调用函数
	 */
	public void callFunction(Method method, Object... args) {
		// The plugin is fetched again here rather than taken from getMethod, so the Method should
		// come from getMethod on the same module.
		if (method != null) {
			SPlugin plugin = SPluginManager.getInstance().getPluginByTag(getPluginTag());
			try {
				method.invoke(plugin, args);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
