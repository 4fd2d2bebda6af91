/*
 * Singleton Bridge that answers numbered calls: 2 returns the singleton, 3 returns the app
 * context, 4 to 8 are passed on to the Bridge that provider.zn(4) yields, 9 attaches an
 * EventListener to the shared lifecycle callbacks, and 10 returns what provider.zn yields for the
 * int in slot 0. Until zn(c_2) sets a provider, codes 4 to 10 other than 9 return null, as does
 * any other code.
 */
package com.bytedance.sdk.openadsdk.zn;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class te implements Bridge {

    /**
     * volatile so the double-checked locking in zn() never publishes a te whose construction other
     * threads cannot yet see.
     */
    private static volatile te instance;
    private c_2 provider;
    private AppStateCallbacks lifecycleCallbacks = new AppStateCallbacks();

    private te() {

    }

    public static te zn() {
        // The outer check skips the lock once created; the inner check stops two threads that both
        // saw null from each building one.
        if (instance == null) {
            synchronized (te.class) {
                if (instance == null) {
                    instance = new te();
                }
            }
        }
        return instance;
    }

    public Application.ActivityLifecycleCallbacks c() {
        return lifecycleCallbacks;
    }


    public void zn(c_2 provider) {
        this.provider = provider;
    }


    @Override
    public ValueSet values() {
        return com.bykv.zn.zn.zn.zn.c_2.zn().zn(10000, 5).c();
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            case 2:
                return (T) zn();
            case 3:
                return (T) TTAppContextHolder.getContext();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // 转发给编号为4的Bridge处理
                if (provider != null) {
                    Bridge b = provider.zn(4);
                    if (b != null) {
                        return b.call(i, valueSet, cls);
                    }
                }
                break;
            case 9:
                // 注册事件监听
                Object eventListener = valueSet.objectValue(0, Object.class);
                if (eventListener instanceof EventListener) {
                    addLifecycleListener((EventListener) eventListener);
                }
                break;
            case 10:
                if (provider != null) {
                    return (T) provider.zn(valueSet.intValue(0));
                }
                break;
            default:
                break;
        }
        return null;
    }


    // 生命周期回调触发时通知监听者，事件编号分别为0和1
    private void addLifecycleListener(final EventListener listener) {
        lifecycleCallbacks.addListener(new AppStateCallbacks.Listener() {
            @Override
            public void onForeground() {
                // Both events pass a null payload.
                listener.onEvent(0, null);
            }

            @Override
            public void onBackground() {
                listener.onEvent(1, null);
            }
        });
    }
}
