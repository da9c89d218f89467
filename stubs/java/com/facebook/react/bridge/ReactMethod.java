// Stand-in for React Native's @ReactMethod: marks a module method JavaScript may call.
package com.facebook.react.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactMethod {
    /** True for a method that returns its value to JavaScript at once. */
    boolean isBlockingSynchronousMethod() default false;
}
