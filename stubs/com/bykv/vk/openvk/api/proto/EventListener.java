package com.bykv.vk.openvk.api.proto;

/** Stand-in for the ad SDK's listener of numbered events. */
public interface EventListener {
    void onEvent(int id, ValueSet valueSet);
}
