package com.alibaba.alibcprotocol.param;

/** Stand-in for the Baichuan trade SDK's fallback when Taobao can't open a page. */
public enum AlibcDegradeType {
    H5
}
