// Stand-in for React Native's ReactContext: holds the current activity; JavaScript modules it hands out
// record each call (e.g. emit(eventName, data)) in emittedEvents, as there is no JavaScript to receive them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {

    public final List<Object[]> emittedEvents = new ArrayList<>();
    private @Nullable Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void onHostResume(@Nullable Activity activity) {
        currentActivity = activity;
    }

    public @Nullable Activity getCurrentActivity() {
        return currentActivity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    emittedEvents.add(args);
                    return null;
                }));
    }
}
