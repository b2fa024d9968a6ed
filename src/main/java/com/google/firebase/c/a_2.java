package com.google.firebase.c;

/** An event on the bus: its type, by which handlers subscribe, and its payload. */
public class a_2<T> {
  private final Class<T> a;
  private final T b;

  public a_2(Class<T> type, T payload) {
    this.a = type;
    this.b = payload;
  }

  public Class<T> a() {
    return a;
  }

  public T b() {
    return b;
  }
}
