package com.alibaba.ariver.kernel.api.extension;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the Ariver engine's extension registry: it gives the implementation registered for a type. */
public final class ExtensionPoint<T> {
    private static final Map<Class<?>, Object> REGISTERED = new ConcurrentHashMap<>();
    private final Class<T> type;

    private ExtensionPoint(Class<T> type) {
        this.type = type;
    }

    /** Registers the implementation of a type, or with null removes it. */
    public static <T> void register(Class<T> type, T implementation) {
        if (implementation == null) {
            REGISTERED.remove(type);
        } else {
            REGISTERED.put(type, implementation);
        }
    }

    public static <T> ExtensionPoint<T> as(Class<T> type) {
        return new ExtensionPoint<>(type);
    }

    public ExtensionPoint<T> node(Object node) {
        return this;
    }

    public T create() {
        return type.cast(REGISTERED.get(type));
    }
}
