// Stand-in for React Native's WritableArray: an array sent to JavaScript.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {

    void pushString(String value);

    void pushMap(WritableMap map);
}
