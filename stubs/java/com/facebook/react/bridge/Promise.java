// Stand-in for React Native's Promise: a JavaScript promise a module method settles.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public interface Promise {

    void resolve(@Nullable Object value);

    void reject(String code, String message);
}
