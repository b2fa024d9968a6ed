package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;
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
public final class ComponentRuntime extends AbstractComponentContainer {
  private final Map<Class<?>, Lazy<?>> b = new HashMap<>();
  private final List<Component<?>> a;
  private final EventBus c;

  public ComponentRuntime(
      Executor defaultExecutor,
      Iterable<ComponentRegistrar> registrars,
      Component<?>... additionalComponents) {
    c = new EventBus(defaultExecutor);

    final List<Component<?>> components = new ArrayList<>();
    // The event bus c goes ahead of all registrar components under EventBus.class and the two event
    // interfaces, so components can declare it as a dependency.
    components.add(
        Component.of(c, EventBus.class, Subscriber.class, Publisher.class));
    for (ComponentRegistrar registrar : registrars) {
      components.addAll(registrar.getComponents());
    }
    Collections.addAll(components, additionalComponents);
    this.a = Collections.unmodifiableList(ComponentSorter.sorted(components));

    // All components are registered before the check below, so their order does not matter to it.
    // A later component declaring the same interface replaces the earlier entry in b.
    for (Component<?> component : this.a) {
      a(component);
    }
    a();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T> Provider<T> getProvider(Class<T> anInterface) {
    Preconditions.checkNotNull(anInterface, "Null interface requested.");
    // Null when no component declares the interface.
    return (Provider<T>) b.get(anInterface);
  }

  /**
   * Always eager components are requested on every call; primary-process ones only when primary.
   * Queued events are flushed only afterwards.
   */
  public final void initializeEagerComponents(boolean processIsPrimary) {
    for (Component<?> component : a) {
      if (component.isAlwaysEager()) {
        // Always get the first interface of the component.
        get(component.getProvidedInterfaces().iterator().next());
      } else if (component.isEagerInPrimaryProcess() && processIsPrimary) {
        get(component.getProvidedInterfaces().iterator().next());
      }
    }
    c.a();
  }

  /**
   * One provider is shared by all of a component's interfaces, so it is created once whichever
   * interface is asked for.
   */
  private <T> void a(Component<T> component) {
    final Lazy<T> provider =
        new Lazy<>(component.getFactory(), new RestrictedComponentContainer(component, this));

    for (Class<? super T> anInterface : component.getProvidedInterfaces()) {
      b.put(anInterface, provider);
    }
  }

  private void a() {
    for (Component<?> component : a) {
      for (Dependency dependency : component.getDependencies()) {
        // Only required dependencies must be present; the rest may be absent.
        if (dependency.isRequired() && !b.containsKey(dependency.getInterface())) {
          throw new MissingDependencyException(
              String.format(
                  "Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
        }
      }
    }
  }
}
