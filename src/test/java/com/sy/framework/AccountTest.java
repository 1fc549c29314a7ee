/*
 * Tests that account switching and the float view's logout button each report a logout success and
 * clear the logged-in state. After a new sign-in, each must report a second login success for the
 * new account. A third test checks that exit reports exit from game.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.s.core.plugin.platform.SIPlatformFinal;
import com.sy.framework.platform.SYSDKPlatform;

import org.junit.Test;

import java.util.ArrayList;

public class AccountTest extends SdkTestBase {

    /**
     * Waits for the second LOGIN_SUCCESS overall, since each test has already logged in once, then
     * checks that the user map holds the new account as platformUserId.
     */
    private void assertLoggedOutThenLogsIn(String account) {
        waitForCallback(SIPlatformFinal.ACTION_ACCOUNTSWITCH_LOGOUT_SUCCESS);
        assertFalse(SYSDKPlatform.getInstance().isLogined());
        signIn(account);
        waitFor(() -> count(SIPlatformFinal.ACTION_LOGIN_SUCCESS) == 2);
        assertEquals(account, SYSDKPlatform.getInstance().getUser().get("platformUserId"));
    }

    @Test
    public void accountSwitchLogsOutAndLogsInAgain() {
        initSdk();
        login("mike");
        SYSDKPlatform.getInstance().doAccountSwitch();
        assertLoggedOutThenLogsIn("nora");
    }

    @Test
    public void floatViewLogoutLogsOutAndLogsInAgain() {
        initSdk();
        login("oscar");
        ArrayList<View> buttons = new ArrayList<View>();
        // Collects views in the activity window whose text contains "logout" and clicks the first
        // one.
        activity.getWindow().getDecorView().findViewsWithText(buttons, "logout", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertLoggedOutThenLogsIn("paul");
    }

    @Test
    public void exitReportsExitFromGame() {
        initSdk();
        SYSDKPlatform.getInstance().doExit();
        waitForCallback(SIPlatformFinal.ACTION_EXIT_FROM_GAME);
    }
}
