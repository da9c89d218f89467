// Stand-in for React Native's WritableNativeArray: a WritableArray kept in an ArrayList.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {

    private final List<Object> list = new ArrayList<>();

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public String getString(int index) {
        return (String) list.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        // Nested maps stay WritableMaps here; React Native converts them to HashMaps.
        return new ArrayList<>(list);
    }

    @Override
    public void pushString(String value) {
        list.add(value);
    }

    @Override
    public void pushMap(WritableMap map) {
        list.add(map);
    }
}
