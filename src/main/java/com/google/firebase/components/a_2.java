package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A component: the interfaces it gives, the dependencies it has, the factory that makes its
 * instance, the event types it publishes and when m makes it eagerly.
 */
public final class a_2<T> {
  private final Set<Class<? super T>> a;
  private final Set<e> b;
  private final c<T> c;
  private final Set<Class<?>> d;
  private final boolean e;
  private final boolean f;

  public a_2(
      Set<Class<? super T>> interfaces,
      Set<e> dependencies,
      c<T> factory,
      Set<Class<?>> publishedEvents,
      boolean alwaysEager,
      boolean eagerInPrimaryProcess) {
    this.a = Collections.unmodifiableSet(interfaces);
    this.b = Collections.unmodifiableSet(dependencies);
    this.c = factory;
    this.d = Collections.unmodifiableSet(publishedEvents);
    this.e = alwaysEager;
    this.f = eagerInPrimaryProcess;
  }

  /** A lazy component with no dependencies whose factory gives the instance it is handed. */
  @SafeVarargs
  public static <T> a_2<T> a(
      final T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    Set<Class<? super T>> interfaces = new HashSet<Class<? super T>>();
    interfaces.add(anInterface);
    interfaces.addAll(Arrays.asList(additionalInterfaces));
    // A lambda, not an anonymous class: a_2$1 is the name of the sorter.
    c<T> factory = container -> instance;
    return new a_2<>(
        interfaces,
        Collections.<e>emptySet(),
        factory,
        Collections.<Class<?>>emptySet(),
        false,
        false);
  }

  public Set<Class<? super T>> a() {
    return a;
  }

  public Set<e> b() {
    return b;
  }

  public c<T> c() {
    return c;
  }

  public Set<Class<?>> d() {
    return d;
  }

  public boolean e() {
    return e;
  }

  public boolean f() {
    return f;
  }

  @Override
  public String toString() {
    return "Component" + a;
  }
}
