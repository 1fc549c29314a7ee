/*
 * Gives every SDK test the same starting point and a shared set of helpers. Before each test it
 * nulls the SDK's static singleton fields by reflection, resets the channel's next-payment flag,
 * starts a BackendServer and builds an Activity, and after each test it stops the backend. The
 * helpers run a game's steps in order (initSdk, then login, then setRoleInfo in enterGame) and
 * record every SDK callback in callbacks, which last, count and waitForCallback search. All
 * waiting goes through waitFor, which runs the Robolectric main looper while polling a condition.
 */
package com.sy.framework;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.core.plugin.SPluginManager;
import com.s.core.common.SDataCenter;
import com.s.core.helper.SLuaErrorDataHelper;
import com.s.core.helper.SNetworkConfigHelper;
import com.s.core.language.SLanguage;
import com.s.core.module.SModuleManager;
import com.s.core.network.SRequestCacheManager;
import com.s.core.notification.SNotificationCenter;
import com.s.stubs.BackendServer;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;
import com.wancms.sdk.WancmsSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts each test as a fresh process would: new singletons, a backend stand-in, a game activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Holds the recorded requests with their answers, plus flags tests set before initSdk to shape
     * what the backend answers.
     */
    protected BackendServer backend;
    protected Activity activity;
    /** Callbacks the game got, as {action, result}. */
    protected final List<Object[]> callbacks = new ArrayList<Object[]>();

    @Before
    public void startProcess() throws Exception {
        // These classes keep their singleton in a static field named sInstance, except
        // SNotificationCenter, which uses instance; nulling them makes the next getInstance build
        // fresh state.
        Class<?>[] singletons = {SYSDK.class, SPluginManager.class, SModuleManager.class, SDataCenter.class,
                SLanguage.class, SRequestCacheManager.class, SNotificationCenter.class, SNetworkConfigHelper.class,
                SLuaErrorDataHelper.class};
        for (Class<?> c : singletons) {
            ReflectionHelpers.setStaticField(c, c == SNotificationCenter.class ? "instance" : "sInstance", null);
        }
        // These three name their field instance, so they are reset one by one.
        ReflectionHelpers.setStaticField(SYSDKPlatform.class, "instance", null);
        ReflectionHelpers.setStaticField(SYSDKShare.class, "instance", null);
        ReflectionHelpers.setStaticField(WancmsSDKManager.class, "instance", null);
        WancmsSDKManager.setNextPaymentPaid(false);
        backend = new BackendServer().start();
        // setup runs the activity through create, start and resume, so SDK calls get a live
        // Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** An API URL under which the backend serves nothing (HTTP 404). */
    protected String deadUrl() {
        return backend.url() + "gone/";
    }

    /**
     * Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException when the last
     * key has no value.
     */
    protected static Map<String, String> map(String... kv) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Returns a new mutable map on each call, so a test may add keys such as language without
     * affecting others.
     */
    protected static Map<String, String> appInfo() {
        return map("name", "Demo", "shortName", "demo", "direction", "0");
    }

    /** SYSDK.init as the game calls it, then waits for the init request. */
    protected void initSdk() {
        SYSDK.getInstance().setApiURL(backend.url());
        // Every callback is kept as {action, result} in arrival order for last, count and
        // waitForCallback.
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            @Override
            public void onCallBack(int action, Map<String, String> result) {
                callbacks.add(new Object[]{action, result});
            }
        });
        SYSDK.getInstance().init(activity, appInfo());
        // idle() always returns true, so it only serves to run pending main-looper tasks once the
        // init request has been seen.
        waitFor(() -> backend.requests("init").size() > 0 && idle());
    }

    /** doLogin, then types the account into the channel's sign-in dialog and presses OK. */
    protected Map<String, String> login(String account) {
        SYSDKPlatform.getInstance().doLogin();
        signIn(account);
        return waitForCallback(3);
    }

    protected static Map<String, String> role() {
        return map("roleId", "r1", "roleName", "Hero", "roleLevel", "10", "roleVipLevel", "0", "zoneId", "z1",
                "zoneName", "Zone 1", "balance", "0", "isNewRole", "1");
    }

    /** init, login and setRoleInfo, as a game does before it pays. */
    protected void enterGame(String account) {
        initSdk();
        login(account);
        SYSDKPlatform.getInstance().setRoleInfo(role());
        // Waits only until a role request is recorded, not for the SDK to handle its answer.
        waitFor(() -> backend.requests("role").size() > 0);
    }

    protected static Map<String, String> payInfo(String price) {
        Map<String, String> pay = role();
        // Pay fields are merged into the role map, so a pay call also carries the role's ids, zone
        // and level.
        pay.putAll(map("productPrice", price, "productCount", "2", "productType", "0", "coinRate", "10", "coinName", "元宝"));
        return pay;
    }

    protected void signIn(String account) {
        // Advances the looper clock by one second so delayed work that shows the sign-in dialog
        // runs before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Assumes the latest dialog is the sign-in AlertDialog; the first EditText in it gets the
        // account.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for an alert whose positive button reads this text. */
    protected static AlertDialog waitForAlert(final String positive) {
        // The latest alert must be showing and have a positive button with this exact text before
        // it is returned.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.getButton(DialogInterface.BUTTON_POSITIVE) != null
                    && positive.equals(d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static EditText findEditText(View view) {
        return find(view, EditText.class).get(0);
    }

    /** The views of this type under root, in layout order. */
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        // Depth-first with the parent before its children, and root itself counts when it matches.
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static boolean idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        // A wall-clock deadline of 10 s; between polls the looper is idled and the thread sleeps
        // 20 ms so work on other threads can finish.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected Map<String, String> waitForCallback(final int action) {
        waitFor(() -> last(action) != null);
        return last(action);
    }

    /** Result of the latest callback with this action, or null. */
    @SuppressWarnings("unchecked")
    protected Map<String, String> last(int action) {
        // Searches newest first; a null result becomes an empty map, so "called with no data"
        // stays distinct from "not called", which returns null.
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if ((Integer) callbacks.get(i)[0] == action) {
                Map<String, String> result = (Map<String, String>) callbacks.get(i)[1];
                return result != null ? result : new HashMap<String, String>();
            }
        }
        return null;
    }

    protected int count(int action) {
        int n = 0;
        for (Object[] c : callbacks) {
            n += (Integer) c[0] == action ? 1 : 0;
        }
        return n;
    }
}
