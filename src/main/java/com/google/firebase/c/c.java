package com.google.firebase.c;

/** Publishes events to their subscribers. */
public interface c {
  void a(a_2<?> event);
}
