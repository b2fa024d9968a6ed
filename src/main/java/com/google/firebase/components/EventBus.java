/*
 * Routes events to handlers registered per exact event class, running each handler on the executor
 * it was registered with. Until a() is first called, published events are held in queue b. a()
 * then sets b to null under the lock and republishes the held events in arrival order, after which
 * publish dispatches at once. The same lock guards b and the handler map a.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Publisher, Subscriber {

  /**
   * Lookup uses the exact class from getType(), so a handler registered for a supertype does not
   * receive subclass events.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> a = new HashMap<>();
  private Queue<Event<?>> b = new ArrayDeque<>();
  private final Executor c;

  EventBus(Executor executor) {
    this.c = executor;
  }

  public void publish(final Event<?> event) {
    Preconditions.checkNotNull(event);

    synchronized (this) {
      // The null check and the add share one lock with a(), so an event is either queued before
      // the swap or dispatched after it.
      if (b != null) {
        b.add(event);
        return;
      }
    }

    final Set<Map.Entry<EventHandler<Object>, Executor>> eventListeners =
        b(event);
    for (final Map.Entry<EventHandler<Object>, Executor> entry : eventListeners) {
      entry
          .getValue()
          .execute(
              new Runnable() {
                @Override
                public void run() {
                  ((EventHandler) entry.getKey()).handle(event);
                }
              });
    }
  }

  /**
   * The returned set is the live view of a ConcurrentHashMap, iterated in publish outside the
   * lock; its weakly consistent iterator tolerates subscriptions made meanwhile.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> b(
      Event<?> event) {
    Map<EventHandler<Object>, Executor> allListeners = a.get(event.getType());
    if (allListeners == null) {
      return Collections.emptySet();
    }
    return allListeners.entrySet();
  }

  @Override
  @SuppressWarnings("unchecked")
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    if (!a.containsKey(type)) {
      a.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
    }
    // The handler is the key, so subscribing it again for the same type only swaps its executor.
    a.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    this.subscribe(type, c, handler);
  }

  /**
   * Only the first call replays; later calls find b null and do nothing. Replay runs after the
   * lock is released, so events published meanwhile by other threads may dispatch before the
   * replayed ones.
   */
  final void a() {
    Queue<Event<?>> oldEvents = null;
    synchronized (this) {
      if (b != null) {
        oldEvents = b;
        b = null;
      }
    }
    if (oldEvents != null) {
      for (Event<?> event : oldEvents) {
        publish(event);
      }
    }
  }
}
