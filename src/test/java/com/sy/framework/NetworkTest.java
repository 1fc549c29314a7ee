/*
 * Exercises the SDK's network fallbacks against the local backend. The first test switches the API
 * URL to a spare one when the current one answers 404. The second sends both a stored and a
 * freshly measured network diagnosis once init enables reports. The last two send Lua error events
 * at once, or keep them in local storage until a later report finds the server up. Each test
 * drives the SDK through its public calls and polls with waitFor until the backend has recorded
 * the expected requests.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.s.core.common.SDataCenter;
import com.s.core.common.SUtils;
import com.s.core.entity.SNetConfig;
import com.s.core.helper.SLuaErrorDataHelper;
import com.s.core.helper.SNetworkConfigHelper;
import com.s.core.notification.SNotification;
import com.s.core.notification.SNotificationCenter;
import com.s.core.notification.SNotificationListener;
import com.s.stubs.BackendServer;
import com.sy.framework.platform.SYSDKPlatform;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NetworkTest extends SdkTestBase {

    @Test
    public void deadApiUrlFailsOverToSpareUrl() {
        // The init answer carries use_spare_url, which the SDK records in SDataCenter; the test
        // waits for that flag so failover is on before the failing request goes out.
        backend.initFlags.put("use_spare_url", 1);
        initSdk();
        waitFor(() -> SDataCenter.getInstance().isUseSpareURL());
        final List<Object> posted = new ArrayList<Object>();
        // The listener is registered before the failing request so the spare_url_changed
        // notification cannot be missed; its userObject is kept for the assertion below.
        SNotificationCenter.getInstance().add("spare_url_changed", new SNotificationListener() {
            @Override
            public void onNotificationReceived(SNotification notification) {
                posted.add(notification.userObject);
            }
        });
        SYSDK.getInstance().setSpareURLs(new String[]{backend.url()});
        // deadUrl answers 404, so the level-upgrade request below fails and should move the SDK
        // onto the single spare URL.
        SYSDK.getInstance().setApiURL(deadUrl());
        SYSDKPlatform.getInstance().onRoleLevelUpgrade(5);
        waitFor(() -> posted.size() == 1);
        // With a one-element spare array, the notification carries 0, and the API URL now equals
        // that spare URL.
        assertEquals(0, posted.get(0));
        assertEquals(backend.url(), SDataCenter.getInstance().getApiURL());
        // A second upgrade has to reach the backend directly, which shows later requests use the
        // new URL; the wait expects exactly one recorded gamelevelchange.
        SYSDKPlatform.getInstance().onRoleLevelUpgrade(6);
        waitFor(() -> backend.requests("gamelevelchange").size() == 1);
    }

    @Test
    public void networkReportSendsStoredAndNewDiagnosis() {
        String host = SUtils.formatHost(backend.url());
        // A diagnosis saved beforehand with timestamp "1" and the backend's host, so it can be
        // told apart from the one measured during init.
        SNetConfig old = new SNetConfig("{\"host_name\":\"" + host + "\",\"timestamp\":\"1\"}");
        SNetworkConfigHelper.getInstance(activity).update(old);
        backend.initFlags.put("network_report_enable", 1);
        initSdk();
        // The stored and the new diagnosis each arrive as a clientevent request, and the stored
        // record is deleted once sent, so the wait also needs the helper's table to be empty.
        waitFor(() -> backend.requests("clientevent").size() == 2
                && SNetworkConfigHelper.getInstance(activity).query().isEmpty());
        List<BackendServer.Request> sent = backend.requests("clientevent");
        // Send order isn't fixed, so the stored request is picked by its timestamp "1" and the
        // fresh one is the other index (1 if stored is 0, else 0).
        BackendServer.Request stored = sent.get(sent.get(0).params.get("timestamp").equals("1") ? 0 : 1);
        BackendServer.Request fresh = sent.get(sent.indexOf(stored) == 0 ? 1 : 0);
        assertEquals("1", stored.params.get("timestamp"));
        assertEquals("network", fresh.params.get("event_name"));
        assertEquals(host, fresh.params.get("host_name"));
        // The backend runs locally, so the fresh diagnosis resolves the host to loopback and its
        // ping value carries a millisecond suffix.
        assertEquals("127.0.0.1", fresh.params.get("host_ip"));
        assertTrue(fresh.params.get("ping").endsWith("ms"));
        assertEquals(0, fresh.answer.optInt("errno"));
    }

    @Test
    public void clientErrorIsSentWhenServerIsUp() {
        initSdk();
        SYSDK.getInstance().reportClientEvent("gameLuaError", "error 1");
        waitFor(() -> backend.requests("clientevent2").size() == 1);
        assertEquals("error 1", backend.requests("clientevent2").get(0).params.get("lua_err_data"));
        assertEquals("gameLuaError", backend.requests("clientevent2").get(0).params.get("event_name"));
    }

    @Test
    public void clientErrorIsKeptWhileServerIsDownAndSentLater() {
        initSdk();
        // With the API URL dead the report can't be delivered, so it should land in the Lua error
        // table instead.
        SYSDK.getInstance().setApiURL(deadUrl());
        SYSDK.getInstance().reportClientEvent("gameLuaError", "error 2");
        waitFor(() -> SLuaErrorDataHelper.getInstance(activity).query().contains("error 2"));
        SYSDK.getInstance().setApiURL(backend.url());
        // A new report after the URL is restored sends the new error and the kept one, two
        // clientevent2 requests in all, and then empties the table.
        SYSDK.getInstance().reportClientEvent("gameLuaError", "error 3");
        waitFor(() -> backend.requests("clientevent2").size() == 2
                && SLuaErrorDataHelper.getInstance(activity).query().isEmpty());
    }
}
