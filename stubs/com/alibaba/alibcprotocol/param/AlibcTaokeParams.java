package com.alibaba.alibcprotocol.param;

/** Stand-in for the Baichuan trade SDK's promotion parameters; the stand-in opener reads none. */
public class AlibcTaokeParams {
    public AlibcTaokeParams(String pid) {
    }
}
