/*
 * Checks the update path taken when the login answer has errno 30002. The SDK shows an alert whose
 * positive button reads the localized update_now text. Pressing it either reports
 * ACTION_GAME_UPDATE to the game or, for open type 1, downloads the APK itself and starts the
 * installer.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.s.core.language.SLanguage;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.sy.framework.platform.SYSDKPlatform;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class UpdateTest extends SdkTestBase {

    private void loginAndAcceptUpdate(int openType) {
        // Both backend flags must be set before initSdk and login so the login answer carries the
        // update.
        backend.loginErrno = 30002;
        backend.updateOpenType = openType;
        initSdk();
        SYSDKPlatform.getInstance().doLogin();
        signIn("tina");
        waitForAlert(SLanguage.getInstance().getLocalizedString("update_now"))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void newVersionReportsGameUpdate() {
        // Open type -1 leaves the update to the game, which gets the version name and download
        // URL, and login success is not reported.
        loginAndAcceptUpdate(-1);
        Map<String, String> update = waitForCallback(SIPlatformFinal.ACTION_GAME_UPDATE);
        assertEquals("2.0", update.get("versionName"));
        assertEquals(backend.url() + "download/update.apk", update.get("url"));
        assertNull(last(SIPlatformFinal.ACTION_LOGIN_SUCCESS));
    }

    @Test
    public void selfUpdateDownloadsApkAndStartsInstaller() throws Exception {
        loginAndAcceptUpdate(1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The file is expected in SDownload on external storage, named from shortName "demo" and
        // the downloaded file name.
        File apk = new File(Environment.getExternalStorageDirectory() + "/SDownload/demo_update.apk");
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The backend's body names the requested path, so matching it shows the file was written
        // from that download.
        assertEquals("APK /download/update.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertNull(last(SIPlatformFinal.ACTION_GAME_UPDATE));
    }
}
