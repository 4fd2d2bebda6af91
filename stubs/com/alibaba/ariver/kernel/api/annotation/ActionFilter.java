package com.alibaba.ariver.kernel.api.annotation;

/** Stand-in for the Ariver engine's mark on a bridge action. */
public @interface ActionFilter {
}
