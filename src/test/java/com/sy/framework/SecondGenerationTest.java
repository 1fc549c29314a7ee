/*
 * Checks the analytics2 and order-dialog entry points against the backend after initSdk.
 * Analytics.sendEvent posts an event under the given name and hands the parsed answer to its
 * callback. OrderDialog creates an order and returns it through OrderCallback.onResponse. Both
 * tests collect results in lists filled by these callbacks and poll with waitFor until one
 * arrives.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.s.core.analytics2.Analytics;
import com.s.core.model.JsonResponse;
import com.s.core.model.StatusInfo;
import com.s.core.model.VersionInfo;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.order.OrderCallback;
import com.s.plugin.platform.order.OrderDialog;
import com.s.stubs.BackendServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SecondGenerationTest extends SdkTestBase {

    @Test
    public void analyticsSendEventReachesBackendAndCallback() {
        initSdk();
        final List<JsonResponse> answers = new ArrayList<JsonResponse>();
        // The event name "role" matches the endpoint setRoleInfo uses, so the request is recorded
        // under requests("role").
        Analytics.sendEvent(activity, "role", map("roleid", "r9", "level", "3", "isnew", "0"), answers::add);
        waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0).success);
        assertEquals("r9", backend.requests("role").get(0).params.get("roleid"));
    }

    @Test
    public void orderDialogCreatesOrderAndCallsBack() {
        initSdk();
        final List<SPayOrder> orders = new ArrayList<SPayOrder>();
        // Building the dialog is enough to start the order request; only onResponse records
        // anything, so an error or cancel would leave the list empty and the wait would time out.
        new OrderDialog(activity, map("uid", "u1", "roleid", "r1", "psid", "z1", "amount", "6", "productName", "gems"),
                new OrderCallback() {
                    @Override
                    public void onResponse(SPayOrder result) {
                        orders.add(result);
                    }

                    @Override
                    public void onError(StatusInfo statusInfo) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onUpdate(VersionInfo info) {
                    }
                });
        waitFor(() -> orders.size() == 1);
        BackendServer.Request order = backend.requests("order").get(0);
        // The order id handed back is the orderno in the backend's answer data.
        assertEquals(order.answer.optJSONObject("data").optString("orderno"), orders.get(0).orderId);
    }
}
