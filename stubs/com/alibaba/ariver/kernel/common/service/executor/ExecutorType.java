package com.alibaba.ariver.kernel.common.service.executor;

/** Stand-in for the Ariver engine's executor kinds. */
public enum ExecutorType {
    URGENT
}
