/*
 * Keeps a single shared list of modules. Adding a module replaces an existing one whose class name
 * ends with the new module's class name. Lookup returns the first module whose class is the
 * requested type or a subclass of it.
 */
package com.s.core.module2;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 模块管理器
 */
public final class ModuleManager {

    private static ModuleManager instance;
    private List<ModuleBase> modules;

    private ModuleManager() {
        modules = new ArrayList<ModuleBase>();
    }

    public static ModuleManager getInstance() {
        if (instance == null)
            instance = new ModuleManager();
        return instance;
    }

    public boolean addModule(ModuleBase module) {
        for (ModuleBase m : modules) {
            // Leaving the loop right after remove stops iteration from continuing over the changed
            // list, which would throw ConcurrentModificationException.
            if (m.getClass().getName().endsWith(module.getClass().getName())) {
                modules.remove(m);
                break;
            }
        }
        // The new module goes at the end of the list, after any modules already there.
        return modules.add(module);
    }

    public ModuleBase getModule(Class<?> moduleClass) {
        for (ModuleBase m : modules) {
            // Matching is by assignability, so asking for a base type returns the earliest-added
            // module of any subclass.
            if (moduleClass.isAssignableFrom(m.getClass())) {
                return m;
            }
        }
        return null;
    }

}
