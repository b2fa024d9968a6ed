package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Events published before a() are queued in b. After that they go straight to each subscriber, run
 * on the executor it subscribed with.
 */
class o implements com.google.firebase.c.c, com.google.firebase.c.d {

  private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.c.b<Object>, Executor>> a = new HashMap<>();
  private Queue<com.google.firebase.c.a_2<?>> b = new ArrayDeque<>();
  private final Executor c;

  o(Executor executor) {
    this.c = executor;
  }

  public void a(final com.google.firebase.c.a_2<?> event) {
    com.google.android.gms.common.internal.Preconditions.checkNotNull(event);

    // A non-null b means the queue is still open. The check and the add share the lock with the
    // swap in a().
    synchronized (this) {
      if (b != null) {
        b.add(event);
        return;
      }
    }

    // The listener set is fetched under the lock, but handlers run outside it. Iterating a
    // ConcurrentHashMap entry set is weakly consistent with concurrent subscribes.
    final Set<Map.Entry<com.google.firebase.c.b<Object>, Executor>> eventListeners =
        b(event);
    for (final Map.Entry<com.google.firebase.c.b<Object>, Executor> entry : eventListeners) {
      entry
          .getValue()
          .execute(
              new Runnable() {
                @Override
                public void run() {
                  ((com.google.firebase.c.b) entry.getKey()).a(event);
                }
              });
    }
  }

  private synchronized Set<Map.Entry<com.google.firebase.c.b<Object>, Executor>> b(
      com.google.firebase.c.a_2<?> event) {
    Map<com.google.firebase.c.b<Object>, Executor> allListeners = a.get(event.a());
    if (allListeners == null) {
      // An event type with no subscribers is dropped.
      return Collections.emptySet();
    }
    return allListeners.entrySet();
  }

  @Override
  @SuppressWarnings("unchecked")
  public synchronized <T> void a(
      Class<T> type, Executor executor, com.google.firebase.c.b<? super T> handler) {
    com.google.android.gms.common.internal.Preconditions.checkNotNull(type);
    com.google.android.gms.common.internal.Preconditions.checkNotNull(handler);
    com.google.android.gms.common.internal.Preconditions.checkNotNull(executor);
    if (!a.containsKey(type)) {
      a.put(type, new ConcurrentHashMap<com.google.firebase.c.b<Object>, Executor>());
    }
    // Subscribing the same handler again replaces its executor rather than adding a second entry.
    a.get(type).put((com.google.firebase.c.b<Object>) handler, executor);
  }

  @Override
  public <T> void a(Class<T> type, com.google.firebase.c.b<? super T> handler) {
    // Uses the executor given to the constructor.
    this.a(type, c, handler);
  }

  /**
   * The queue is swapped for null under the lock and replayed outside it, so replayed events are
   * delivered directly. A second call does nothing.
   */
  final void a() {
    Queue<com.google.firebase.c.a_2<?>> oldEvents = null;
    synchronized (this) {
      if (b != null) {
        oldEvents = b;
        b = null;
      }
    }
    if (oldEvents != null) {
      for (com.google.firebase.c.a_2<?> event : oldEvents) {
        a(event);
      }
    }
  }
}
