/*
 * The JSON services' token expiry (ApiClient.commonApiWithToken): a reply with Code 1002 (the
 * backend's answer to an expired token) posts EventBus type UnRegester, which the screens turn
 * into the forced logout, and the caller gets no callback; a live token's reply reaches the caller.
 */
package com.galravo.deringmobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.net.api.ApiClient;

import org.dalrifen.baselibrary.i.CallBack;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class TokenExpiryTest extends AppTest {

    /**
     * Consent given, as the launcher's dialog gives it: the app starts its SDKs and HTTP stack.
     * The user-table singleton of an earlier test still holds that test's database; drop it.
     */
    @Before
    public void consented() {
        consentGiven();
    }

    /** Records the types of the events the app posts. */
    public static class Events {
        final List<Integer> types = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventBusBean bean) {
            types.add(bean.getType());
        }
    }

    @Test
    public void anExpiredTokenLogsOutInsteadOfAnswering() {
        loggedIn("demo", "123456");
        AtomicReference<Object> reply = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        CallBack<Object> callBack = new CallBack<Object>() {
            @Override
            public void success(Object result) {
                reply.set(result);
            }

            @Override
            public void error(int code, String reason) {
                error.set(code + " " + reason);
            }
        };
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            ApiClient.commonApiWithToken("CommonService.svc/NoReadMsgNum", new HashMap<>(), callBack);
            waitFor("reply", () -> reply.get() != null || error.get() != null);
            assertNull(error.get());
            assertTrue(events.types.isEmpty());

            reply.set(null);
            backend.store.data.addProperty("tokenLifetime", 0);
            ApiClient.commonApiWithToken("CommonService.svc/NoReadMsgNum", new HashMap<>(), callBack);
            waitFor("logout event", () -> !events.types.isEmpty());
            assertEquals(Integer.valueOf(EventBusBean.UnRegester), events.types.get(0));
            assertNull(reply.get());
            assertNull(error.get());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
