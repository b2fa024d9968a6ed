package com.google.firebase.c;

import java.util.concurrent.Executor;

/** Subscribes handlers to an event type, run on the given executor or the bus's own. */
public interface d {
  <T> void a(Class<T> type, Executor executor, b<? super T> handler);

  <T> void a(Class<T> type, b<? super T> handler);
}
