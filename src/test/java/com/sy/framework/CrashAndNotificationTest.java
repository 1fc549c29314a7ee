/*
 * Tests that SCrashHandler.init installs the handler as the default uncaught-exception handler and
 * that it passes an exception, even a null one, on to the previous default handler. It also tests
 * that SNotificationCenter delivers a post only to the matching key's listener, and only until
 * that key is removed.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.s.core.exception.SCrashHandler;
import com.s.core.notification.SNotificationCenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CrashAndNotificationTest extends SdkTestBase {

    @Test
    public void crashHandlerInstallsItselfAndHandsNullToPreviousHandler() {
        final List<Thread> handed = new ArrayList<Thread>();
        Thread.UncaughtExceptionHandler previous = (thread, ex) -> handed.add(thread);
        // Saved here and restored in finally, so the replaced default handler can't leak into
        // other tests.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);
        try {
            SCrashHandler.getInstance().init(activity);
            assertSame(SCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            SCrashHandler.getInstance().uncaughtException(Thread.currentThread(), null);
            // The earlier handler saw the current thread, which shows the call was passed on.
            assertEquals(Thread.currentThread(), handed.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }

    @Test
    public void notificationCenterDeliversUntilRemoved() {
        final List<Object> received = new ArrayList<Object>();
        SNotificationCenter center = SNotificationCenter.getInstance();
        center.add("key", notification -> received.add(notification.userObject));
        center.post("key", 7);
        // A post under another key reaches no listener.
        center.post("other", 8);
        assertEquals(1, received.size());
        assertEquals(7, received.get(0));
        center.remove("key");
        // After removal, posting the key delivers nothing and has reports false.
        center.post("key", 9);
        assertFalse(center.has("key"));
        assertEquals(1, received.size());
    }
}
