package com.google.firebase.components;

/**
 * Lazy provider is used as a memoizing proxy for a {@link com.google.firebase.d.a_2}.
 *
 * <p>Instantiation of an instance returned by the proxy is guaranteed to happen at most once.
 */
/*package*/ final class q<T> implements com.google.firebase.d.a_2<T> {
  private static final Object a = new Object();

  private volatile Object b = a;

  @SuppressWarnings("GuardedBy")
  private volatile com.google.firebase.d.a_2<T> c;

  /*package*/ q(final c<T> factory, final b container) {
    this.c =
        new com.google.firebase.d.a_2<T>() {
          @Override
          public T a() {
            return factory.a(container);
          }
        };
  }

  @Override
  public final T a() {
    // Double-checked locking: the sentinel a means not yet created. The factory runs under the
    // lock and at most once.
    Object local = b;
    if (local == a) {
      synchronized (this) {
        local = b;
        if (local == a) {
          local = c.a();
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
