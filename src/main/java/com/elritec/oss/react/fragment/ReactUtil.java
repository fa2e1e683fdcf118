/*
 * Converts React Native bridge ReadableMap and ReadableArray values into plain Java maps, lists
 * and boxed values, recursing through nested containers. toMap and toList call each other for
 * nested maps and arrays, and toMap uses toObject for each entry. Numbers with no fractional part
 * become Integer and all others become Double.
 */
package com.elritec.oss.react.fragment;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactUtil {
  private ReactUtil() {
    // Prevent instantiation
  }

  /**
   * Returns null for a null map or a Null entry, and throws for any type without a case.
   */
  public static Object toObject(@Nullable final ReadableMap map, final String key) {
    if (map == null) {
      return null;
    }
    final ReadableType type = map.getType(key);

    switch(type) {
      case Array:
        return toList(map.getArray(key));
      case Boolean:
        return map.getBoolean(key);
      case Map:
        return toMap(map.getMap(key));
      case Null:
        return null;
      case Number:
        final double val = map.getDouble(key);
        // For example, 3.0 becomes Integer 3 and 3.5 stays Double 3.5. 3e10 casts to 2147483647,
        // which is not equal, so it stays a Double; NaN casts to 0 and also stays a Double.
        return val == (int) val ? Integer.valueOf((int) val) : Double.valueOf(val);
      case String:
        return map.getString(key);
      default:
        throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
    }
  }

  /**
   * Returns null both for a null map and for a map with no keys, because the HashMap is created
   * only once a first key exists.
   */
  public static Map<String, Object> toMap(@Nullable final ReadableMap map) {
    Map<String, Object> result = null;
    if (map != null) {
      final ReadableMapKeySetIterator iterator = map.keySetIterator();
      if (iterator.hasNextKey()) {
        result = new HashMap<>();
        while (iterator.hasNextKey()) {
          final String key = iterator.nextKey();
          result.put(key, toObject(map, key));
        }
      }
    }
    return result;
  }

  /**
   * Unlike toMap, a null array gives an empty list rather than null.
   */
  public static List<Object> toList(@Nullable final ReadableArray array) {
    final List<Object> result;
    if (array == null) {
      result = new ArrayList<>(0);
    } else {
      result = new ArrayList<>(array.size());
      for (int i = 0; i < array.size(); i++) {
        final ReadableType type = array.getType(i);
        switch(type) {
          case Array:
            result.add(toList(array.getArray(i)));
            break;
          case Boolean:
            result.add(array.getBoolean(i));
            break;
          case Map:
            result.add(toMap(array.getMap(i)));
            break;
          case Null:
            result.add(null);
            break;
          case Number:
            final double val = array.getDouble(i);
            // Same whole-number rule as toObject, so 2.0 is added as Integer 2.
            if (val == (int) val) {
              result.add(Integer.valueOf((int) val));
            } else {
              result.add(Double.valueOf(val));
            }
            break;
          case String:
            result.add(array.getString(i));
            break;
          default:
            throw new IllegalArgumentException("Could not convert object with index: " + i + ".");
        }
      }
    }
    return result;
  }
}
