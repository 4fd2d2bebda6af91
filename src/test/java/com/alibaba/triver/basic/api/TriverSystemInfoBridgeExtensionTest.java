/*
 * Checks how the Triver system-info extension answers on a 360x640 dp xxhdpi screen, which is
 * 1080x1920 pixels at density 3. Shop apps take screenHeight from the render view. Other apps get
 * the base extension's answer unchanged. A cached answer replaces the computed one only when it is
 * non-empty and the switch is on.
 */
package com.alibaba.triver.basic.api;

import android.app.Activity;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.commonability.device.jsapi.system.SystemInfoBridgeExtension;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.v8worker.JSApiCachePoint;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.orange.TROrangeController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TriverSystemInfoBridgeExtensionTest {
    private static final App SHOP = new App("3000000001", true);
    private Activity activity;

    @Before
    public void startEngine() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The registry keeps its entries between tests, so each test starts with no cache and the
        // switch off.
        ExtensionPoint.register(JSApiCachePoint.class, null);
        TROrangeController.setUseNewSystemInfo(false);
    }

    private ApiContext render(int viewHeight) {
        View view = new View(activity);
        // The width is 1080 here, while HostExample lays the view out with width 0.
        view.layout(0, 0, 1080, viewHeight);
        return new ApiContext(new Render(activity, view));
    }

    private JSONObject ask(SystemInfoBridgeExtension extension, ApiContext context, App app) {
        JSONObject[] answer = new JSONObject[1];
        // This works only if the callback runs before getSystemInfo returns; otherwise the answer
        // stays null.
        extension.getSystemInfo(context, app, (json, stayAlive) -> answer[0] = json, true);
        return answer[0];
    }

    private void cache(JSONObject data, boolean useNewSystemInfo) {
        ExtensionPoint.register(JSApiCachePoint.class, (appId, api, app) -> data);
        TROrangeController.setUseNewSystemInfo(useNewSystemInfo);
    }

    @Test
    public void shopAppsTakeTheHeightFromTheRenderView() {
        JSONObject answer = ask(new TriverSystemInfoBridgeExtension(), render(2400), SHOP);
        assertEquals(2400, answer.get("screenHeight"));
        // windowHeight follows from the view height: 2400 / 3 = 800.
        assertEquals(800, answer.get("windowHeight"));
        assertEquals(1080, answer.get("screenWidth"));
        assertEquals(3.0f, answer.get("pixelRatio"));
        assertEquals(true, answer.get("ignoreContainerPV"));

        answer = ask(new TriverSystemInfoBridgeExtension(), render(0), SHOP);
        // A view of height 0 falls back to the display's 1920 pixels, which gives a windowHeight
        // of 1920 / 3 = 640.
        assertEquals(1920, answer.get("screenHeight"));
        assertEquals(640, answer.get("windowHeight"));
    }

    @Test
    public void otherAppsGetTheBaseAnswer() {
        App app = new App("3000000002", false);
        // For a non-shop app, the Triver answer equals the base extension's answer.
        assertEquals(ask(new SystemInfoBridgeExtension(), render(2400), app),
                ask(new TriverSystemInfoBridgeExtension(), render(2400), app));
    }

    @Test
    public void cachedDataIsTheAnswerOnlyWhenNonEmptyAndSwitchedOn() {
        JSONObject cached = new JSONObject();
        cached.put("platform", "Android");
        cache(cached, true);
        JSONObject answer = ask(new TriverSystemInfoBridgeExtension(), render(2400), SHOP);
        // The cached object itself is returned, with screenHeight written into it.
        assertSame(cached, answer);
        assertEquals(2400, answer.get("screenHeight"));

        cache(new JSONObject(), true);
        // An empty cache is ignored, and a fresh answer is built.
        assertEquals(2400, ask(new TriverSystemInfoBridgeExtension(), render(2400), SHOP).get("screenHeight"));

        cache(cached, false);
        // With the switch off the cache is not read, so platform, which only the cache held, is
        // absent.
        assertNull(ask(new TriverSystemInfoBridgeExtension(), render(2400), SHOP).get("platform"));
    }
}
