/*
 * Tests that SPluginWrapper's lifecycle calls reach the channel's float view, which appears on
 * resume and is gone after destroy. It also tests that SYSDK.release logs the user out.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sy.framework.platform.SYSDKPlatform;

import org.junit.Test;

import java.util.ArrayList;

public class LifecycleTest extends SdkTestBase {

    /**
     * Counts views whose text contains "logout"; the float view's button is the only one expected.
     */
    private int logoutButtons() {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, "logout", View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void lifecycleReachesChannelFloatView() {
        initSdk();
        assertEquals(0, logoutButtons());
        SPluginWrapper.onResume();
        // The float view appears only after onResume, not after init alone.
        assertEquals(1, logoutButtons());
        SPluginWrapper.onRestart();
        SPluginWrapper.onDestroy();
        // No logout view remains after onDestroy.
        assertEquals(0, logoutButtons());
    }

    @Test
    public void releaseClearsTheUser() {
        initSdk();
        login("sam");
        assertTrue(SYSDKPlatform.getInstance().isLogined());
        SYSDK.getInstance().release();
        assertFalse(SYSDKPlatform.getInstance().isLogined());
    }
}
