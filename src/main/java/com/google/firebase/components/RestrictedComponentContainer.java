package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/*package*/ final class RestrictedComponentContainer extends AbstractComponentContainer {
  private final Set<Class<?>> a;
  private final Set<Class<?>> b;
  private final Set<Class<?>> c;
  private final ComponentContainer d;

  /**
   * Direct dependencies may be fetched through get(Class). All others only as providers through
   * getProvider(Class).
   */
  RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
    Set<Class<?>> directDependencies = new HashSet<>();
    Set<Class<?>> providerDependencies = new HashSet<>();

    for (Dependency dependency : component.getDependencies()) {
      if (dependency.isDirectInjection()) {
        directDependencies.add(dependency.getInterface());
      } else {
        providerDependencies.add(dependency.getInterface());
      }
    }

    // A component that publishes events may always get the Publisher interface, even if it never
    // declared it.
    if (!component.getPublishedEvents().isEmpty()) {
      directDependencies.add(Publisher.class);
    }

    this.a = Collections.unmodifiableSet(directDependencies);
    this.b = Collections.unmodifiableSet(providerDependencies);
    this.c = component.getPublishedEvents();
    this.d = container;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <T> T get(Class<T> anInterface) {
    // An undeclared interface throws even when the container has it.
    if (!a.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting %s is not allowed.", anInterface));
    }

    T component = d.get(anInterface);
    // Only Publisher is wrapped, with c's event types. Every other interface is returned as the
    // container gives it.
    if (!anInterface.equals(Publisher.class)) {
      return component;
    }

    return (T) new RestrictedPublisher(c, (Publisher) component);
  }

  @Override
  public final <T> Provider<T> getProvider(Class<T> anInterface) {
    if (!b.contains(anInterface)) {
      throw new IllegalArgumentException(
          String.format("Requesting Provider<%s> is not allowed.", anInterface));
    }

    return d.getProvider(anInterface);
  }

  /**
   * Event bus proxy that holds the event types the component may publish together with the
   * wrapped event bus.
   */
  /*package*/ static final class RestrictedPublisher implements Publisher {
    private final Set<Class<?>> a;
    private final Publisher b;

    public RestrictedPublisher(Set<Class<?>> allowedTypes, Publisher eventBus) {
      this.a = allowedTypes;
      this.b = eventBus;
    }

    /** Publishes only the event types the component declared; any other type throws. */
    @Override
    public void publish(Event<?> event) {
      if (!a.contains(event.getType())) {
        throw new IllegalArgumentException(
            String.format("Attempting to publish an undeclared event %s.", event));
      }
      b.publish(event);
    }
  }
}
