// Stand-in for React Native's ReactActivity: the JavaScript bundle is not part of the project, so this host
// shows the component and launch options it would start, and creates the registered native modules.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Unlike React Native's ReactActivity, which runs the JavaScript bundle in a React root view, this
 * stub shows the component name and launch options as text, and itself creates and initializes the
 * packages' native modules.
 */
public abstract class ReactActivity extends Activity {

    private final List<NativeModule> nativeModules = new ArrayList<>();
    private ReactApplicationContext reactContext;

    protected @Nullable String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof ReactApplication) {
            reactContext = new ReactApplicationContext(this);
            reactContext.onHostResume(this);
            for (ReactPackage reactPackage : ((ReactApplication) getApplication()).getReactNativeHost().getPackages()) {
                nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            }
            for (NativeModule module : nativeModules) {
                module.initialize();
            }
        }
        ReactActivityDelegate delegate = createReactActivityDelegate();
        StringBuilder text = new StringBuilder(String.valueOf(delegate.mainComponentName));
        Bundle launchOptions = delegate.getLaunchOptions();
        if (launchOptions != null) {
            for (String key : launchOptions.keySet()) {
                text.append('\n').append(key).append('=').append(launchOptions.get(key));
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }

    public List<NativeModule> getNativeModules() {
        return nativeModules;
    }

    public ReactApplicationContext getReactContext() {
        return reactContext;
    }
}
