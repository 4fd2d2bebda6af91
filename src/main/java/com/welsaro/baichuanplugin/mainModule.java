/*
 * Exposes JS-callable methods that drive the trade SDK: initialization, login and logout, TOP
 * authorization, and opening pages by URL or by code. Outcomes reach the page as global events
 * built by sendGlobalEvent, each carrying msg, sts and dat; only getUserInfo hands back a value
 * directly. Two statics are shared: application, which appProxy.onCreate must set before
 * baichuanInit, topauth or installed runs, and userInfo, which a successful login sets, a failed
 * login or a successful logout clears, and getUserInfo and topauth read.
 */
package com.welsaro.baichuanplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONObject;
import com.baichuan.nb_trade.AlibcTrade;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此处继承UniModule
 */
public class mainModule extends UniModule {

	/**
	 * installed and topauth dereference this, so they throw a NullPointerException while it is
	 * still null.
	 */
	public static Application application;// 全局静态应用对象
	String TAG = "[BaichuanModule]";
	public AlibcTradeSDK ATS = new AlibcTradeSDK();

	//登录的淘宝用户信息
	public static Map userInfo;
    /**
     * Package name that openUrl passes to installed() to decide whether to give up early.
     */
    private static final String TAOBAO_APP_NAME = "com.taobao.taobao";
    /**
     * Back URL set on the show params of both open methods.
     */
    private static final String DEFAULT_BACK_URL = "alisdk://";

	/**
	 * 初始化
	 */
	@UniJSMethod(uiThread = true)
	public void baichuanInit(JSONObject options, UniJSCallback callback) {
		try {
			// Logs a method name read from the current stack trace together with the raw options.
			Log.e(TAG, "\nbaichuan FN: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " PR: " + options);
			// Nothing from options is copied into this config, so options only come back as
			// payload in the resulting events.
			HashMap<String, Object> initConfig = new HashMap<>(16);

			// asyncInit reports its outcome later through the callback; the surrounding catch only
			// sees exceptions thrown synchronously by this call.
			AlibcTradeSDK.asyncInit(application, initConfig, new AlibcTradeInitCallback() {
				@Override
				public void onSuccess() {
					// options is a fastjson JSONObject, which is a Map, so the page gets its own
					// arguments back as dat.
					sendGlobalEvent("baichuan_init_success", "百川SDK初始化成功", true, options);
					AlibcLogger.i(TAG, "init sdk success");
				}

				@Override
				public void onFailure(int code, String msg) {
					// Failure payload shape {code, parm}, with parm being the original options,
					// reused by the other asynchronous failure events.
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("code", code);
					data.put("parm", options);
					sendGlobalEvent("baichuan_init_failed", msg, false, data);
					AlibcLogger.e(TAG, "init sdk fail: code = " + code + ", msg = " + msg);
				}
			});
		}catch (Exception e) {
			// Unlike onFailure, this sends options itself as dat with no code, so the page sees
			// two payload shapes under the same event name.
			sendGlobalEvent("baichuan_init_failed", "百川SDK初始化失败", false, options);
		}
	}
	

	/**
	 * 用户登录
	 */
	@UniJSMethod(uiThread = true)
	public void login(JSONObject options, UniJSCallback callback) {
		Log.e(TAG, "\nbaichuan FN: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " PR: " + options);
		AlibcLogin alibcLogin = AlibcLogin.getInstance();
		alibcLogin.showLogin(new AlibcLoginCallback() {
				@Override
				public void onSuccess(String userId, String userNick) {
					Map<String, Object> userInfo_ = new HashMap<String, Object>();
					userInfo_.put("userId",userId);
					userInfo_.put("userNick",userNick);
					// Replaces the shared user wholesale, holding only userId and userNick, so
					// getUserInfo and topauth see the newly logged-in user.
					userInfo = userInfo_;
					sendGlobalEvent("baichuan_login_success", "百川登录成功", true, userInfo_);
				}

				@Override
				public void onFailure(int code, String msg) {
					// A failed login drops any earlier user, so getUserInfo reports failure
					// afterward.
					userInfo = null;
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("code", code);
					data.put("parm", options);
					sendGlobalEvent("baichuan_login_failed", msg, false, data);
					AlibcLogger.e(TAG, "init sdk fail: code = " + code + ", msg = " + msg);
				}
			});
	}
	

	/**
	 * 用户退出
	 */
	@UniJSMethod(uiThread = true)
	public void logout(JSONObject options, UniJSCallback callback) {
		AlibcLogin alibcLogin = AlibcLogin.getInstance();

		// Only a successful logout clears userInfo; on failure the stored user stays in place.
		alibcLogin.logout(new AlibcLoginCallback() {

				@Override
				public void onSuccess(String userId, String userNick) {
					userInfo = null;
					Map<String, Object> data = new HashMap<String, Object>();
					sendGlobalEvent("baichuan_logout_success", "百川登出成功", true, data);
				}

				@Override
				public void onFailure(int code, String msg) {
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("code", code);
					data.put("parm", options);
					sendGlobalEvent("baichuan_logout_failed", msg, false, data);
				}
		});
	}
	
	/**
     * TOP授权，失败且未登录时先登录再授权
    */
   @UniJSMethod(uiThread = true)
   public void topauth(JSONObject options, UniJSCallback callback) {
       // If the lookup fails, the icon falls back to 0 and the name to null, and both are still
       // passed to the dialog.
       int icon = getAppIcon(application.getBaseContext());
       String name = getAppName(application.getBaseContext());
	   // The page context must be an Activity for this cast to succeed; authAppKey is read from
	   // options with getString, which yields null when the key is absent.
	   TopAuth.showAuthDialog((Activity) this.mUniSDKInstance.getContext(), icon, name, options.getString("authAppKey"),new AuthCallback() {
           @Override
           public void onSuccess(String accessToken, String expireTime) {
               Map<String, Object> data = new HashMap<String, Object>();
               data.put("accessToken", accessToken);
               data.put("expireTime", expireTime);
               sendGlobalEvent("baichuan_topauth_success", "百川TOP授权成功", true, data);
           }
           @Override
           public void onError(String code, String message) {
               // Retries only when no user is stored, and only once: the second dialog's onError
               // reports failure without checking userInfo. Trace: first error with userInfo null,
               // then a login dialog, then on success login_success is sent and the dialog
               // reopens, and a second error sends topauth_failed.
               if(userInfo == null){
                   //登录
                   AlibcLogin alibcLogin = AlibcLogin.getInstance();
                   alibcLogin.showLogin(new AlibcLoginCallback() {
                           @Override
                           public void onSuccess(String userId, String userNick) {
                               Map<String, Object> userInfo_ = new HashMap<String, Object>();
                               userInfo_.put("userId",userId);
                               userInfo_.put("userNick",userNick);
                               userInfo = userInfo_;
                               sendGlobalEvent("baichuan_login_success", "百川登录成功", true, userInfo_);
                               //再授权
                               TopAuth.showAuthDialog((Activity) mainModule.this.mUniSDKInstance.getContext(), icon, name, options.getString("authAppKey"),new AuthCallback() {
                               @Override
                               public void onSuccess(String accessToken, String expireTime) {
                                   Map<String, Object> data = new HashMap<String, Object>();
                                   data.put("accessToken", accessToken);
                                   data.put("expireTime", expireTime);
                                   sendGlobalEvent("baichuan_topauth_success", "百川TOP授权成功", true, data);
                               }
                               @Override
                               public void onError(String code, String message) {
                                   Map<String, Object> data = new HashMap<String, Object>();
                                   data.put("code", code);
                                   data.put("parm", options);
                                   sendGlobalEvent("baichuan_topauth_failed", message, false, data);
                               }
                           });
                       }

                       @Override
                       public void onFailure(int code, String msg) {
                           // A login failure on this path sends baichuan_login_failed rather than
                           // a topauth event, so the page has to listen for both to learn the
                           // outcome of topauth.
                           userInfo = null;
                           Map<String, Object> data = new HashMap<String, Object>();
                           data.put("code", code);
                           data.put("parm", options);
                           sendGlobalEvent("baichuan_login_failed", msg, false, data);
                           AlibcLogger.e(TAG, "init sdk fail: code = " + code + ", msg = " + msg);
                       }
                   });
               }else{
                   // A user is already stored, so the error is reported as is, with no login
                   // attempt.
                   Map<String, Object> data = new HashMap<String, Object>();
                   data.put("code", code);
                   data.put("parm", options);
                   sendGlobalEvent("baichuan_topauth_failed", message, false, data);
               }
           }
       });
   }
	

	/**
	 * 获取登录信息
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject getUserInfo(JSONObject options){
		Log.e(TAG, "\nbaichuan FN: " + Thread.currentThread().getStackTrace()[2].getMethodName() + " PR: " + options);
		Map<String,Object> res = new HashMap<String, Object>();
		// An empty map counts as no user; after a logout the result is msg, sts false and dat
		// null.
		if (userInfo == null || userInfo.isEmpty()) {
            res.put("msg", "用户信息获取失败");
            res.put("sts", false);
            res.put("dat", null);
        } else {
            res.put("msg", "用户信息获取成功");
            res.put("sts", true);
			res.put("dat", userInfo);
        }
        // uiThread is false, so this JSONObject is returned to the calling page directly instead
        // of being sent as an event.
        return new JSONObject(res);
	}
	

	/**
	 * 通过url打开
	 */
	@UniJSMethod(uiThread = true)
	public void openUrl(final JSONObject options, final UniJSCallback callback) {
		String url = options.getString("url");
		// A missing url sends the failure event with only parm and no code, and nothing is opened.
		if(url == null) {
			Map<String,Object> data = new HashMap<String, Object>();
			data.put("parm", options);
			sendGlobalEvent("baichuan_openurl_failed","没有传入url参数",false,data);
			return;
		}
		String nativeFailedMode = options.getString("nativeFailedMode");
		// Stops only when the package is absent and nativeFailedMode is exactly "none"; if
		// nativeFailedMode is missing or holds any other value, the call goes ahead even without
		// the package.
		if(!installed(TAOBAO_APP_NAME) && "none".equals(nativeFailedMode)){
			Map<String,Object> data = new HashMap<String, Object>();
			data.put("parm", options);
			sendGlobalEvent("baichuan_openurl_failed","用户没有安装淘宝APP",false,data);
			return;
		}
		AlibcShowParams showParams = new AlibcShowParams();
		showParams.setBackUrl(DEFAULT_BACK_URL);
		showParams.setOpenType(OpenType.Native);

		// The taoke params get an empty pid, whereas openCode takes its pid from options.
		AlibcTaokeParams taokeParams = new AlibcTaokeParams("");
		HashMap<String, String> exParams = new HashMap<>(16);

		// 回调监听器
		AlibcTradeCallback alibcTradeCallback = new AlibcTradeCallback() {
			@Override
			public void onSuccess(int code, Object msg) {
				// The success event echoes the caller's options as dat.
				sendGlobalEvent("baichuan_openurl_success","URL打开成功",true,options);
			}

			@Override
			public void onFailure(int code, String msg) {
				Map<String,Object> data = new HashMap<String, Object>();
				data.put("code", code);
				data.put("parm", options);
				sendGlobalEvent("baichuan_openurl_failed",msg,false,data);
			}
		};

		//唤起页面
		AlibcTrade.openByUrl((Activity) this.mUniSDKInstance.getContext(), url, showParams, taokeParams, exParams, alibcTradeCallback);
	}

	/**
	 * 通过code打开
	 */
	@UniJSMethod(uiThread = true)
	public void openCode(final JSONObject options, final UniJSCallback callback) {
		AlibcShowParams showParams = new AlibcShowParams();
		showParams.setBackUrl(DEFAULT_BACK_URL);
		showParams.setOpenType(OpenType.Native);
		// If the native open fails, the SDK is told to fall back to an H5 page at this fixed
		// degrade URL.
		showParams.setDegradeUrl("https://www.baidu.com");
		showParams.setDegradeType(AlibcDegradeType.H5);
		AlibcTaokeParams taokeParams = new AlibcTaokeParams(options.getString("pid"));
		HashMap<String, String> exParams = new HashMap<>(16);

		AlibcBizParams bizParams = new AlibcBizParams();
		// When shopid is present, the second setId overwrites productid: with productid "1" and
		// shopid "2", the id sent is "2".
		bizParams.setId(options.getString("productid"));
		if(options.getString("shopid") != null) bizParams.setId(options.getString("shopid"));
		bizParams.setExtParams(new HashMap<String, String>());

		// Inside the callback below, the parameter code hides this local and holds the SDK's int
		// result code.
		String code = options.getString("code");
		AlibcTradeCallback alibcTradeCallback = new AlibcTradeCallback() {
			@Override
			public void onSuccess(int code, Object msg) {
				sendGlobalEvent("baichuan_opencode_success","code打开成功",true,options);
			}

			@Override
			public void onFailure(int code, String msg) {
				Map<String,Object> data = new HashMap<String, Object>();
				data.put("code", code);
				data.put("parm", options);
				sendGlobalEvent("baichuan_opencode_failed",msg,false,data);
			}
		};
		// As in openUrl, the page context must be an Activity for this cast to work.
		AlibcTrade.openByCode((Activity) this.mUniSDKInstance.getContext(), code, bizParams, showParams, taokeParams, exParams, alibcTradeCallback);
	}







    //    发送事件
    private void sendGlobalEvent(String eventName, String msg, boolean sts, Map<String, Object> dat) {
		// Wraps every event in the same envelope; for example, a logout success gives the page
		// msg, sts true and an empty dat map.
		Map<String, Object> resultData = new HashMap<String, Object>();
		resultData.put("msg", msg);
		resultData.put("sts", sts);
		resultData.put("dat", dat);
        // mUniSDKInstance must still be attached when an asynchronous callback finally fires this
        // event.
        mUniSDKInstance.fireGlobalEventCallback(eventName, resultData);
    }

	/**
     * 获取应用程序图标
     */
	private int getAppIcon(Context context) {
        // 0 is returned when the package lookup fails; Android treats a resource id of 0 as no
        // resource.
        int drawId = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            drawId = pi.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawId;
    }
	/**
	* 获取应用程序名称
 	*/
	public String getAppName(Context context) {
		// A null context, or any Throwable from the label lookup, gives null instead of a name.
		if (context == null) {
			return null;
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = context.getApplicationInfo();
			// getApplicationLabel returns a CharSequence, so String.valueOf turns it into a
			// String.
			return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
		} catch (Throwable e) {
			Log.e(TAG, "getAppName >> e:" + e.toString());
			return null;
		}
	}
	
	/**
	 * Scans the full list that getInstalledPackages returns and compares names exactly, returning
	 * true at the first match.
	 */
	public static boolean installed(String packName) {
        PackageManager pm = application.getApplicationContext().getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        for (PackageInfo info : infos) {
            String appPackageName = info.packageName;
            if (packName.equals(appPackageName)) {
                return true;
            }
        }
        return false;
    }

}
