package com.bytedance.sdk.openadsdk.zn;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class te implements Bridge {

    /**
     * Volatile so the double-checked lock below never hands another thread a partly built
     * instance.
     */
    private static volatile te zn;
    private c_2 c;
    private zn te = new zn();

    private te() {

    }

    /**
     * Lazily creates the one shared instance; later calls return the same object.
     */
    public static te zn() {
        if (zn == null) {
            synchronized (te.class) {
                if (zn == null) {
                    zn = new te();
                }
            }
        }
        return zn;
    }

    public Application.ActivityLifecycleCallbacks c() {
        return te;
    }


    public void zn(c_2 provider) {
        this.c = provider;
    }


    @Override
    public ValueSet values() {
        return com.bykv.zn.zn.zn.zn.c_2.zn().zn(10000, 5).c();
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Any id not handled below, and any lookup that finds nothing, ends in a null result.
        switch (i) {
            case 2:
                return (T) zn();
            case 3:
                return (T) TTAppContextHolder.getContext();
            case 4:
            case 5:
            case 6:
            case 7:
            // Ids 4 through 8 all go to the bridge the provider gives for 4, with arguments
            // unchanged.
            case 8:
                // 转发给编号为4的Bridge处理
                if (c != null) {
                    Bridge b = c.zn(4);
                    if (b != null) {
                        return b.call(i, valueSet, cls);
                    }
                }
                break;
            case 9:
                // 注册事件监听
                Object eventListener = valueSet.objectValue(0, Object.class);
                // Non-listener values are ignored silently.
                if (eventListener instanceof EventListener) {
                    zn((EventListener) eventListener);
                }
                break;
            case 10:
                if (c != null) {
                    // The bridge id is read from key 0 of the value set.
                    Object bridgeObject = c.zn(valueSet.intValue(0));
                    return (T) bridgeObject;
                }
                break;
            default:
                break;
        }
        return null;
    }


    // 生命周期回调触发时通知监听者，事件编号分别为0和1
    private void zn(final EventListener listener) {
        te.zn(new zn.zn_2() {
            @Override
            public void zn() {
                listener.onEvent(0, null);
            }

            @Override
            public void c() {
                listener.onEvent(1, null);
            }
        });
    }
}
