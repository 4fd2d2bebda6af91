package com.bytedance.sdk.openadsdk.zn;

import com.bykv.vk.openvk.api.proto.Bridge;

/**
 * The ad SDK's provider of bridges, handed to te through te.zn(c_2).
 */
public interface c_2 {
    Bridge zn(int id);
}
