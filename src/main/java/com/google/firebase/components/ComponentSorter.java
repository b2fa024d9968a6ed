package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Orders the components that ComponentRuntime keeps. */
final class ComponentSorter {
  private ComponentSorter() {}

  /**
   * Each component comes after the components that give its dependencies, otherwise in the given
   * order. Components left in a dependency cycle follow in their given order.
   */
  static List<Component<?>> sorted(List<Component<?>> components) {
    List<Component<?>> sorted = new ArrayList<>();
    List<Component<?>> left = new ArrayList<>(components);
    boolean placed = true;
    while (placed) {
      placed = false;
      for (Iterator<Component<?>> it = left.iterator(); it.hasNext(); ) {
        Component<?> component = it.next();
        if (!waitsFor(component, left)) {
          sorted.add(component);
          it.remove();
          placed = true;
        }
      }
    }
    sorted.addAll(left);
    return sorted;
  }

  private static boolean waitsFor(Component<?> component, List<Component<?>> left) {
    for (Dependency dependency : component.getDependencies()) {
      for (Component<?> other : left) {
        if (other != component && other.getProvidedInterfaces().contains(dependency.getInterface())) {
          return true;
        }
      }
    }
    return false;
  }
}
