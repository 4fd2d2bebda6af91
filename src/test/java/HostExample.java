/*
 * Runs as a Robolectric test that plays the host for three hosted parts and prints each call and
 * its outcome to standard output. The calls come from the lines of the file named by the input
 * system property. plugin loads the hook and module classes that package.json names, then invokes
 * the UniJSMethod that matches each line. triver asks the Triver system-info extension once per
 * line, each time with a fresh view height and cache. ad installs a bridge provider on te, sends
 * each line as a numbered call with a value set, and at the end starts and stops one activity.
 */
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.v8worker.JSApiCachePoint;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.triver.basic.api.TriverSystemInfoBridgeExtension;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.zn.zn.zn.zn.c_2;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.zn.te;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the hosts' part, and no more, for each hosted part, reading the calls from the file that
 * -Dinput names: the uni-app runtime (plugin), the Triver engine (triver) and the ad SDK (ad).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private static List<String> input() throws Exception {
        // If the input property is unset, Paths.get receives null and throws a
        // NullPointerException.
        return Files.readAllLines(Paths.get(System.getProperty("input")));
    }

    /** Lines of {@code <method> <JSON options>}; a userId and userNick name the account at the login screen. */
    @Test
    public void plugin() throws Exception {
        // Reads package.json from the working directory as UTF-8. If a key is missing, fastjson's
        // getJSONObject gives null, and the next lookup fails with a NullPointerException.
        JSONObject android = JSON.parseObject(new String(Files.readAllBytes(Paths.get("package.json")), "UTF-8"))
                .getJSONObject("_dp_nativeplugin").getJSONObject("android");
        Application application = RuntimeEnvironment.getApplication();
        ((UniAppHookProxy) Class.forName(android.getString("hooksClass")).getConstructor().newInstance()).onCreate(application);
        // Only the first entry under plugins is loaded.
        String moduleClass = android.getJSONArray("plugins").getJSONObject(0).getString("class");
        UniModule module = (UniModule) Class.forName(moduleClass).getConstructor().newInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        module.mUniSDKInstance = new UniSDKInstance(activity, (name, event) -> System.out.println("event " + name + " " + JSON.toJSONString(event)));
        for (String line : input()) {
            // Splits once, at the first space: the line login {"userId":"1"} gives the method name
            // login and the JSON text. A line with no space gets empty options.
            String[] call = line.trim().split(" ", 2);
            JSONObject options = call.length > 1 ? JSON.parseObject(call[1]) : new JSONObject();
            // The account is set again on every line. A line without userId therefore leaves no
            // account, and any login that line triggers fails.
            AlibcLogin.getInstance().setAccount(options.getString("userId"), options.getString("userNick"));
            System.out.println("call " + line);
            for (Method method : module.getClass().getMethods()) {
                if (method.getName().equals(call[0]) && method.isAnnotationPresent(UniJSMethod.class)) {
                    // A method with two parameters gets null as its second argument; any other
                    // method gets only the options.
                    Object[] args = method.getParameterCount() == 2 ? new Object[]{options, null} : new Object[]{options};
                    // Every public annotated method with this name is invoked, so each overload
                    // runs.
                    Object result = method.invoke(module, args);
                    if (result != null) {
                        // WriteMapNullValue keeps keys whose value is null in the printed result.
                        System.out.println("returned " + JSON.toJSONString(result, SerializerFeature.WriteMapNullValue));
                    }
                }
            }
            // getNextStartedActivity removes the intent it returns, so at most one opened page is
            // printed per line. Any further intents wait for later lines.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            if (opened != null) {
                System.out.println("opened " + opened.getData());
            }
        }
    }

    /** Lines of JSON: appId, shop, viewHeight, and optionally useNewSystemInfo and cache (the cached answer). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void triver() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String line : input()) {
            JSONObject call = JSON.parseObject(line);
            View view = new View(activity);
            // Only the height is set, and it is 0 when the key is absent. The width stays 0.
            view.layout(0, 0, 0, call.getIntValue("viewHeight"));
            JSONObject cache = call.getJSONObject("cache");
            // Registering null removes the cache left by an earlier line, so each line's cache
            // stands on its own.
            ExtensionPoint.register(JSApiCachePoint.class, cache == null ? null : (appId, api, app) -> cache);
            // getBooleanValue gives false when the key is missing.
            TROrangeController.setUseNewSystemInfo(call.getBooleanValue("useNewSystemInfo"));
            new TriverSystemInfoBridgeExtension().getSystemInfo(new ApiContext(new Render(activity, view)),
                    new App(call.getString("appId"), call.getBooleanValue("shop")),
                    (answer, stayAlive) -> System.out.println(line + "\n  -> " + answer), true);
        }
    }

    /** Lines of {@code <id> <JSON of key: value>}; the provider has bridges 4 and 7. */
    @Test
    public void ad() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        TTAppContextHolder.setContext(application);
        // Registered before any activity is built, so the start and stop at the end reach these
        // callbacks.
        application.registerActivityLifecycleCallbacks(te.zn().c());
        // Ids 4 and 7 get a bridge that prints each call it receives and returns null. Every other
        // id gets null.
        te.zn().zn(id -> id == 4 || id == 7 ? new Bridge() {
            @Override
            public ValueSet values() {
                return null;
            }

            @Override
            public <T> T call(int call, ValueSet valueSet, Class<T> cls) {
                System.out.println("  bridge " + id + " got call " + call + " with key 0 = " + valueSet.intValue(0));
                return null;
            }

            @Override
            public String toString() {
                return "bridge " + id;
            }
        } : null);
        System.out.println("values 10000 = " + te.zn().values().intValue(10000));
        for (String line : input()) {
            String[] call = line.trim().split(" ", 2);
            c_2 values = c_2.zn();
            if (call.length > 1) {
                for (Map.Entry<String, Object> value : JSON.parseObject(call[1]).entrySet()) {
                    // Each JSON key must be an integer, or parseInt throws and ends the run. Each
                    // value is stored with the type fastjson parsed it as.
                    values.zn(Integer.parseInt(value.getKey()), value.getValue());
                }
            }
            // The call id is the number before the first space. The result is printed whatever its
            // type.
            System.out.println("call " + line + " -> " + te.zn().call(Integer.parseInt(call[0]), values.c(), Object.class));
        }
        // After the input lines, sends call 9 with an EventListener under key 0, the same shape
        // TeTest uses to add a listener. This way the activity below prints its events.
        te.zn().call(9, c_2.zn().zn(0, (EventListener) (id, valueSet) -> System.out.println("event " + id)).c(), Void.class);
        System.out.println("an activity starts and stops");
        // Per TeTest, the start gives event 0 and the stop gives event 1.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
    }
}
