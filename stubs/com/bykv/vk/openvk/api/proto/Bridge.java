package com.bykv.vk.openvk.api.proto;

/** Stand-in for the ad SDK's bridge: a set of values, and calls by id. */
public interface Bridge {
    ValueSet values();

    <T> T call(int id, ValueSet valueSet, Class<T> cls);
}
