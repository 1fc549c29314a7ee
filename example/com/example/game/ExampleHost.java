/*
 * Runs the whole example flow as one Robolectric test. It starts a local BackendServer, points the
 * SDK's API URL at it, builds the SDK splash activity and clicks in its dialog, then starts
 * GameActivity with the intent the splash launched. Next it drives login, the channel sign-in
 * dialog, payment and exit by clicking GameActivity's buttons, and finally tears down the activity
 * and the server. Network answers arrive off the main thread, so each click is followed by waitMs,
 * which lets posted callbacks run before the next step reads dialogs.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.s.core.activity.YouGuSdkSplashActivity;
import com.s.stubs.BackendServer;
import com.sy.framework.SYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The host's part of the example (mvn -Pexample test): Android, as Robolectric, starts the application and the
 * SDK's splash; a user accepts the protocol, logs in through the channel's sign-in stand-in, pays and exits.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer().start();
        System.out.println("backend stand-in at " + backend.url());
        // Set before any activity is built, so requests made during SDK init go to the local
        // server.
        SYSDK.getInstance().setApiURL(backend.url());

        Activity splash = Robolectric.buildActivity(YouGuSdkSplashActivity.class).setup().get();
        System.out.println("protocol dialog shown, accepting");
        // Clicks the view with id 3 in the latest shown dialog, which is expected to make the
        // splash start the intent read next. getNextStartedActivity returns null when nothing was
        // started, and then main.getAction() throws.
        ShadowDialog.getLatestDialog().findViewById(3).performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash asked for " + main.getAction());

        // setup() runs create, start and resume with the splash's intent. So GameActivity's SDK
        // init and SPluginWrapper.onResume both happen here.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, main).setup();
        GameActivity game = controller.get();
        waitMs(500);

        game.login.performClick();
        waitMs(1000);
        // After login's wait, the channel sign-in dialog is the latest AlertDialog, and the
        // account goes into its first EditText.
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        editText(signIn.getWindow().getDecorView()).setText("player1");
        System.out.println("typed account player1 into the channel sign-in");
        signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitMs(1500);

        game.pay.performClick();
        waitMs(1500);

        game.exit.performClick();
        waitMs(100);
        // Pausing, stopping and destroying runs GameActivity's hooks, including SYSDK release in
        // onDestroy, before the server stops.
        controller.pause().stop().destroy();
        backend.stop();
    }

    /**
     * Depth-first search of the view tree that returns the first EditText found, or null if there
     * is none; a null makes the setText call in run throw.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets time pass on the main looper while the network answers. */
    private static void waitMs(long ms) throws InterruptedException {
        // Works in 50 ms slices: each slice advances the main looper's clock so posted and delayed
        // tasks run, then really sleeps so background network threads can answer. For 500 this is
        // 10 slices; values not divisible by 50 round up, e.g. 120 gives 3 slices.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
