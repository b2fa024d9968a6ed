/*
 * Describes one component for ComponentRuntime and is fixed once constructed: the interfaces it is
 * registered under, the dependencies checked at start-up and enforced by
 * RestrictedComponentContainer, the factory that its Lazy calls at most once, the event types it
 * may publish, and its eagerness flags. of() covers the plain case of an instance that already
 * exists.
 */
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A component: the interfaces it gives, the dependencies it has, the factory that makes its
 * instance, the event types it publishes and when ComponentRuntime makes it eagerly.
 */
public final class Component<T> {
  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final ComponentFactory<T> factory;
  private final Set<Class<?>> publishedEvents;
  private final boolean alwaysEager;
  private final boolean eagerInPrimaryProcess;

  public Component(
      Set<Class<? super T>> interfaces,
      Set<Dependency> dependencies,
      ComponentFactory<T> factory,
      Set<Class<?>> publishedEvents,
      boolean alwaysEager,
      boolean eagerInPrimaryProcess) {
    // unmodifiableSet wraps rather than copies, so a caller that later changes the set it passed
    // also changes this component.
    this.providedInterfaces = Collections.unmodifiableSet(interfaces);
    this.dependencies = Collections.unmodifiableSet(dependencies);
    this.factory = factory;
    this.publishedEvents = Collections.unmodifiableSet(publishedEvents);
    this.alwaysEager = alwaysEager;
    this.eagerInPrimaryProcess = eagerInPrimaryProcess;
  }

  /** A lazy component with no dependencies whose factory gives the instance it is handed. */
  @SafeVarargs
  public static <T> Component<T> of(
      final T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    Set<Class<? super T>> interfaces = new HashSet<Class<? super T>>();
    interfaces.add(anInterface);
    // The set drops an extra interface equal to anInterface, so a repeated interface is registered
    // once.
    interfaces.addAll(Arrays.asList(additionalInterfaces));
    // The factory ignores its container and returns the given instance; both eager flags are
    // false, so the instance is handed out only when first requested.
    return new Component<T>(
        interfaces,
        Collections.<Dependency>emptySet(),
        container -> instance,
        Collections.<Class<?>>emptySet(),
        false,
        false);
  }

  public Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  public Set<Dependency> getDependencies() {
    return dependencies;
  }

  public ComponentFactory<T> getFactory() {
    return factory;
  }

  public Set<Class<?>> getPublishedEvents() {
    return publishedEvents;
  }

  public boolean isAlwaysEager() {
    return alwaysEager;
  }

  public boolean isEagerInPrimaryProcess() {
    return eagerInPrimaryProcess;
  }

  @Override
  public String toString() {
    return "Component" + providedInterfaces;
  }
}
