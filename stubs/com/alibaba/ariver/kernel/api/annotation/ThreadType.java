package com.alibaba.ariver.kernel.api.annotation;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

/** Stand-in for the Ariver engine's mark on the thread a bridge action runs on. */
public @interface ThreadType {
    ExecutorType value();
}
