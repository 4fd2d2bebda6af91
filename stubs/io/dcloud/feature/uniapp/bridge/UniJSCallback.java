package io.dcloud.feature.uniapp.bridge;

/** Stand-in for the uni-app runtime's page callback; the plug-in answers through global events instead. */
public interface UniJSCallback {
}
