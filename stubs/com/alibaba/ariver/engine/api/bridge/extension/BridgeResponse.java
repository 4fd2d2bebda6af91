package com.alibaba.ariver.engine.api.bridge.extension;

/** Stand-in for the Ariver engine's non-JSON answer to a bridge call. */
public class BridgeResponse {
}
