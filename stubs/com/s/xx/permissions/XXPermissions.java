/*
 * Replacement for the XXPermissions runtime-permission library, which cannot be had here.
 * It checks with checkSelfPermission, refuses permissions the manifest does not declare,
 * asks through a headless fragment of the activity and reports granted and denied to OnPermission.
 */
package com.s.xx.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private boolean constant;
    private List<String> permissions = new ArrayList<String>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        return denied(context, Arrays.asList(permissions)).isEmpty();
    }

    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Keep asking while the user denies. */
    public XXPermissions constantRequest(boolean constant) {
        this.constant = constant;
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(OnPermission callback) {
        List<String> declared = declared(activity);
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                throw new ManifestRegisterException(permission);
            }
        }
        List<String> denied = denied(activity, permissions);
        if (denied.isEmpty()) {
            callback.hasPermission(permissions, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.constant = constant;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitNow();
        fragment.ask();
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static List<String> declared(Context context) {
        try {
            String[] requested = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null ? Arrays.asList(requested) : new ArrayList<String>();
        } catch (PackageManager.NameNotFoundException e) {
            throw new ManifestRegisterException(null);
        }
    }

    /** Receives the system's answer to the permission request. */
    public static final class RequestFragment extends Fragment {
        private List<String> permissions;
        private boolean constant;
        private OnPermission callback;

        void ask() {
            requestPermissions(denied(getActivity(), permissions).toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> denied = new ArrayList<String>();
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            List<String> granted = new ArrayList<String>(permissions);
            granted.removeAll(denied);
            if (!denied.isEmpty() && constant) {
                // With constantRequest on, this stub asks again after any denial, while
                // XXPermissions stops asking again once the user has denied for good.
                ask();
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                // The second argument is always false in this stub, unlike XXPermissions, where it
                // is true when the user denied permanently by choosing never to be asked again.
                callback.noPermission(denied, false);
            }
        }
    }
}
