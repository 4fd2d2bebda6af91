package com.alibaba.alibcprotocol.param;

import java.util.Map;

/** Stand-in for the Baichuan trade SDK's business parameters of an open by code; the stand-in opener reads none. */
public class AlibcBizParams {
    public void setId(String id) {
    }

    public void setExtParams(Map<String, String> extParams) {
    }
}
