// Stand-in for React Native's DeviceEventManagerModule: only its event emitter interface is used.
package com.facebook.react.modules.core;

import javax.annotation.Nullable;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {

        void emit(String eventName, @Nullable Object data);
    }
}
