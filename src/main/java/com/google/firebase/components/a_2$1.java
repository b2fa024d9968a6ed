package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Orders the components that m keeps. */
final class a_2$1 {
  private a_2$1() {}

  /**
   * Each component comes after the components that give its dependencies, otherwise in the given
   * order. Components left in a dependency cycle follow in their given order.
   */
  static List<a_2<?>> a(List<a_2<?>> components) {
    List<a_2<?>> sorted = new ArrayList<>();
    List<a_2<?>> left = new ArrayList<>(components);
    boolean placed = true;
    while (placed) {
      placed = false;
      for (Iterator<a_2<?>> it = left.iterator(); it.hasNext(); ) {
        a_2<?> component = it.next();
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

  private static boolean waitsFor(a_2<?> component, List<a_2<?>> left) {
    for (e dependency : component.b()) {
      for (a_2<?> other : left) {
        if (other != component && other.a().contains(dependency.a())) {
          return true;
        }
      }
    }
    return false;
  }
}
