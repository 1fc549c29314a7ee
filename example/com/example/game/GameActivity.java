/*
 * A minimal game screen with three buttons wired to SYSDKPlatform's login, pay and exit calls;
 * onCreate also registers a SYSDKListener and initialises the SDK with app info. Every lifecycle,
 * new-intent, activity-result and permission-result callback is forwarded to SPluginWrapper after
 * the superclass call, and onDestroy also releases the SDK. The listener logs each callback under
 * its constant's name and, after a login success, sends role info. Pay info is role info plus
 * product fields, so both carry the same role keys.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.s.core.plugin.platform.SIPlatformFinal;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** The game's activity: it answers action com.yougusdk.MAIN, which the SDK's splash starts. */
public class GameActivity extends Activity {

    /**
     * Package-private so the host test can click them; they are assigned in onCreate and are null
     * before it runs.
     */
    Button login;
    Button pay;
    Button exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        login = button(layout, "Login", () -> SYSDKPlatform.getInstance().doLogin());
        pay = button(layout, "Pay 6", () -> SYSDKPlatform.getInstance().doPay(payInfo()));
        exit = button(layout, "Exit", () -> SYSDKPlatform.getInstance().doExit());
        setContentView(layout);

        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            @Override
            public void onCallBack(int action, Map<String, String> result) {
                System.out.println("SYSDK callback " + actionName(action) + " " + result);
                // Role info is reported only in answer to a login success; no other action
                // triggers it.
                if (action == SIPlatformFinal.ACTION_LOGIN_SUCCESS) {
                    SYSDKPlatform.getInstance().setRoleInfo(roleInfo());
                }
            }
        });
        // init needs a non-null info map; passing null throws a RuntimeException, as InitTest
        // checks.
        Map<String, String> info = new HashMap<String, String>();
        info.put("name", "Example Game");
        info.put("shortName", "demo");
        info.put("direction", "0");
        SYSDK.getInstance().init(this, info);
    }

    private Button button(LinearLayout layout, String text, Runnable onClick) {
        Button button = new Button(this);
        button.setText(text);
        // Each click runs the given SDK call. Buttons are added in creation order, so Login, Pay 6
        // and Exit appear in that order in the layout.
        button.setOnClickListener(v -> onClick.run());
        layout.addView(button);
        return button;
    }

    /**
     * Builds a new mutable map on every call, so payInfo can add keys without affecting later role
     * info.
     */
    static Map<String, String> roleInfo() {
        Map<String, String> role = new HashMap<String, String>();
        role.put("roleId", "1001");
        role.put("roleName", "Hero");
        role.put("roleLevel", "1");
        role.put("roleVipLevel", "0");
        role.put("zoneId", "1");
        role.put("zoneName", "Zone 1");
        role.put("balance", "0");
        role.put("isNewRole", "1");
        return role;
    }

    static Map<String, String> payInfo() {
        // Starts from roleInfo's fresh map, so the payment carries the same role and zone keys
        // plus the product fields added below.
        Map<String, String> pay = roleInfo();
        pay.put("productPrice", "6");
        pay.put("productCount", "1");
        pay.put("productType", "0");
        pay.put("coinRate", "10");
        pay.put("coinName", "gems");
        return pay;
    }

    /**
     * Scans SIPlatformFinal's public fields and returns the first whose name starts with ACTION_
     * and whose int value equals action. If none matches, the number itself is returned as text,
     * e.g. an unknown 999 prints as "999". When two constants share a value, whichever getFields
     * lists first wins, and getFields has no fixed order.
     */
    static String actionName(int action) {
        for (Field f : SIPlatformFinal.class.getFields()) {
            try {
                if (f.getName().startsWith("ACTION_") && f.getInt(null) == action) {
                    return f.getName();
                }
            } catch (IllegalAccessException e) {
                // constants are public
            }
        }
        return String.valueOf(action);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle hook calls super first and then forwards to SPluginWrapper, so plugins
        // see the event after the activity has handled it.
        SPluginWrapper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SPluginWrapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SPluginWrapper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SPluginWrapper.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SPluginWrapper.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPluginWrapper.onDestroy();
        // Release comes after the plugin's onDestroy; LifecycleTest shows that release clears the
        // logged-in user.
        SYSDK.getInstance().release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPluginWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SPluginWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
