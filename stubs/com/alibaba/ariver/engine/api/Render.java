package com.alibaba.ariver.engine.api;

import android.app.Activity;
import android.view.View;

/** Stand-in for the Ariver engine's page render: the Activity it shows in, and its view. */
public class Render {
    private final Activity activity;
    private final View view;

    public Render(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }
}
