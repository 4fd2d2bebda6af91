package com.welsaro.baichuanplugin;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainModuleTest {
    private final List<String> names = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();
    private final Application application = RuntimeEnvironment.getApplication();
    private Activity activity;
    private mainModule module;

    /** Joins the plug-in as the uni-app host does: the hook at app start, then the module on a page. */
    @Before
    public void startHost() {
        // The hook runs first, as at app start. initNeedsTheApplicationThatTheHookKeeps shows that
        // baichuanInit fails without it.
        new appProxy().onCreate(application);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new mainModule();
        module.mUniSDKInstance = new UniSDKInstance(activity, (name, event) -> {
            names.add(name);
            events.add(event);
        });
        module.logout(new JSONObject(), null);
        mainModule.userInfo = null;
        names.clear();
        events.clear();
    }

    private static JSONObject options(String json) {
        return JSON.parseObject(json);
    }

    /** Asserts the last event's name and envelope state, and gives its dat. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> last(String name, boolean sts) {
        // Checks only the newest event; earlier events stay in the lists.
        assertEquals(name, names.get(names.size() - 1));
        Map<String, Object> event = events.get(events.size() - 1);
        assertEquals(sts, event.get("sts"));
        assertNotNull(event.get("msg"));
        return (Map<String, Object>) event.get("dat");
    }

    private void login(String userId, String userNick) {
        AlibcLogin.getInstance().setAccount(userId, userNick);
        module.login(new JSONObject(), null);
    }

    @Test
    public void initNeedsTheApplicationThatTheHookKeeps() {
        // With the static application cleared, baichuanInit fails and echoes the options back
        // under parm.
        mainModule.application = null;
        module.baichuanInit(options("{\"appKey\":\"k\"}"), null);
        assertEquals(options("{\"appKey\":\"k\"}"), last("baichuan_init_failed", false).get("parm"));

        new appProxy().onCreate(application);
        JSONObject options = options("{\"appKey\":\"k\"}");
        module.baichuanInit(options, null);
        assertEquals(options, last("baichuan_init_success", true));
    }

    @Test
    public void loginCachesTheUserAndAFailedLoginDropsIt() {
        // getUserInfo returns its answer directly instead of firing an event.
        assertEquals(false, module.getUserInfo(new JSONObject()).get("sts"));

        login("2200", "tb_demo");
        Map<String, Object> user = last("baichuan_login_success", true);
        assertEquals("2200", user.get("userId"));
        assertEquals("tb_demo", user.get("userNick"));
        JSONObject info = module.getUserInfo(new JSONObject());
        assertEquals(true, info.get("sts"));
        assertEquals(user, info.get("dat"));

        login(null, null);
        assertNotNull(last("baichuan_login_failed", false).get("code"));
        info = module.getUserInfo(new JSONObject());
        assertEquals(false, info.get("sts"));
        assertNull(info.get("dat"));
    }

    @Test
    public void logoutClearsTheUserAndFailsWhenNobodyIsSignedIn() {
        login("2200", "tb_demo");
        module.logout(new JSONObject(), null);
        last("baichuan_logout_success", true);
        assertEquals(false, module.getUserInfo(new JSONObject()).get("sts"));

        module.logout(new JSONObject(), null);
        last("baichuan_logout_failed", false);
    }

    @Test
    public void topauthWithACachedUserGrantsOrReportsTheError() {
        login("2200", "tb_demo");
        module.topauth(options("{\"authAppKey\":\"12345678\"}"), null);
        Map<String, Object> token = last("baichuan_topauth_success", true);
        assertNotNull(token.get("accessToken"));
        assertNotNull(token.get("expireTime"));

        int before = names.size();
        module.topauth(new JSONObject(), null);
        assertEquals("NO_APP_KEY", last("baichuan_topauth_failed", false).get("code"));
        // A missing authAppKey fires exactly one event, with code NO_APP_KEY.
        assertEquals(before + 1, names.size());
    }

    @Test
    public void topauthWithoutACachedUserLogsInThenAuthorisesOnce() {
        // Only the account is set and userInfo is still null, so topauth must log in first.
        AlibcLogin.getInstance().setAccount("2200", "tb_demo");
        module.topauth(options("{\"authAppKey\":\"12345678\"}"), null);
        assertEquals(List.of("baichuan_login_success", "baichuan_topauth_success"), names);
        assertNotNull(mainModule.userInfo);

        module.logout(new JSONObject(), null);
        names.clear();
        AlibcLogin.getInstance().setAccount(null, null);
        module.topauth(options("{\"authAppKey\":\"12345678\"}"), null);
        // When that login fails, topauth fires no event of its own.
        assertEquals(List.of("baichuan_login_failed"), names);
    }

    @Test
    public void openUrlOpensThePageOrSaysWhyNot() {
        String url = "https://item.taobao.com/item.htm?id=6500";
        module.openUrl(options("{\"url\":\"" + url + "\"}"), null);
        last("baichuan_openurl_success", true);
        // The page opens through a started Activity that carries the URL as its data.
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());

        module.openUrl(new JSONObject(), null);
        last("baichuan_openurl_failed", false);

        // An empty url fails with an error code.
        module.openUrl(options("{\"url\":\"\"}"), null);
        assertNotNull(last("baichuan_openurl_failed", false).get("code"));

        module.openUrl(options("{\"url\":\"" + url + "\",\"nativeFailedMode\":\"none\"}"), null);
        last("baichuan_openurl_failed", false);
        // With nativeFailedMode none and that package not installed, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Once a package of that name is installed, the same call succeeds.
        shadowOf(application.getPackageManager()).installPackage(taobao);
        module.openUrl(options("{\"url\":\"" + url + "\",\"nativeFailedMode\":\"none\"}"), null);
        last("baichuan_openurl_success", true);
    }

    @Test
    public void openCodeOpensThePageOnlyWithACode() {
        JSONObject options = options("{\"code\":\"detail\",\"shopid\":\"88\",\"pid\":\"mm_1_2_3\"}");
        module.openCode(options, null);
        // A code is enough to open; the options come back as dat.
        assertEquals(options, last("baichuan_opencode_success", true));
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        module.openCode(options("{\"productid\":\"6500\"}"), null);
        // productid without a code fails with an error code.
        assertNotNull(last("baichuan_opencode_failed", false).get("code"));
    }
}
