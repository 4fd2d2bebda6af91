/*
 * Tests te's answers to numbered calls. Some calls have fixed answers, some are passed to the
 * bridges of the installed provider, and call 9 adds a listener that hears event 0 when the app
 * comes to the foreground and event 1 when it leaves.
 */
package com.bytedance.sdk.openadsdk.zn;

import android.app.Activity;
import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TeTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /** A bridge that keeps the last call it got. */
    private static class Recorder implements Bridge {
        Object[] got;

        @Override
        public ValueSet values() {
            return null;
        }

        @Override
        public <T> T call(int id, ValueSet valueSet, Class<T> cls) {
            got = new Object[]{id, valueSet, cls};
            // cls.cast throws unless cls accepts a String, so the tests ask with String.class or
            // Object.class.
            return cls.cast("answer");
        }
    }

    private static ValueSet values(int key, Object value) {
        return com.bykv.zn.zn.zn.zn.c_2.zn().zn(key, value).c();
    }

    /** Starts the bridge as the ad SDK does. */
    @Before
    public void startAdSdk() {
        TTAppContextHolder.setContext(application);
        // Done before any activity is built, so the test's activity starts are counted.
        application.registerActivityLifecycleCallbacks(te.zn().c());
    }

    @Test
    public void callsAnswerByIdThroughTheProvider() {
        Recorder four = new Recorder();
        Recorder seven = new Recorder();
        te.zn().zn(id -> id == 4 ? four : id == 7 ? seven : null);
        assertEquals(5, te.zn().values().intValue(10000));
        // Call 2 gives back te itself, and call 3 gives the application set through
        // TTAppContextHolder.
        assertSame(te.zn(), te.zn().call(2, null, te.class));
        assertSame(application, te.zn().call(3, null, Object.class));

        ValueSet values = values(0, 1);
        assertEquals("answer", te.zn().call(6, values, String.class));
        // Call 6 reaches bridge 4 unchanged: the same id, value set and class.
        assertEquals(List.of(6, values, String.class), List.of(four.got));
        // Call 10 returns the bridge whose id is under key 0. There is no bridge 8, so that gives
        // null.
        assertSame(seven, te.zn().call(10, values(0, 7), Object.class));
        assertNull(te.zn().call(10, values(0, 8), Object.class));
        assertNull(te.zn().call(11, values, Object.class));

        // With no provider, calls that need a bridge give null instead of throwing.
        te.zn().zn(null);
        assertNull(te.zn().call(8, values, String.class));
        assertNull(te.zn().call(10, values(0, 7), Object.class));
    }

    @Test
    public void listenersHearTheAppComeAndGo() {
        List<Integer> events = new ArrayList<>();
        // Without an EventListener under key 0, call 9 gives null.
        assertNull(te.zn().call(9, values(0, "no listener"), Object.class));
        te.zn().call(9, values(0, (EventListener) (id, valueSet) -> events.add(id)), Object.class);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // setup starts the activity, so the listener hears 0 at once; stopping it then brings 1.
        assertEquals(List.of(0), events);
        activity.pause().stop();
        assertEquals(List.of(0, 1), events);
    }
}
