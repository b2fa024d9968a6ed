package com.google.firebase.c;

/** Handles the events of the type it subscribed to. */
public interface b<T> {
  void a(a_2<T> event);
}
