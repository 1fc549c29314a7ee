/*
 * Checks the consent dialogs for the user agreement and privacy pages. The older dialog shows the
 * pages in an embedded WebView, while the newer one has clickable links that each open their page
 * through a chooser. Clicking view 3 in either dialog calls the listener and stores is_agreed = 1
 * in the s_sdk_data preferences. The last test shows that once init's answer carries protocol
 * URLs, doLogin shows the dialog first and sign-in goes on after it is accepted.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.s.core.common.SDataCenter;
import com.s.core.plugin.platform.SIPlatformFinal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProtocolTest extends SdkTestBase {

    /**
     * Set only by the listener; JUnit makes a new instance per test, so it starts false.
     */
    private boolean accepted;

    private final SProtocolListener listener = new SProtocolListener() {
        @Override
        public void onAccepted() {
            accepted = true;
        }
    };

    /**
     * Reads the consent flag the SDK writes; 0 when nothing was stored.
     */
    private int agreed() {
        return activity.getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE).getInt("is_agreed", 0);
    }

    /**
     * The link starts a chooser, so the intent that names the page is wrapped in EXTRA_INTENT, and
     * its data string is the opened URL.
     */
    private String openedUrl() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    @Test
    public void protocolDialogOpensEachPageAndAcceptStoresConsent() {
        SYSDK.getInstance().setProtocols("http://x/privacy", "http://x/user");
        SYSDK.getInstance().showProtocolDialog(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // View 0 loads the user agreement, the second setProtocols argument, and the WebView must
        // not allow file access.
        dialog.findViewById(0).performClick();
        WebView page = find(dialog.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("http://x/user", shadowOf(page).getLastLoadedUrl());
        assertFalse(page.getSettings().getAllowFileAccess());
        // Clicking view 1000 and then view 1 leaves the same WebView on the privacy page.
        dialog.findViewById(1000).performClick();
        dialog.findViewById(1).performClick();
        assertEquals("http://x/privacy", shadowOf(page).getLastLoadedUrl());
        dialog.findViewById(3).performClick();
        assertTrue(accepted);
        assertEquals(1, agreed());
    }

    @Test
    public void newProtocolDialogLinksOpenTheirPagesAndAcceptStoresConsent() {
        SYSDK.getInstance().setProtocols("http://x/privacy", "http://x/user");
        SYSDK.getInstance().showProtocolDialogNew(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = (TextView) dialog.findViewById(1);
        // The spans are expected in text order: user, privacy, then the child privacy and
        // third-party share list URLs taken from SDataCenter.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        String[] expected = {"http://x/user", "http://x/privacy", SDataCenter.getInstance().getChildPrivacyUrl(),
                SDataCenter.getInstance().getThirdShareListUrl()};
        for (int i = 0; i < expected.length; i++) {
            links[i].onClick(text);
            assertEquals(expected[i], openedUrl());
        }
        dialog.findViewById(3).performClick();
        assertTrue(accepted);
        assertEquals(1, agreed());
    }

    @Test
    public void loginWaitsForProtocolWhenServerAsksForIt() {
        backend.initFlags.put("user_protocol_url", "http://x/user");
        backend.initFlags.put("privacy_url", "http://x/privacy");
        initSdk();
        // Init's answer sets isShowProtocolDialog; waiting for it keeps doLogin from running
        // before the flag is known.
        waitFor(() -> SDataCenter.getInstance().isShowProtocolDialog());
        com.sy.framework.platform.SYSDKPlatform.getInstance().doLogin();
        // Accepting the dialog lets login go on to the channel's sign-in dialog, which signIn then
        // fills.
        ShadowDialog.getLatestDialog().findViewById(3).performClick();
        signIn("rose");
        waitForCallback(SIPlatformFinal.ACTION_LOGIN_SUCCESS);
        assertEquals(1, agreed());
    }
}
