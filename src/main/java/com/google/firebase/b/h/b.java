/*
 * Turns JSON object text into plain Java collections: a(String) parses with org.json, the
 * JSONObject overload copies each member into a HashMap, and the Object overload recurses, so
 * nested objects become maps, arrays become ArrayLists and JSONObject.NULL becomes null.
 */
package com.google.firebase.b.h;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads JSON text into maps, lists, strings, numbers and booleans. */
public class b {
  /** The JSON object in the text as a Map; malformed text throws IOException. */
  public static Map<String, Object> a(String json) throws IOException {
    try {
      return a(new JSONObject(json));
    } catch (JSONException e) {
      // The JSONException is kept as the cause, so the parser's message survives in the
      // IOException.
      throw new IOException(e);
    }
  }

  private static Map<String, Object> a(JSONObject object) throws JSONException {
    Map<String, Object> map = new HashMap<>();
    Iterator<String> keys = object.keys();
    while (keys.hasNext()) {
      String key = keys.next();
      map.put(key, a(object.get(key)));
    }
    return map;
  }

  private static Object a(Object value) throws JSONException {
    if (value instanceof JSONObject) {
      return a((JSONObject) value);
    }
    if (value instanceof JSONArray) {
      JSONArray array = (JSONArray) value;
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        list.add(a(array.get(i)));
      }
      return list;
    }
    // Strings, numbers and booleans pass through as org.json gave them.
    return value == JSONObject.NULL ? null : value;
  }
}
