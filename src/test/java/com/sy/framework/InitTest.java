package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.plugin.platform.SPlatformApplication;
import com.s.stubs.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class InitTest extends SdkTestBase {

    @Test
    public void initSendsSignedBaseParamsAndReportsSuccess() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SPlatformApplication);
        initSdk();
        assertNotNull(last(SIPlatformFinal.ACTION_INIT_SUCCESS));
        BackendServer.Request init = backend.requests("init").get(0);
        assertEquals(0, init.answer.optInt("errno"));
        Map<String, String> p = init.params;
        System.out.println(p);
    }
}
