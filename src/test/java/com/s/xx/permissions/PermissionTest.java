/*
 * Tests SPermission's check for one storage permission, using a listener that records either
 * "success" or the denied list in results. A granted permission reports success at once. A denied
 * one first shows a tip dialog, and only after its button is clicked does it issue the system
 * request; the test answers that request with a denial and expects the denied list to be reported.
 */
package com.s.xx.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.s.core.language.SLanguage;
import com.sy.framework.SdkTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionTest extends SdkTestBase {

    private final List<String> permissions = Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty list.
     */
    private final List<Object> results = new ArrayList<Object>();

    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void onRequestSuccess() {
            results.add("success");
        }

        @Override
        public void onRequestFailed(List<String> denied) {
            results.add(denied);
        }
    };

    @Test
    public void grantedPermissionSucceedsAtOnce() {
        // Granting on the application shadow makes the check pass without any request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new SPermission(activity).checkPermission(permissions, "need storage", false, listener);
        assertEquals(Collections.singletonList("success"), results);
    }

    @Test
    public void deniedPermissionShowsTipThenRequestsAndReportsDenied() {
        new SPermission(activity).checkPermission(permissions, "need storage", false, listener);
        // Nothing is reported while the tip dialog waits for its click.
        assertTrue(results.isEmpty());
        waitForAlert(SLanguage.getInstance().getLocalizedString("got_it"))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so that the permission request intent gets recorded.
        idle();
        // Robolectric records the permission request as an intent started for a result, carrying
        // the requested names.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(permissions, java.util.Arrays.asList(asked));
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // Feeds the denial back as an activity result; SPermission then reports the denied names,
        // which equal the requested list.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        assertEquals(Collections.singletonList(permissions), results);
    }
}
