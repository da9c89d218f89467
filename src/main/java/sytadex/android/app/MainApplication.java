/*
 * Provides the React Native host for the app, with developer support turned off. It registers
 * exactly one package, CustomPackage, so the native modules JavaScript can reach are the ones that
 * package supplies.
 */
package sytadex.android.app;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

import sytadex.android.app.modules.CustomPackage;

/**
 * 应用入口，向 React Native 注册本地模块
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new CustomPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
