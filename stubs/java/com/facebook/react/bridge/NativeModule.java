// Stand-in for React Native's NativeModule: a module the host registers for JavaScript.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();

    void initialize();
}
