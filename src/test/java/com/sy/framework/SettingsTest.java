/*
 * Mixed checks on SDK setup and plumbing. One test checks request signing by replaying the SDK's
 * own init parameters to the backend. Others cover the language chosen through appInfo, calls into
 * plugin functions by name, and replay of callbacks raised before a listener exists. post sends
 * form-encoded parameters straight to the backend without going through the SDK, so a test can
 * alter a recorded request and see how the backend judges it.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.s.core.language.SLanguage;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.stubs.BackendServer;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class SettingsTest extends SdkTestBase {

    /**
     * Joins key=value pairs with '&', URL-encoding values as UTF-8 and leaving keys as they are;
     * the target is demo/<path>/miliyou under the backend URL.
     */
    private JSONObject post(String path, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "demo/" + path + "/miliyou").openConnection();
        // With output enabled HttpURLConnection sends a POST, with the form as its body.
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        // The \A delimiter makes the whole stream one token; an empty body makes next() throw
        // NoSuchElementException.
        return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void backendAcceptsSdkSignatureAndRejectsTamperedRequest() throws Exception {
        SYSDK.getInstance().setDebug(true);
        initSdk();
        BackendServer.Request init = backend.requests("init").get(0);
        assertEquals(0, init.answer.optInt("errno"));
        assertEquals("1", init.params.get("debug"));
        // Replaying the exact parameters keeps the signature valid, giving errno 0; changing vcode
        // afterwards without re-signing makes the backend answer errno 1.
        assertEquals(0, post("init", init.params).optInt("errno"));
        init.params.put("vcode", "99");
        assertEquals(1, post("init", init.params).optInt("errno"));
    }

    @Test
    public void languageFollowsAppInfo() {
        SYSDK.getInstance().setApiURL(backend.url());
        Map<String, String> info = appInfo();
        // Language "2" selects English: the loading text is already localized when init returns,
        // and the init request carries lang=en.
        info.put("language", "2");
        SYSDK.getInstance().init(activity, info);
        assertEquals("Loading···", SLanguage.getInstance().getLocalizedString("loading"));
        waitFor(() -> backend.requests("init").size() == 1);
        assertEquals("en", backend.requests("init").get(0).params.get("lang"));
        assertEquals("2.9", SYSDK.getInstance().getSDKVersion());
    }

    @Test
    public void modulesCallPluginFunctionsByName() {
        initSdk();
        SYSDKPlatform platform = SYSDKPlatform.getInstance();
        assertTrue(platform.isFunctionSupported("doEnterPlatform"));
        assertFalse(platform.isFunctionSupported("noSuchFunction"));
        // getMethod resolves a plugin method by name and parameter types, here a single int.
        assertNotNull(platform.getMethod("doShowSuperStore", int.class));
        platform.callFunction("doExit");
        waitForCallback(SIPlatformFinal.ACTION_EXIT_FROM_GAME);
        // Passing a Method plus arguments invokes it, so this acts like onRoleNameUpdate("Named")
        // and sends a rolenamechange request.
        platform.callFunction(platform.getMethod("onRoleNameUpdate", String.class), "Named");
        waitFor(() -> backend.requests("rolenamechange").size() == 1);
        assertFalse(SYSDKShare.getInstance().isFunctionSupported("doShare"));
    }

    @Test
    public void cachedCallbacksReplayInOrder() {
        SYSDKPlatform platform = SYSDKPlatform.getInstance();
        // No listener is set yet, so these callbacks are held; setListener then delivers them at
        // once, in the order raised, and only these two.
        platform._callback(SIPlatformFinal.ACTION_LOGIN_FAILURE, null);
        platform._callback(SIPlatformFinal.ACTION_EXIT_FROM_GAME, null);
        platform.setListener((action, result) -> callbacks.add(new Object[]{action, result}));
        assertEquals(SIPlatformFinal.ACTION_LOGIN_FAILURE, callbacks.get(0)[0]);
        assertEquals(SIPlatformFinal.ACTION_EXIT_FROM_GAME, callbacks.get(1)[0]);
        assertEquals(2, callbacks.size());
    }
}
