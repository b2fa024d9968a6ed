package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Lazy provider is used as a memoizing proxy for a {@link Provider}.
 *
 * <p>Instantiation of an instance returned by the proxy is guaranteed to happen at most once.
 */
/*package*/ final class Lazy<T> implements Provider<T> {
  private static final Object a = new Object();

  private volatile Object b = a;

  @SuppressWarnings("GuardedBy")
  private volatile Provider<T> c;

  /*package*/ Lazy(final ComponentFactory<T> factory, final ComponentContainer container) {
    this.c =
        new Provider<T>() {
          @Override
          public T get() {
            return factory.create(container);
          }
        };
  }

  @Override
  public final T get() {
    // Double-checked locking: the sentinel a means not yet created. The factory runs under the
    // lock and at most once.
    Object local = b;
    if (local == a) {
      synchronized (this) {
        local = b;
        if (local == a) {
          local = c.get();
          b = local;

          // The factory is dropped once a value exists and is never read again. A null result is
          // cached too, because it differs from the sentinel.
          c = null;
        }
      }
    }

    @SuppressWarnings("unchecked")
    T typedLocal = (T) local;
    return typedLocal;
  }
}
