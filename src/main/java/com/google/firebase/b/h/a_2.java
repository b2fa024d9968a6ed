/*
 * Recognises a token that starts with "gauth|", strips that prefix and passes the rest to b.a,
 * then keeps the resulting map's "token" entry as a string and its "auth" entry as a map, read
 * back through a() and b().
 */
package com.google.firebase.b.h;

import java.io.IOException;
import java.util.Map;

public class a_2 {
  private final String a;
  private final Map<String, Object> b_3;

  public a_2(String token, Map<String, Object> auth) {
    this.a = token;
    this.b_3 = auth;
  }

  @SuppressWarnings("unchecked")
  public static a_2 a(String token) {
    // Return null if it's not a gauth token.
    if (!token.startsWith("gauth|")) {
      return null;
    }
    token = token.substring("gauth|".length());
    try {
      Map<String, Object> map = b.a(token);
      // Absent keys leave a field null; an entry of another type throws ClassCastException here.
      String sdkToken = (String) map.get("token");
      Map<String, Object> auth = (Map<String, Object>) map.get("auth");
      return new a_2(sdkToken, auth);
    } catch (IOException e) {
      throw new RuntimeException("Failed to parse gauth token", e);
    }
  }

  public String a() {
    return a;
  }

  public Map<String, Object> b() {
    return b_3;
  }
}
