package com.alibaba.alibcprotocol.param;

/** Stand-in for the Baichuan trade SDK's way of opening a page. */
public enum OpenType {
    Native
}
