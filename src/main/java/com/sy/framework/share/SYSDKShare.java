/*
 * A lazily created module that registers itself with SModuleManager when constructed and
 * identifies itself by the share tag. Each construction registers one more module, including any
 * instance made outside getInstance.
 */
package com.sy.framework.share;

import com.s.core.module.SModule;
import com.s.core.module.SModuleManager;

public final class SYSDKShare extends SModule {

    private static SYSDKShare instance;

    public static SYSDKShare getInstance() {
        if (instance == null) {
            instance = new SYSDKShare();
        }
        return instance;
    }

    public SYSDKShare() {
        SModuleManager.getInstance().addModule(this);
    }

    @Override
    protected int getTag() {
        return MODULE_SHARE;
    }
}
