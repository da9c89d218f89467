/*
 * Gives React Native the app's native modules, one CustomModule and one WeiXinNativeModule, each
 * built on the given React context. A new list is returned on each call.
 */
package sytadex.android.app.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册自定义Module
 */
public class CustomPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new CustomModule(reactContext));
        modules.add(new WeiXinNativeModule(reactContext));
        return modules;
    }
}
