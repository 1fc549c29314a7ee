/*
 * Drives payment through SYSDKPlatform.doPay after enterGame has run init, login and role setup.
 * Each test checks the order request the backend receives, the channel manager's recorded payment,
 * and the pay callback the game gets. WancmsSDKManager.setNextPaymentPaid chooses whether the
 * channel reports the payment as done, and SdkTestBase resets it to false before each test. A zero
 * price must fail before any order is sent, and with backend.webPay set the SDK opens SWebActivity
 * instead.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.s.core.activity.SWebActivity;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.stubs.BackendServer;
import com.sy.framework.platform.SYSDKPlatform;
import com.wancms.sdk.WancmsSDKManager;

import org.junit.Test;

public class PayTest extends SdkTestBase {

    @Test
    public void payCreatesOrderAndStandInAnswersUnpaid() {
        enterGame("hank");
        SYSDKPlatform.getInstance().doPay(payInfo("6"));
        assertEquals("unpaid", waitForCallback(SIPlatformFinal.ACTION_PAY_FAILURE).get("message"));
        BackendServer.Request order = backend.requests("order").get(0);
        // payInfo gives price 6 and count 2, so amount is 6 × 2 = 12.0; productName is that amount
        // times coinRate 10, 120.0, followed by coinName; productId joins shortName "demo",
        // productType 0 and the amount.
        assertEquals("12.0", order.params.get("amount"));
        assertEquals("120.0元宝", order.params.get("productName"));
        assertEquals("demo_0_12.0", order.params.get("productId"));
        // The channel receives the amount in whole units, "12" rather than "12.0".
        assertEquals("12", WancmsSDKManager.lastPayMoney);
        assertNull(last(SIPlatformFinal.ACTION_PAY_SUCCESS));
    }

    @Test
    public void paidByTestReportsPaySuccess() {
        enterGame("ivan");
        WancmsSDKManager.setNextPaymentPaid(true);
        SYSDKPlatform.getInstance().doPay(payInfo("6"));
        waitForCallback(SIPlatformFinal.ACTION_PAY_SUCCESS);
        assertNull(last(SIPlatformFinal.ACTION_PAY_FAILURE));
    }

    @Test
    public void zeroPriceFailsWithoutOrder() {
        enterGame("jane");
        SYSDKPlatform.getInstance().doPay(payInfo("0"));
        assertEquals("支付信息中productPrice必须大于0", last(SIPlatformFinal.ACTION_PAY_FAILURE).get("message"));
        // The failure callback is already there without waiting, so the looper is idled afterwards
        // to let any order request go out before checking that none did.
        idle();
        assertTrue(backend.requests("order").isEmpty());
    }

    @Test
    public void webPayOpensWebActivity() {
        backend.webPay = true;
        enterGame("kate");
        SYSDKPlatform.getInstance().doPay(payInfo("6"));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SWebActivity.class.getName(), web.getComponent().getClassName());
        // The web page is the backend's webpay path plus the order number the backend returned in
        // its answer to this order request.
        String orderno = backend.requests("order").get(0).answer.optJSONObject("data").optString("orderno");
        assertEquals(backend.url() + "webpay/" + orderno, web.getStringExtra("url"));
        assertNull(last(SIPlatformFinal.ACTION_PAY_FAILURE));
    }
}
