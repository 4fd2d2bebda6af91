package com.bykv.vk.openvk.api.proto;

/** Stand-in for the ad SDK's values by integer key. */
public interface ValueSet {
    int intValue(int key);

    <T> T objectValue(int key, Class<T> cls);
}
