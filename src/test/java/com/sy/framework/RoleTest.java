/*
 * Checks that role data from the game reaches the backend. setRoleInfo sends a role request with
 * the level, the new-role flag and the uid of the logged-in account. An empty role id stops with a
 * toast instead. Level and name changes each send their own request.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;

import com.s.stubs.BackendServer;
import com.sy.framework.platform.SYSDKPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class RoleTest extends SdkTestBase {

    @Test
    public void roleInfoSendsRoleStatistics() {
        enterGame("erin");
        BackendServer.Request role = backend.requests("role").get(0);
        assertEquals(0, role.answer.optInt("errno"));
        assertEquals("10", role.params.get("level"));
        assertEquals("1", role.params.get("isnew"));
        // uidFor gives the uid the backend assigns to that account, so this ties the role request
        // to the user who logged in.
        assertEquals(BackendServer.uidFor("erin"), role.params.get("uid"));
    }

    @Test
    public void emptyRoleIdShowsHint() {
        initSdk();
        login("frank");
        Map<String, String> role = role();
        role.put("roleId", "");
        SYSDKPlatform.getInstance().setRoleInfo(role);
        // The hint is a toast raised during setRoleInfo, so it is read at once without waiting for
        // any request.
        assertEquals("角色信息->角色ID为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelAndNameUpdatesSendTheirRequests() {
        enterGame("gina");
        SYSDKPlatform.getInstance().onRoleLevelUpgrade(11);
        SYSDKPlatform.getInstance().onRoleNameUpdate("Hero2");
        // The two changes go out as separate requests, so the wait covers both before either is
        // checked.
        waitFor(() -> backend.requests("gamelevelchange").size() == 1 && backend.requests("rolenamechange").size() == 1);
        assertEquals("11", backend.requests("gamelevelchange").get(0).params.get("rolelevel"));
        assertEquals("Hero2", backend.requests("rolenamechange").get(0).params.get("rolename"));
        assertEquals(0, backend.requests("rolenamechange").get(0).answer.optInt("errno"));
    }
}
