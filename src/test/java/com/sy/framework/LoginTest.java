/*
 * Tests the login flow through the channel sign-in dialog and the backend. A normal sign-in yields
 * the backend's uid and the channel account, while cancelling reports failure with no login
 * request. An errno answer leads to one repeated login before failure is reported. A second
 * immediate doLogin shows no second dialog. A network failure offers a retry dialog, and an
 * activation requirement makes the user enter a code before the login success is reported.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.s.core.language.SLanguage;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.stubs.BackendServer;
import com.sy.framework.platform.SYSDKPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

public class LoginTest extends SdkTestBase {

    @Test
    public void signInReachesLoginSuccessWithBackendUid() {
        initSdk();
        assertFalse(SYSDKPlatform.getInstance().isLogined());
        Map<String, String> user = login("alice");
        // userId is the uid the backend assigns to the account, while platformUserId is the
        // account typed in the channel dialog.
        assertEquals(BackendServer.uidFor("alice"), user.get("userId"));
        assertEquals("alice", user.get("platformUserId"));
        assertTrue(SYSDKPlatform.getInstance().isLogined());
        assertEquals(user.get("userId"), SYSDKPlatform.getInstance().getUser().get("userId"));
    }

    @Test
    public void cancelledSignInReportsLoginFailure() {
        initSdk();
        SYSDKPlatform.getInstance().doLogin();
        // Advances the main looper so the sign-in dialog is shown before its cancel button is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(SLanguage.getInstance().getLocalizedString("error_login_fail"),
                waitForCallback(SIPlatformFinal.ACTION_LOGIN_FAILURE).get("message"));
        // Cancelling stops before any backend login call is made.
        assertTrue(backend.requests("login").isEmpty());
    }

    @Test
    public void tokenTimeOutLogsInAgainOnce() {
        // Every login answer carries errno 30000 from here on.
        backend.loginErrno = 30000;
        initSdk();
        SYSDKPlatform.getInstance().doLogin();
        signIn("bob");
        // The first login request is rejected. The test signs in a second time, and the failure
        // with code "30000" must arrive only after that, with two requests in all, so the repeat
        // happens once.
        waitFor(() -> backend.requests("login").size() == 1);
        signIn("bob");
        assertEquals("30000", waitForCallback(SIPlatformFinal.ACTION_LOGIN_FAILURE).get("code"));
        assertEquals(2, backend.requests("login").size());
    }

    @Test
    public void secondDoLoginWithinTwoSecondsIsIgnored() {
        initSdk();
        SYSDKPlatform.getInstance().doLogin();
        SYSDKPlatform.getInstance().doLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The second immediate call opens no dialog, so only one dialog has been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void networkFailureShowsRetryDialog() {
        initSdk();
        // Switched after init, so that init succeeds while the login request fails and the retry
        // dialog appears.
        SYSDK.getInstance().setApiURL(deadUrl());
        SYSDKPlatform.getInstance().doLogin();
        signIn("carol");
        AlertDialog retry = waitForAlert(SLanguage.getInstance().getLocalizedString("retry"));
        // Restored before retry is clicked, so the retried login reaches the working backend and
        // succeeds with the account's uid.
        SYSDK.getInstance().setApiURL(backend.url());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(BackendServer.uidFor("carol"), waitForCallback(SIPlatformFinal.ACTION_LOGIN_SUCCESS).get("userId"));
    }

    @Test
    public void activationCodeDialogActivatesBeforeLogin() throws Exception {
        backend.loginFlags.put("activate", new JSONObject().put("status", 1).put("title", "激活").put("message", "输入激活码"));
        initSdk();
        SYSDKPlatform.getInstance().doLogin();
        signIn("dave");
        AlertDialog activate = waitForAlert("OK");
        // No login success may be reported before the code is submitted.
        assertNull(last(SIPlatformFinal.ACTION_LOGIN_SUCCESS));
        findEditText(activate.getWindow().getDecorView()).setText("CODE-1");
        activate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForCallback(SIPlatformFinal.ACTION_LOGIN_SUCCESS);
        // The typed code reaches the backend as cardno in the activate request.
        assertEquals("CODE-1", backend.requests("activate").get(0).params.get("cardno"));
    }
}
