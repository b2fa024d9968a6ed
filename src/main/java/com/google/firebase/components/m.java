package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Initializes the registered components and hands out providers for their interfaces.
 *
 * <p>When constructed it verifies that no required dependency is missing.
 */
public final class m extends i {
  private final Map<Class<?>, q<?>> b = new HashMap<>();
  private final List<a_2<?>> a;
  private final o c;

  public m(
      Executor defaultExecutor,
      Iterable<d> registrars,
      a_2<?>... additionalComponents) {
    c = new o(defaultExecutor);

    final List<a_2<?>> components = new ArrayList<>();
    // The event bus c is added ahead of all registrar components under o.class and the two event
    // interfaces, so components can declare it as a dependency.
    components.add(
        a_2.a(c, o.class, com.google.firebase.c.d.class, com.google.firebase.c.c.class));
    for (d registrar : registrars) {
      components.addAll(registrar.getComponents());
    }
    Collections.addAll(components, additionalComponents);
    this.a = Collections.unmodifiableList(a_2$1.a(components));

    // All components are registered before the check below, so their order does not matter to it.
    // A later component declaring the same interface replaces the earlier entry in b.
    for (a_2<?> component : this.a) {
      a(component);
    }
    a();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T> com.google.firebase.d.a_2<T> b(Class<T> anInterface) {
    com.google.android.gms.common.internal.Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Null when no component declares the interface.
    return (com.google.firebase.d.a_2<T>) b.get(anInterface);
  }

  /**
   * Components with e() are always requested here; those with f() only in the primary process.
   * Queued events are flushed only afterwards.
   */
  public final void a(boolean processIsPrimary) {
    for (a_2<?> component : a) {
      if (component.e()) {
        // Always get the first interface of the component.
        a(component.a().iterator().next());
      } else if (component.f() && processIsPrimary) {
        a(component.a().iterator().next());
      }
    }
    c.a();
  }

  /**
   * One provider is shared by all of a component's interfaces, so it is created once whichever
   * interface is asked for.
   */
  private <T> void a(a_2<T> component) {
    final q<T> provider = new q<>(component.c(), new s(component, this));

    for (Class<? super T> anInterface : component.a()) {
      b.put(anInterface, provider);
    }
  }

  private void a() {
    for (a_2<?> component : a) {
      for (e dependency : component.b()) {
        // Only dependencies with b() must be present; the rest may be absent.
        if (dependency.b() && !b.containsKey(dependency.a())) {
          throw new h(
              String.format(
                  "Unsatisfied dependency for component %s: %s", component, dependency.a()));
        }
      }
    }
  }
}
