/*
 * Static forwarders that pass the host Activity's lifecycle and callback events to the shared
 * SPluginManager instance, with every argument unchanged. No state is kept here: each method looks
 * up the manager singleton at call time and makes one call with the same name. Plugins therefore
 * see an event only if the host calls the matching method from its own Activity callback, in
 * whatever order and frequency the Activity delivers them.
 */
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.app.core.plugin.SPluginManager;

public final class SPluginWrapper {
    /*
     * Activity
     */
    public static final void onStart() {
        SPluginManager.getInstance().onStart();
    }

    public static final void onPause() {
        SPluginManager.getInstance().onPause();
    }

    public static final void onResume() {
        SPluginManager.getInstance().onResume();
    }

    public static final void onStop() {
        SPluginManager.getInstance().onStop();
    }

    public static final void onDestroy() {
        SPluginManager.getInstance().onDestroy();
    }

    public static final void onRestart() {
        SPluginManager.getInstance().onRestart();
    }

    public static final void onNewIntent(final Intent intent) {
        SPluginManager.getInstance().onNewIntent(intent);
    }

    public static final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        SPluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static final void onConfigurationChanged(final Configuration newConfig) {
        SPluginManager.getInstance().onConfigurationChanged(newConfig);
    }

    public static final void onWindowFocusChanged(final boolean hasFocus) {
        SPluginManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static final void onSaveInstanceState(final Bundle outState) {
        SPluginManager.getInstance().onSaveInstanceState(outState);
    }

    public static final void onBackPressed() {
        SPluginManager.getInstance().onBackPressed();
    }

    /**
     * The request code arrives as i and is passed on as is, together with the permission and
     * result arrays.
     */
    public static final void onRequestPermissionsResult(int i, String[] permissions, int[] results) {
        SPluginManager.getInstance().onRequestPermissionsResult(i, permissions, results);
    }
}
