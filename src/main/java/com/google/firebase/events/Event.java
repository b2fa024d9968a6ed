package com.google.firebase.events;

/** An event on the bus: its type, by which handlers subscribe, and its payload. */
public class Event<T> {
  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = type;
    this.payload = payload;
  }

  public Class<T> getType() {
    return type;
  }

  public T getPayload() {
    return payload;
  }
}
