// Stand-in for React Native's ReactContextBaseJavaModule: base of the project's native modules.
package com.facebook.react.bridge;

import android.app.Activity;

import javax.annotation.Nullable;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        reactApplicationContext = reactContext;
    }

    @Override
    public void initialize() {
    }

    /**
     * Returns the stored context as is, even when null, whereas React Native asserts it is
     * non-null.
     */
    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    protected @Nullable final Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }
}
