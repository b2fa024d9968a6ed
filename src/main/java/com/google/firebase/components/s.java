package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/*package*/ final class s extends i {
  private final Set<Class<?>> a;
  private final Set<Class<?>> b;
  private final Set<Class<?>> c;
  private final b d;

  /**
   * Dependencies with c() may be fetched directly through a(Class). All others only as providers
   * through b(Class).
   */
  s(com.google.firebase.components.a_2<?> component, b container) {
    Set<Class<?>> directDependencies = new HashSet<>();
    Set<Class<?>> providerDependencies = new HashSet<>();

    for (e dependency : component.b()) {
      if (dependency.c()) {
        directDependencies.add(dependency.a());
      } else {
        providerDependencies.add(dependency.a());
      }
    }

    // A component with a non-empty d() may always get the c.c event interface, even if it never
    // declared it.
    if (!component.d().isEmpty()) {
      directDependencies.add(com.google.firebase.c.c.class);
    }

    this.a = Collections.unmodifiableSet(directDependencies);
    this.b = Collections.unmodifiableSet(providerDependencies);
    this.c = component.d();
    this.d = container;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T> T a(Class<T> anInterface) {
    // An undeclared interface throws even when the container has it.
    if (!a.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting %s is not allowed.", anInterface));
    }

    T component = d.a(anInterface);
    // Only c.c is wrapped, together with the d() types. Every other interface is returned as the
    // container gives it.
    if (!anInterface.equals(com.google.firebase.c.c.class)) {
      return component;
    }

    return (T) new a_2(c, (com.google.firebase.c.c) component);
  }

  @Override
  public final <T> com.google.firebase.d.a_2<T> b(Class<T> anInterface) {
    if (!b.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<%s> is not allowed.", anInterface));
    }

    return d.b(anInterface);
  }

  /**
   * Event bus proxy that holds the event types the component may publish together with the
   * wrapped event bus.
   */
  /*package*/ static final class a_2 implements com.google.firebase.c.c {
    private final Set<Class<?>> a;
    private final com.google.firebase.c.c b;

    public a_2(Set<Class<?>> allowedTypes, com.google.firebase.c.c eventBus) {
      this.a = allowedTypes;
      this.b = eventBus;
    }

    /** Publishes only the event types the component declared; any other type throws. */
    @Override
    public void a(com.google.firebase.c.a_2<?> event) {
      if (!a.contains(event.a())) {
        throw new IllegalArgumentException(
            String.format("Attempting to publish an undeclared event %s.", event));
      }
      b.a(event);
    }
  }
}
