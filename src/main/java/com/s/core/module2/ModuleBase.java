/*
 * Base for SDK modules. It queues callbacks raised before a listener exists and replays them in
 * arrival order once one is set. It also maps the subclass tag to a plugin tag and uses that to
 * find the plugin in PluginRegistry. It checks for and invokes the plugin's public methods by
 * reflection.
 */
package com.s.core.module2;

import com.s.core.model.ApiResponse;
import com.sy.framework.SYSDKListener;
import com.app.core.plugin.PluginBase;
import com.app.core.plugin.PluginRegistry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ModuleBase
 */
public abstract class ModuleBase {

    protected static final int MODULE_PLATFORM = 0;
    protected static final int MODULE_SHARE = 1;

    private SYSDKListener listenner;
    /**
     * Holds responses raised while no listener is set; it is emptied after each replay.
     */
    private List<ApiResponse> callBackCaches = new ArrayList<ApiResponse>();

    /**
     * A non-null listener first receives every queued callback; setting null makes later callbacks
     * queue again.
     */
    public void setListener(SYSDKListener listenner) {
        this.listenner = listenner;
        if (this.listenner != null) {
            runCallBackCaches();
        }
    }

    private void runCallBackCaches() {
        if (callBackCaches != null && callBackCaches.size() > 0) {
            for (ApiResponse apiResponse : callBackCaches) {
                listenner.onCallBack(apiResponse.code, apiResponse.data);
            }
            callBackCaches.clear();
        }

    }

    /**
     * Replaying the queue before the new callback keeps delivery in the order callbacks were
     * raised.
     */
    public void _callback(int action, Map<String, String> result) {
        if (listenner == null) {
            callBackCaches.add(new ApiResponse(action, result));
        } else {
            runCallBackCaches();
            listenner.onCallBack(action, result);
        }
    }

    protected abstract int getTag();

    // 将模块标识映射为插件标识
    private int getPluginTag() {
        // For example, MODULE_SHARE (1) maps to plugin tag 1; any tag other than the two constants
        // maps to -1.
        int tag = getTag();
        switch (tag) {
        case MODULE_PLATFORM:
            return 0;
        case MODULE_SHARE:
            return 1;
        default:
            return -1;
        }
    }

    /**
     * Only public methods with no parameters, including inherited ones, are matched; a missing
     * method prints a stack trace and returns false.
     */
    public boolean isFunctionSupported(String functionName) {
        PluginBase p = PluginRegistry.getInstance().getPluginByTag(getPluginTag());
        if (p != null) {
            Method method;
            try {
                method = p.getClass().getMethod(functionName);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return false;
            }
            return method != null;
        }
        return false;
    }

    /**
     * Unlike the one-argument form, this matches the given parameter types through getMethod.
     */
    public boolean isFunctionSupported(String functionName, Class<?>... parameterTypes) {
        return getMethod(functionName, parameterTypes) != null;
    }

    /**
     * Reflection failures are printed and swallowed, and the invoked method's return value is
     * discarded.
     */
    public void callFunction(String functionName) {
        if (isFunctionSupported(functionName)) {
            PluginBase p = PluginRegistry.getInstance().getPluginByTag(getPluginTag());
            if (p != null) {
                try {
                    p.getClass().getMethod(functionName).invoke(p);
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
     * Returns null when no plugin is registered for the tag or it has no public method with that
     * name and these parameter types.
     */
    public Method getMethod(String functionName, Class<?>... parameterTypes) {
        PluginBase p = PluginRegistry.getInstance().getPluginByTag(getPluginTag());
        if (p != null) {
            try {
                return p.getClass().getMethod(functionName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The plugin is looked up again at call time, so it must still be registered under the tag.
     * Exceptions thrown inside the method arrive wrapped in InvocationTargetException and are only
     * printed.
     */
    public void callFunction(Method method, Object... args) {
        if (method != null) {
            PluginBase p = PluginRegistry.getInstance().getPluginByTag(getPluginTag());
            try {
                method.invoke(p, args);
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
