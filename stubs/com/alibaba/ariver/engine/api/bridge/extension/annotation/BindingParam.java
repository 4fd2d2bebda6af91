package com.alibaba.ariver.engine.api.bridge.extension.annotation;

/** Stand-in for the Ariver engine's mark on a bridge parameter that it reads from the call. */
public @interface BindingParam {
    String value();

    boolean booleanDefault() default false;
}
