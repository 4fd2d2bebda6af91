/*
 * c() snapshots the puts into a ValueSet; missing or mistyped keys read as 0 or null.
 */
package com.bykv.zn.zn.zn.zn;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's value-set builder: zn() starts one, zn(key, value) puts, c() builds. */
public class c_2 {
    private final Map<Integer, Object> values = new HashMap<>();

    public static c_2 zn() {
        return new c_2();
    }

    public c_2 zn(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet c() {
        Map<Integer, Object> built = new HashMap<>(values);
        return new ValueSet() {
            @Override
            public int intValue(int key) {
                Object value = built.get(key);
                return value instanceof Number ? ((Number) value).intValue() : 0;
            }

            @Override
            public <T> T objectValue(int key, Class<T> cls) {
                Object value = built.get(key);
                return cls.isInstance(value) ? cls.cast(value) : null;
            }
        };
    }
}
