package com.alibaba.alibcprotocol.param;

/** Stand-in for the Baichuan trade SDK's show parameters; the stand-in opener reads only the fallback. */
public class AlibcShowParams {
    private String degradeUrl;
    private AlibcDegradeType degradeType;

    public void setBackUrl(String backUrl) {
    }

    public void setOpenType(OpenType openType) {
    }

    public String getDegradeUrl() {
        return degradeUrl;
    }

    public void setDegradeUrl(String degradeUrl) {
        this.degradeUrl = degradeUrl;
    }

    public AlibcDegradeType getDegradeType() {
        return degradeType;
    }

    public void setDegradeType(AlibcDegradeType degradeType) {
        this.degradeType = degradeType;
    }
}
