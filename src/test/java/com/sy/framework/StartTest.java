/*
 * Checks the splash activity. Without stored consent it shows the protocol dialog and starts
 * nothing until view 3 is clicked. With is_agreed already 1 it moves on at once. In both cases it
 * starts an intent with action com.yougusdk.MAIN in its own package and finishes itself.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.s.core.activity.YouGuSdkSplashActivity;
import com.s.plugin.platform.SPlatformApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends SdkTestBase {

    /**
     * Reads through the application context; shared preferences with this name are the same file
     * for the whole app, so this sees what the splash stored.
     */
    private int agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE).getInt("is_agreed", 0);
    }

    private void assertStartedGame(Activity splash) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.yougusdk.MAIN", started.getAction());
        assertEquals(splash.getPackageName(), started.getPackage());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsProtocolAndAcceptStartsGame() {
        // Confirms the Robolectric application is the SDK's SPlatformApplication before the splash
        // is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SPlatformApplication);
        Activity splash = Robolectric.buildActivity(YouGuSdkSplashActivity.class).setup().get();
        // Nothing may start before consent is given.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(3).performClick();
        assertEquals(1, agreed());
        assertStartedGame(splash);
    }

    @Test
    public void splashWithEarlierConsentStartsGameAtOnce() {
        // commit writes synchronously, so the flag is stored before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("s_sdk_data", Context.MODE_PRIVATE)
                .edit().putInt("is_agreed", 1).commit();
        Activity splash = Robolectric.buildActivity(YouGuSdkSplashActivity.class).setup().get();
        assertStartedGame(splash);
    }
}
