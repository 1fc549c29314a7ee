/*
 * Robolectric tests of two SDK pages that open in a web activity, checked through the intent that
 * the platform singleton starts. The first test enters a game and opens the super store. It checks
 * the URL built for the store, then starts the web activity from that intent and drives its
 * JavaScript bridge: an alert shows a toast, a pay action sends one order to the stub backend and
 * finishes the page, and a close message sent from another thread finishes a second instance. The
 * second test checks that a role name containing an ampersand reaches the close-account URL whole.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.s.core.activity.SWebActivity;
import com.s.stubs.BackendServer;
import com.sy.framework.platform.SYSDKPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class WebTest extends SdkTestBase {

    @Test
    public void superStoreOpensWebActivityWhoseBridgeWorks() throws Exception {
        enterGame("quinn");
        SYSDKPlatform.getInstance().doShowSuperStore(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The uid is computed the same way the stub backend assigns it, so the URL must carry the
        // uid that the login answer gave.
        assertEquals(backend.url() + "sdkh5activity/home/demo?roleid=r1&psid=z1&uid=" + BackendServer.uidFor("quinn")
                + "&token=&acid=1", intent.getStringExtra("url"));

        SWebActivity web = Robolectric.buildActivity(SWebActivity.class, intent).setup().get();
        WebView webView = find(web.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        assertFalse(webView.getSettings().getAllowFileAccess());
        // Calling postMessage on the interface registered as SJsToClient stands in for the page's
        // script.
        SWebActivity.JsToClient bridge = (SWebActivity.JsToClient) shadowOf(webView).getJavascriptInterface("SJsToClient");

        bridge.postMessage("{\"action\":\"alert\",\"message\":\"hello\"}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        bridge.postMessage(new JSONObject().put("action", "pay").put("param", new JSONObject(payInfo("3"))).toString());
        // The order reaches the backend over HTTP, so the test waits for the recorded request
        // rather than checking at once.
        waitFor(() -> backend.requests("order").size() == 1);
        assertEquals("6.0", backend.requests("order").get(0).params.get("amount"));
        assertTrue(web.isFinishing());

        SWebActivity other = Robolectric.buildActivity(SWebActivity.class, intent).setup().get();
        WebView otherView = find(other.getWindow().getDecorView(), WebView.class).get(0);
        SWebActivity.JsToClient otherBridge = (SWebActivity.JsToClient) shadowOf(otherView).getJavascriptInterface("SJsToClient");
        Thread javaBridge = new Thread(() -> otherBridge.postMessage("{\"action\":\"closeWebview\"}"));
        javaBridge.start();
        // join ensures the message was handled off the main thread before idle() runs whatever
        // that call queued on the main looper.
        javaBridge.join();
        idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void closeAccountPageCarriesTheWholeRoleName() {
        initSdk();
        login("rita");
        Map<String, String> role = role();
        // An unencoded ampersand would split the query string, so this name tests that the role
        // name is escaped.
        role.put("roleName", "Tom & Jerry");
        SYSDKPlatform.getInstance().setRoleInfo(role);
        SYSDKPlatform.getInstance().doShowCloseAccount();
        Uri url = Uri.parse(shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertEquals("Tom & Jerry", url.getQueryParameter("role_name"));
        assertEquals(BackendServer.uidFor("rita"), url.getQueryParameter("htuid"));
    }
}
