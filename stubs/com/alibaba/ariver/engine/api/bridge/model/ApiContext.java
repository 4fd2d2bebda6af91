package com.alibaba.ariver.engine.api.bridge.model;

import com.alibaba.ariver.engine.api.Render;

/** Stand-in for the Ariver engine's context of one bridge call: the render that made it. */
public class ApiContext {
    private final Render render;

    public ApiContext(Render render) {
        this.render = render;
    }

    public Render getRender() {
        return render;
    }
}
