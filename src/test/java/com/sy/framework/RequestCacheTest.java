/*
 * Covers SRequestCacheManager, which keeps requests in storage under an id and replays them. Init
 * sends the cached requests and removes those that succeed. A failing one has its retryTimes
 * raised on each startAll until it reaches the maximum and is dropped. The @Before hook opens the
 * cache on the test activity before anything is added.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;

import com.s.core.network.SRequest;
import com.s.core.network.SRequestCacheManager;

import org.junit.Before;
import org.junit.Test;

public class RequestCacheTest extends SdkTestBase {

    private SRequestCacheManager cache;

    @Before
    public void openCache() {
        cache = SRequestCacheManager.getInstance();
        cache.init(activity);
    }

    @Test
    public void initReplaysCachedRequestAndRemovesItOnSuccess() {
        // The extinfo value contains '=' signs, to check it comes back from storage and form
        // encoding unchanged.
        cache.addRequestCache("r1", new SRequest(SRequest.POST, backend.url() + "demo/role/miliyou", map("roleid", "r1", "extinfo", "k=v=="), null));
        initSdk();
        waitFor(() -> backend.requests("role").size() == 1 && cache.getAllRequestCaches().isEmpty());
        assertEquals("r1", backend.requests("role").get(0).params.get("roleid"));
        assertEquals("k=v==", backend.requests("role").get(0).params.get("extinfo"));
    }

    @Test
    public void failedRequestCountsRetriesAndIsDroppedAtMaximum() {
        // With a maximum of 2, the first failed replay leaves retryTimes at 1 and the second
        // removes the entry.
        cache.setMaxRetryTimes(2);
        cache.addRequestCache("r2", new SRequest(SRequest.POST, deadUrl() + "demo/role/miliyou", map("roleid", "r2"), null));
        cache.startAll();
        waitFor(() -> cache.getAllRequestCaches().get(0).retryTimes == 1);
        cache.startAll();
        waitFor(() -> cache.getAllRequestCaches().isEmpty());
    }
}
