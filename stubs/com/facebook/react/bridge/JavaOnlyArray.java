// Stand-in for React Native (com.facebook.react), written from the app's calls: no JavaScript engine.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A ReadableArray on a plain ArrayList. Values are null, Boolean, Number, String, ReadableMap or
 * ReadableArray.
 */
public class JavaOnlyArray implements ReadableArray {

    private final List<Object> mBackingList;

    /** An array of the given values: of("a", 1.0, JavaOnlyMap.of("k", "v")). */
    public static JavaOnlyArray of(Object... values) {
        return new JavaOnlyArray(new ArrayList<>(Arrays.asList(values)));
    }

    /**
     * With a private constructor and no push methods, an array here can only be made through of
     * and never changes afterwards, unlike React Native's JavaOnlyArray, which is also a
     * WritableArray.
     */
    private JavaOnlyArray(List<Object> values) {
        mBackingList = values;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new IllegalArgumentException("Invalid value " + value + " for a React Native map or array");
    }

    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) mBackingList.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) mBackingList.get(index)).doubleValue();
    }

    @Override
    public String getString(int index) {
        return (String) mBackingList.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mBackingList.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mBackingList.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return typeOf(mBackingList.get(index));
    }

    /** A copy with nested maps and arrays turned into HashMaps and ArrayLists. */
    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mBackingList) {
            list.add(toJava(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return mBackingList.toString();
    }
}
