/*
 * Process-wide registry of modules. Adding a module replaces an earlier one with a matching class
 * name, and modules are found by type or by tag, with the first match in registration order
 * winning.
 */
package com.s.core.module;

import java.util.ArrayList;
import java.util.List;

public final class SModuleManager {

	private static SModuleManager sInstance;

	private List<SModule> modules = new ArrayList<SModule>();

	private SModuleManager() {
	}

	public static SModuleManager getInstance() {
		if (sInstance == null) {
			sInstance = new SModuleManager();
		}
		return sInstance;
	}

	public boolean addModule(SModule module) {
		for (SModule m : modules) {
			// A registered module whose class name ends with the new module's class name is
			// replaced. Only the first match is removed, and the break stops iteration before the
			// list is used again.
			if (m.getClass().getName().endsWith(module.getClass().getName())) {
				modules.remove(m);
				break;
			}
		}
		return modules.add(module);
	}

	public SModule getModule(Class<?> clazz) {
		for (SModule module : modules) {
			// Also matches subclasses and implementations, so the first registered module
			// assignable to clazz is returned.
			if (clazz.isAssignableFrom(module.getClass())) {
				return module;
			}
		}
		return null;
	}

	public SModule getModuleByTag(int tag) {
		for (SModule module : modules) {
			if (tag == module.getTag()) {
				return module;
			}
		}
		return null;
	}

}
