/*
 * Tests SDK initialisation against the local backend. An init success that arrives before any
 * listener exists is delivered once a listener is set. The init request carries the expected
 * device and app parameters with a signature the backend accepts, backend init flags end up in
 * SDataCenter, and init with null info throws.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.s.core.common.SDataCenter;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.stubs.BackendServer;
import com.sy.framework.platform.SYSDKPlatform;

import org.junit.Test;

import java.util.Map;

public class InitTest extends SdkTestBase {

    @Test
    public void initSuccessIsKeptUntilListenerIsSet() {
        SYSDK.getInstance().setApiURL(backend.url());
        SYSDK.getInstance().init(activity, appInfo());
        // The listener is set only after the init request has reached the backend.
        waitFor(() -> backend.requests("init").size() > 0);
        SYSDKPlatform.getInstance().setListener((action, result) -> callbacks.add(new Object[]{action, result}));
        // Setting the listener delivers the held INIT_SUCCESS exactly once; a later callback goes
        // straight to the listener and does not repeat it, giving 2 in total.
        assertEquals(1, count(SIPlatformFinal.ACTION_INIT_SUCCESS));
        SYSDKPlatform.getInstance()._callback(SIPlatformFinal.ACTION_EXIT_FROM_GAME, null);
        assertEquals(1, count(SIPlatformFinal.ACTION_INIT_SUCCESS));
        assertEquals(2, callbacks.size());
    }

    @Test
    public void initRequestCarriesSignedDeviceParams() {
        initSdk();
        BackendServer.Request init = backend.requests("init").get(0);
        // errno 0 in the recorded answer means the backend accepted the request's signature.
        assertEquals("accepted signature", 0, init.answer.optInt("errno"));
        Map<String, String> p = init.params;
        assertEquals(activity.getPackageName(), p.get("app_identifier"));
        assertEquals("0", p.get("vcode"));
        // udid and imei carry the same 36-character value.
        assertEquals(p.get("udid"), p.get("imei"));
        assertEquals(36, p.get("udid").length());
        // The resolution is digits, "*", then digits, e.g. "1080*1920".
        assertTrue(p.get("resolution").matches("\\d+\\*\\d+"));
        assertTrue(p.get("net_env").length() > 0);
        assertEquals("2.0", p.get("vcc"));
        assertEquals("zh-cn", p.get("lang"));
    }

    @Test
    public void initFlagsReachDataCenter() {
        backend.initFlags.put("user_protocol_url", "http://x/user");
        backend.initFlags.put("privacy_url", "http://x/privacy");
        backend.initFlags.put("use_spare_url", 1);
        initSdk();
        // Waits until the init answer has been applied before reading the other values.
        waitFor(() -> SDataCenter.getInstance().isShowProtocolDialog());
        assertEquals("http://x/user", SDataCenter.getInstance().getPolicyUrl());
        assertEquals("http://x/privacy", SDataCenter.getInstance().getPrivacyUrl());
        assertTrue(SDataCenter.getInstance().isUseSpareURL());
        assertFalse(SDataCenter.getInstance().isNetReportEnabled());
    }

    @Test(expected = RuntimeException.class)
    public void initWithoutInfoThrows() {
        SYSDK.getInstance().init(activity, null);
    }
}
